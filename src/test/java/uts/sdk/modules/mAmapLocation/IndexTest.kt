/*
 * Drives getLocation and getLocationByJs through the stubbed AMap client and records, in order,
 * every argument the callbacks receive in got. Success and fail push a marker and then their
 * value, and complete pushes its value. checkFix and checkError therefore expect exactly three
 * entries. Each test opens a page first, then makes the request, then sends a fix where one is
 * needed.
 */
package uts.sdk.modules.mAmapLocation

import android.location.LocationManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import io.dcloud.uniapp.UniError
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IndexTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private val got = mutableListOf<Any>()

    private fun options(geocode: Boolean? = null, cache: Boolean? = null) = GetLocationOptions(
        geocode = geocode, isLocationCacheEnable = cache,
        success = { got += "success"; got += it }, fail = { got += "fail"; got += it }, complete = { got += it })

    private fun checkFix(address: String) {
        val fix = got[1] as GetLocationSuccess
        // complete must receive the same object as success, and any extra or missing callback
        // changes the list.
        assertEquals(listOf("success", fix, fix), got)
        assertEquals(listOf(30.27, 120.1, 1.5f, 8f, 12.0), fix.run { listOf(latitude, longitude, speed, accuracy, altitude) })
        assertEquals(address, fix.address!!.run { "$country $province $city $district $street $streetNum $poiName $cityCode" })
    }

    private fun checkError(code: Int, message: String) {
        val error = got[1] as UniError
        assertEquals(listOf("fail", error, error), got)
        // Only the start of the message is checked, so text the module appends after it still
        // passes.
        assertEquals(listOf(code, true), listOf(error.code, error.message!!.startsWith(message)))
    }

    @Test
    fun getLocationReportsFixAndAddress() {
        val page = openPage(true)
        getLocation(options())
        sendFix(page, 30.27)
        checkFix("China Zhejiang Hangzhou Xihu Wensan Rd 90 Park 0571")
    }

    @Test
    fun getLocationByJsHandsTheResultToItsCallbacks() {
        val page = openPage(true)
        val success = UTSCallback { got += "success"; got += it!! }
        getLocationByJs(GetLocationOptionsJSONObject(success = success, complete = UTSCallback { got += it!! }))
        sendFix(page, 30.27)
        checkFix("China Zhejiang Hangzhou Xihu Wensan Rd 90 Park 0571")
    }

    @Test
    fun refusedPermissionFailsAndCompletesWithMinus30() {
        openPage(false)
        // No fix is sent here, so fail and complete must have run by the time getLocation returns.
        getLocation(options())
        checkError(-30, "permission missed.")
    }

    @Test
    fun failedFixFailsAndCompletesWithAMapsCode() {
        val page = openPage(true)
        // With GPS off, the stub's startLocation reports ERROR_CODE_FAILURE_LOCATION with
        // "location is off" at once, without waiting for a fix.
        shadowOf(page.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        getLocation(options())
        checkError(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "location is off")
    }

    @Test
    fun geocodeFalseLeavesAddressEmptyAndNoCacheWaitsForANewFix() {
        val page = openPage(true)
        // The fix at 10.0 becomes the last known location. With cache=false the stub never reads
        // it, so nothing arrives until the 30.27 fix, and checkFix's latitude shows that the old
        // fix was not used.
        sendFix(page, 10.0)
        getLocation(options(geocode = false, cache = false))
        assertEquals(listOf<Any>(), got)
        sendFix(page, 30.27)
        checkFix("       ")
    }

    @Test
    fun getOptsTurnsOnlyFalseOff() {
        for (value in listOf(null, true, false)) {
            val option = getOpts(GetLocationOptions(geocode = value, isLocationCacheEnable = value, isOnceLocationLatest = value))
            // Both null and true must give on; only false turns an option off.
            val on = value != false
            assertEquals(listOf(on, on, on), listOf(option.isNeedAddress, option.isLocationCacheEnable, option.isOnceLocationLatest))
            // These four settings must come out the same whatever the input.
            assertEquals(listOf(AMapLocationMode.Hight_Accuracy, 30000L, true), listOf(option.locationMode, option.httpTimeOut, option.isOnceLocation))
        }
    }
}
