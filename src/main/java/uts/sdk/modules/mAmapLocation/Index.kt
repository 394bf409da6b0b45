/*
 * Runs a one-shot AMap location request. getLocation first asks for fine-location permission; once
 * it is granted, getLocationImpl builds a client configured by getOpts, starts it, and destroys it
 * after the first report. getLocationByJs adapts JSON-style options into the typed entry point,
 * and each call creates its own client.
 */
package uts.sdk.modules.mAmapLocation

import android.app.Activity
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import io.dcloud.uniapp.UniError
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.utsArrayOf

// 先申请定位权限，授权后再执行定位
val getLocation: (options: GetLocationOptions) -> Unit = fun(options: GetLocationOptions) {
    val permissionArray = utsArrayOf(
        "android.permission.ACCESS_FINE_LOCATION"
    );
    val pageActivity: Activity = UTSAndroid.getUniActivity()!!;
    // Location proceeds only when allRight is true; the second callback reports refusal as error
    // code -30 to fail and then to complete.
    UTSAndroid.requestSystemPermission(pageActivity, permissionArray, { allRight, _grantedList ->
        if(allRight){
            getLocationImpl(options);
        }
    }, { doNotAskAgain, _grantedList ->
        val error = UniError("m-amap-location", -30, "permission missed.");
        options.fail?.invoke(error);
        options.complete?.invoke(error);
    });
}
  
fun getLocationImpl (locationOptions: GetLocationOptions) {
    // Privacy display and consent are reported to the SDK before the client is constructed.
    AMapLocationClient.updatePrivacyShow(UTSAndroid.getAppContext()!!, true, true);
    AMapLocationClient.updatePrivacyAgree(UTSAndroid.getAppContext()!!, true);
    val mLocationClient: AMapLocationClient = AMapLocationClient(UTSAndroid.getAppContext()!!);
    //设置定位参数
    mLocationClient.setLocationOption(getOpts(locationOptions));
    //设置定位监听，报告后销毁客户端
    mLocationClient.setLocationListener { SingleLocationListener(locationOptions).onLocationChanged(it); mLocationClient.onDestroy() };
    //启动定位
    mLocationClient.startLocation();
}
  
fun getOpts (opt:GetLocationOptions): AMapLocationClientOption {
    val option = AMapLocationClientOption()
    //设置定位模式为高精度模式 不允许外部变更
    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    // 30秒 不允许外部变更
    option.setHttpTimeOut(30000);
        
    //设置是否单次定位
    option.setOnceLocation(true);
    
    //可选，设置是否返回逆地理地址信息。默认是true
    if (opt.geocode != null && opt.geocode!! != true) {
        option.setNeedAddress(false)
    } else {
        option.setNeedAddress(true);
    }
    //可选，设置是否使用缓存定位，默认为true
    if (opt.isLocationCacheEnable != null && opt.isLocationCacheEnable!! != true) {
        option.setLocationCacheEnable(false);
    } else {
        option.setLocationCacheEnable(true);
    }
    if (opt.isOnceLocationLatest != null && opt.isOnceLocationLatest!! != true) {
        option.setOnceLocationLatest(false);
    } else {
        option.setOnceLocationLatest(true);
    }
    return option
}


/**
 * Wraps each JSON callback in a typed lambda, so both entry points run through getLocation.
 */
fun getLocationByJs(options: GetLocationOptionsJSONObject) {
    getLocation(GetLocationOptions(options.type, options.altitude, options.geocode, options.highAccuracyExpireTime, options.isHighAccuracy, options.isLocationCacheEnable, options.isOnceLocationLatest, { result: GetLocationSuccess ->
        options.success?.invoke(result);
    }, { result: UniError ->
        options.fail?.invoke(result);
    }, { result: Any ->
        options.complete?.invoke(result);
    }));
}
