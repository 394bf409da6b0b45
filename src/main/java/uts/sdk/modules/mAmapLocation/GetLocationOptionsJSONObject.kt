/*
 * Untyped counterpart of GetLocationOptions whose callbacks are UTSCallback values.
 * getLocationByJs copies each field in order into GetLocationOptions and wraps each callback in a
 * lambda that forwards its result.
 */
package uts.sdk.modules.mAmapLocation

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class GetLocationOptionsJSONObject(
    open var type: String? = null,
    open var altitude: Boolean? = null,
    open var geocode: Boolean? = null,
    open var highAccuracyExpireTime: Number? = null,
    open var isHighAccuracy: Boolean? = null,
    open var isLocationCacheEnable: Boolean? = null,
    open var isOnceLocationLatest: Boolean? = null,
    open var success: UTSCallback? = null,
    open var fail: UTSCallback? = null,
    open var complete: UTSCallback? = null
) : UTSJSONObject()
