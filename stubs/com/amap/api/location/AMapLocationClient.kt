// Stand-in for AMap's AMapLocationClient, whose device service and servers can't be reached here: it takes the
// fix from Android's GPS provider and the address from android.location.Geocoder. The rest of the jar stays in use.
package com.amap.api.location

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

class AMapLocationClient(private val context: Context) {
    private var option = AMapLocationClientOption()
    private var listener: AMapLocationListener? = null

    init {
        if (!shown || !agreed) throw Exception("AMap privacy consent not recorded")
    }

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    fun startLocation() {
        val manager = context.getSystemService(LocationManager::class.java)!!
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener?.onLocationChanged(AMapLocation("").apply { errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION; errorInfo = "location is off" })
            return
        }
        // Of the option, only isLocationCacheEnable and isNeedAddress are read here. AMap's real
        // client also honors settings such as locationMode and httpTimeOut.
        val cached = if (option.isLocationCacheEnable) manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) else null
        if (cached != null) deliver(cached)
        else manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, LocationListener { deliver(it) }, Looper.getMainLooper())
    }

    /**
     * This only drops the listener. AMap's real onDestroy also stops locating and releases the
     * client.
     */
    fun onDestroy() {
        listener = null
    }

    private fun deliver(fix: Location) {
        val location = AMapLocation(fix)
        if (option.isNeedAddress) {
            (geocoder ?: Geocoder(context)).getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()?.run {
                location.country = countryName ?: ""
                location.province = adminArea ?: ""
                location.city = locality ?: ""
                location.district = subLocality ?: ""
                location.street = thoroughfare ?: ""
                location.setNumber(subThoroughfare ?: "")
                location.poiName = featureName ?: ""
                location.cityCode = postalCode ?: ""
            }
        }
        listener?.onLocationChanged(location)
    }

    companion object {
        private var shown = false
        private var agreed = false

        /** The Geocoder the host hands in, else Geocoder(context). */
        var geocoder: Geocoder? = null

        @JvmStatic
        fun updatePrivacyShow(context: Context, isContains: Boolean, isShow: Boolean) {
            shown = isContains && isShow
        }

        @JvmStatic
        fun updatePrivacyAgree(context: Context, isAgree: Boolean) {
            agreed = isAgree
        }
    }
}
