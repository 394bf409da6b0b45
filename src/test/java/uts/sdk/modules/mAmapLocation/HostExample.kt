/*
 * Plays the uni-app host under Robolectric so the module can be run by hand. openPage sets up a
 * page, the permission answer and a fixed geocoder result. sendFix then feeds one GPS fix and
 * drains the main looper. The run test wires callbacks that only print, requests a location and
 * only then sends the fix.
 */
package uts.sdk.modules.mAmapLocation

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.amap.api.location.AMapLocationClient
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Plays the host: opens a page, sets the user's answer and hands the module a GPS fix and an address. */
fun openPage(allow: Boolean): Activity {
    val page = Robolectric.buildActivity(Activity::class.java).setup().get()
    val permission = android.Manifest.permission.ACCESS_FINE_LOCATION
    // The shadow application records the grant or the denial, which
    // UTSAndroid.requestSystemPermission reads back through checkSelfPermission.
    shadowOf(page.application).run { if (allow) grantPermissions(permission) else denyPermissions(permission) }
    // This is one global, so every call to openPage replaces the page set by the one before.
    UTSAndroid.activity = page
    val address = Address(Locale.CHINA).apply {
        countryName = "China"; adminArea = "Zhejiang"; locality = "Hangzhou"; subLocality = "Xihu"
        thoroughfare = "Wensan Rd"; subThoroughfare = "90"; featureName = "Park"; postalCode = "0571"
    }
    // The shadow returns this one address for any coordinate. The stub's deliver prefers this
    // static field over Geocoder(context), and the field keeps its value after the test that set
    // it.
    AMapLocationClient.geocoder = Geocoder(page).also { shadowOf(it).setFromLocation(listOf(address)) }
    return page
}

fun sendFix(page: Activity, latitude: Double) {
    val fix = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude; longitude = 120.1; speed = 1.5f; accuracy = 8f; altitude = 12.0
        time = System.currentTimeMillis()
    }
    shadowOf(page.getSystemService(LocationManager::class.java)).simulateLocation(fix)
    // Idling runs the requestSingleUpdate listener that the stub registered, so the callbacks fire
    // before sendFix returns. A fix sent before any request only becomes the last known location.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() {
        val page = openPage(true)
        val options = GetLocationOptionsJSONObject(geocode = true,
            success = UTSCallback { println("success: " + describe(it as GetLocationSuccess)) },
            fail = UTSCallback { println("fail: $it") },
            complete = UTSCallback { println("complete") })
        getLocationByJs(options)
        // The fix is sent after the request because no fix exists yet, so the stub finds no cached
        // location and waits on requestSingleUpdate.
        sendFix(page, 30.27)
    }

    private fun describe(fix: GetLocationSuccess) = fix.run {
        "latitude=$latitude longitude=$longitude accuracy=$accuracy address=" +
            address?.run { listOf(country, province, city, district, street, streetNum, poiName, cityCode) }
    }
}
