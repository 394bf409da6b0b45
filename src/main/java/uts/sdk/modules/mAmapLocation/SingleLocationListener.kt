package uts.sdk.modules.mAmapLocation

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener

class SingleLocationListener(option: GetLocationOptions) : AMapLocationListener {
    var hostOption: GetLocationOptions = option
    override fun onLocationChanged(location: AMapLocation) {
        val address = LocationAddress(location.country, location.province, location.city, location.district, location.street, location.streetNum, location.poiName, location.cityCode)
        // Vertical and horizontal accuracy are always reported as 0, not read from the location.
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
        // complete runs after success with the same payload; this listener never calls a failure
        // callback.
        this.hostOption.complete?.invoke(success);
    }
}
