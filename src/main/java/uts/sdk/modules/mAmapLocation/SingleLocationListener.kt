/*
 * Turns one AMap location callback into calls on the host's GetLocationOptions. An error goes to
 * fail and then complete. A fix is copied into a GetLocationSuccess and passed to success and then
 * complete.
 */
package uts.sdk.modules.mAmapLocation

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import io.dcloud.uniapp.UniError

class SingleLocationListener(option: GetLocationOptions) : AMapLocationListener {
    /**
     * Each callback on hostOption is optional; a null one is skipped through ?.invoke.
     */
    var hostOption: GetLocationOptions = option
    override fun onLocationChanged(location: AMapLocation) {
        // A failed attempt (nonzero AMap error code) goes to fail and complete as a UniError with that code.
        if (location.errorCode != AMapLocation.LOCATION_SUCCESS) {
            val error = UniError("m-amap-location", location.errorCode, location.errorInfo);
            this.hostOption.fail?.invoke(error);
            this.hostOption.complete?.invoke(error);
            // Returning here keeps success from running after fail.
            return;
        }
        val address = LocationAddress(location.country, location.province, location.city, location.district, location.street, location.streetNum, location.poiName, location.cityCode)
        // Both verticalAccuracy and horizontalAccuracy are fixed at 0, so only accuracy carries
        // AMap's value.
        val success: GetLocationSuccess = GetLocationSuccess(
            latitude = location.latitude,
            longitude = location.longitude,
            speed = location.speed,
            accuracy = location.accuracy,
            altitude = location.altitude,
            verticalAccuracy = 0,
            horizontalAccuracy = 0,
            address = address
        )
        this.hostOption.success?.invoke(success);
        // complete runs after success with the same payload.
        this.hostOption.complete?.invoke(success);
    }
}
