/*
 * Tracks device location with the AMap location SDK and copies each fix's address, latitude and
 * longitude into the shared PrinterModel, whose values NetWorkManager attaches to every request.
 * init() builds a client with a 15-second interval and a listener, and seeds PrinterModel from the
 * last known fix. startLocation() creates the client on first use and starts updates, while
 * checkGPS() first prompts the user to enable a location provider. The single instance stores an
 * application context on its first getInstance() call.
 */
package com.galmedex.mlabel.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.PrinterModel;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.Util;

public class MyLocationManager {


    static class LocationManagerHolder {
        private static MyLocationManager instance = new MyLocationManager();

    }

    public static MyLocationManager getInstance(Context context) {
        // Only the first context is kept; it must be set before init() or checkGPS() run, since
        // both use it.
        if (LocationManagerHolder.instance.context == null) {
            LocationManagerHolder.instance.context = context.getApplicationContext();
        }
        return LocationManagerHolder.instance;
    }


    private AMapLocationClient mLocationClient = null;
    private Context context = null;

    private MyLocationManager() {
    }

    /**
     * A null fix, such as a missing last-known location, leaves PrinterModel unchanged;
     * coordinates are stored as decimal text via String.valueOf.
     */
    private void updatePrinterModel(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        PrinterModel printerModel = PrinterModel.getInstance(context);
        printerModel.setPlace(aMapLocation.getAddress());
        printerModel.setLatitude(String.valueOf(aMapLocation.getLatitude()));
        printerModel.setLongitude(String.valueOf(aMapLocation.getLongitude()));
    }

    public void init() {

        mLocationClient = new AMapLocationClient(context);

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        // Milliseconds: 1000 * 15 = 15000, one fix every 15 seconds.
        mLocationOption.setInterval(1000 * 15);

        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Error code 0 means success; on failure PrinterModel keeps its previous values,
                // and details are logged only in debug builds.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    if (Cons.isDebug) {
                        Log.e("TAG", String.valueOf(amapLocation.getLocationType()));
                        Log.e("TAG", "地址：" + amapLocation.getAddress());
                    }
                    updatePrinterModel(amapLocation);
                } else {
                    if (Cons.isDebug && amapLocation != null) {
                        //定位失败

                        Log.e("TAG", "错误信息：" + amapLocation.getErrorInfo());
                        Log.e("TAG", "错误代码：" + amapLocation.getErrorCode());
                        Log.e("TAG", PrinterModel.getInstance(context).toString());
                    }
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(mLocationOption);
        // Seeds PrinterModel from the SDK's cached fix so requests carry a place before the first
        // listener callback.
        updatePrinterModel(mLocationClient.getLastKnownLocation());
    }

    public void startLocation() {
        // The client is created only on first use; later calls restart the same client.
        if (mLocationClient == null) {
            init();
        }
        mLocationClient.startLocation();
    }

    public static final int GPS_REQUEST_CODE = 1001;

    public boolean checkGPS(Activity activity) {
        // Location is started even when both providers are off; the returned flag tells the caller
        // whether the settings screen was opened, whose result returns to the Activity with
        // GPS_REQUEST_CODE.
        boolean isOpened = checkGPSOrWifiIsOpen();
        if (!isOpened) {
            Util.ToastText(context, context.getString(R.string.gps_msg));
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, GPS_REQUEST_CODE);
        }
        startLocation();
        return isOpened;
    }

    public boolean checkGPSOrWifiIsOpen() {
        boolean isOpen = true;
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS或网络定位是否开启
        boolean gpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean netWorkOpen = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough: GPS off but network location on returns true.
        isOpen = gpsOpen || netWorkOpen;
        return isOpen;
    }
}
