// Stand-in for the uni-app host runtime's io.dcloud.uts classes, which no registry serves: only what the module calls.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

open class UTSObject

open class UTSJSONObject

annotation class JsonNotNull

/** What a JS page hands in as a callback. */
fun interface UTSCallback {
    fun invoke(result: Any?)
}

fun <T> utsArrayOf(vararg items: T): List<T> = items.toList()

object UTSAndroid {
    /** The page Activity that the host opened. */
    var activity: Activity? = null

    fun getUniActivity(): Activity? = activity

    fun getAppContext(): Context? = activity?.applicationContext

    /** Checks each permission on the Activity; shows no dialog. */
    fun requestSystemPermission(activity: Activity, permissions: List<String>, success: (Boolean, List<String>) -> Unit, fail: (Boolean, List<String>) -> Unit) {
        val granted = permissions.filter { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (granted.size == permissions.size) success(true, granted) else fail(false, granted)
    }
}
