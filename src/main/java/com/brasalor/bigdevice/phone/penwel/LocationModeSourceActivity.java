/*
 * Shows an AMap map with the device's own location layer turned on and a list of devices below it.
 * onCreate inflates the layout, passes the saved state to the map view and then runs init, which
 * obtains the map once, configures the location style and fills four identical devices into the
 * adapter. Each location update recenters the camera and logs the fix. The lifecycle overrides
 * pass resume, pause, save and destroy on to the map view.
 */
package com.brasalor.bigdevice.phone.penwel;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.easysocket.utils.LogUtil;
import com.brasalor.bigdevice.phone.R;
import com.brasalor.bigdevice.phone.penwel.model.ExBigDevice;

import java.util.ArrayList;

public class LocationModeSourceActivity extends Activity implements AMap.OnMyLocationChangeListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Shared by setUpMap and onItemSelected; each selection changes this one style object and
     * applies it again.
     */
    private MyLocationStyle myLocationStyle;
    private MapView mapView;
    private AMap aMap;
    private Spinner spinnerGps;
    public ExDeviceBaseAdapter mExDeviceBaseAdapter;

    public ArrayList<ExBigDevice> mExBigDevice = new ArrayList<>();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.penwel_activity_main_map);
        mapView = (MapView) findViewById(R.id.map1);
        // Must run before init, since init calls getMap on this view.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        new ArrayList<>();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The guard limits setUpMap to the first call, so the style is configured only once per
        // map instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // Routes the location layer's updates to onMyLocationChange.
        aMap.setOnMyLocationChangeListener(this);

        // Four devices with the same values; the adapter stores this same list object, not a copy.
        ExBigDevice exBigDevice = new ExBigDevice("1", 1, 1, 1, 1);
        mExBigDevice.add(exBigDevice);
        ExBigDevice exBigDevice1 = new ExBigDevice("1", 1, 1, 1, 1);
        mExBigDevice.add(exBigDevice1);
        ExBigDevice exBigDevice2 = new ExBigDevice("1", 1, 1, 1, 1);
        mExBigDevice.add(exBigDevice2);
        ExBigDevice exBigDevice3 = new ExBigDevice("1", 1, 1, 1, 1);
        mExBigDevice.add(exBigDevice3);
        RecyclerView rv_main_map_device = findViewById(R.id.rv_main_map_device);
        mExDeviceBaseAdapter = new ExDeviceBaseAdapter(this, mExBigDevice);


        rv_main_map_device.setAdapter(mExDeviceBaseAdapter);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Type 5 replaces the default style type set just above; spinner position 7 applies this
        // same type again.
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 4 map to the same type number, while 5, 6 and 7 map to types 6, 7 and 5;
        // any other position leaves the style unchanged.
        switch (position) {
            case 0:
                aMap.setMyLocationStyle(myLocationStyle.myLocationType(0));
                break;
            case 1:
                aMap.setMyLocationStyle(myLocationStyle.myLocationType(1));
                break;
            case 2:
                aMap.setMyLocationStyle(myLocationStyle.myLocationType(2));
                break;
            case 3:
                aMap.setMyLocationStyle(myLocationStyle.myLocationType(3));
                break;
            case 4:
                aMap.setMyLocationStyle(myLocationStyle.myLocationType(4));
                break;
            case 5:
                aMap.setMyLocationStyle(
                        myLocationStyle.myLocationType(6));
                break;
            case 6:
                aMap.setMyLocationStyle(
                        myLocationStyle.myLocationType(7));
                break;
            case 7:
                aMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
                break;
        }
    }

    /**
     * Keeps the current style when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if (location != null) {
            LogUtil.d("amap", "onMyLocationChange success\uff0c lat: " + location.getLatitude() + " lon: "
                    + location.getLongitude());
            LatLng curLatlng = new LatLng(location.getLatitude(), location.getLongitude());
            // Zoom 18 is applied on every fix, so any zoom the user picked is reset each time the
            // location changes.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 18f));
            // The extras carry AMap's status as errorCode, errorInfo and locationType; getInt
            // returns 0 for a missing key.
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                int locationType = bundle.getInt("locationType");
                LogUtil.d("amap", "location\uff0c code: " + errorCode + " errorInfo: " + errorInfo + " locationType: "
                        + locationType);
            } else {
                LogUtil.d("amap", "location\uff0c bundle is null ");
            }
        } else {
            // A null location is only logged, and the camera stays where it was.
            LogUtil.d("amap", "定位失败");
        }
    }
}
