/*
 * Address held in GetLocationSuccess.address. All eight string fields are required by the
 * constructor and marked JsonNotNull, so no part of an address can be null.
 */
package uts.sdk.modules.mAmapLocation

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class LocationAddress(
    @JsonNotNull
    open var country: String,
    @JsonNotNull
    open var province: String,
    @JsonNotNull
    open var city: String,
    @JsonNotNull
    open var district: String,
    @JsonNotNull
    open var street: String,
    @JsonNotNull
    open var streetNum: String,
    @JsonNotNull
    open var poiName: String,
    @JsonNotNull
    open var cityCode: String
) : UTSObject()
