/*
 * Result type of the success callback in GetLocationOptions: seven numeric readings marked
 * JsonNotNull, plus an optional LocationAddress that is null by default.
 */
package uts.sdk.modules.mAmapLocation

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class GetLocationSuccess(
    @JsonNotNull
    open var latitude: Number,
    @JsonNotNull
    open var longitude: Number,
    @JsonNotNull
    open var speed: Number,
    @JsonNotNull
    open var accuracy: Number,
    @JsonNotNull
    open var altitude: Number,
    @JsonNotNull
    open var verticalAccuracy: Number,
    @JsonNotNull
    open var horizontalAccuracy: Number,
    open var address: LocationAddress? = null
) : UTSObject()
