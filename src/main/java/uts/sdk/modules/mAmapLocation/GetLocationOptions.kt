/*
 * Typed options for a single location request, passed to getLocation. getLocationByJs builds one
 * from the JSON variant. If permission is refused, fail and complete both receive the same
 * UniError.
 */
package uts.sdk.modules.mAmapLocation

import io.dcloud.uniapp.UniError
import io.dcloud.uts.UTSObject

open class GetLocationOptions(
    open var type: String? = null,
    open var altitude: Boolean? = null,
    open var geocode: Boolean? = null,
    open var highAccuracyExpireTime: Number? = null,
    open var isHighAccuracy: Boolean? = null,
    open var isLocationCacheEnable: Boolean? = null,
    open var isOnceLocationLatest: Boolean? = null,
    open var success: ((result: GetLocationSuccess) -> Unit)? = null,
    open var fail: ((result: UniError) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null
) : UTSObject()
