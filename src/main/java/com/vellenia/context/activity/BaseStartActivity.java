/*
 * Gates an activity's entry logic behind a chain of checks that starts whenever a content view is
 * set: an optional DialogPyUtil dialog, then, when openBleThis is true, runtime permissions,
 * location and Bluetooth. showPy leads to openBluetooth, which on API 31+ requests permissions at
 * once and on older levels first requires the GPS provider. requestPermissions then checks the
 * adapter and either asks the system to enable it or calls goInLogic. Results from the settings
 * and enable screens come back through onActivityResult and re-enter openBluetooth, so the chain
 * restarts from the top. Subclasses must set openBleThis and needShowPy before calling
 * setContentView.
 */
package com.vellenia.context.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vellenia.net.R;
import com.vellenia.util.dialog.DialogPyUtil;

import java.util.List;

@Deprecated
public abstract class BaseStartActivity extends AppCompatActivity {

    /**
     * When false, showPy skips the dialog and goes straight to openBluetooth.
     */
    protected boolean needShowPy = true;
    /**
     * Rebuilt by initPermissions on every request, so a value assigned elsewhere is overwritten
     * before it is used.
     */
    protected String[] permissions;
    /**
     * 是否需要打开蓝牙，蓝牙相关的开启页面设置为true
     */
    protected boolean openBleThis = false;
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_LOCATION_SETTINGS = 2;

    /**
     * Picks the set from openBleThis and the API level: API 31 and above gets the three runtime
     * Bluetooth permissions, older levels get advertise plus fine location, and with no Bluetooth
     * need the array is empty.
     */
    protected void initPermissions(){
        if (openBleThis){
            if (Build.VERSION.SDK_INT>=31){
                permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_ADVERTISE};
            }else {
                permissions = new String[]{Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION};
            }
        }else {
            permissions = new String[0];
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every setContentView overload runs showPy afterwards, so each call starts the check chain;
     * calling it twice starts the chain twice.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        showPy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        showPy();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        showPy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void showPy(){
        if (!needShowPy){
            openBluetooth();
            return;
        }
        // Reads the country of the first configured locale; only a country containing "CN" gets
        // the dialog, and any other region continues directly.
        String country = getResources().getConfiguration().getLocales().get(0).getCountry();
        if (!country.contains("CN")){
            openBluetooth();
            return;
        }
        // Confirming continues the chain, while cancelling closes the activity without ever
        // reaching goInLogic.
        DialogPyUtil.showPy(this, new DialogPyUtil.IPyCallback() {
            @Override
            public void sure() {
                openBluetooth();
            }

            @Override
            public void cancel() {
                finish();
            }
        }, null);
    }

    /**
     * Also re-run after each settings or enable screen returns; without openBleThis it calls
     * goInLogic immediately.
     */
    protected void openBluetooth(){
        if (!openBleThis){
            goInLogic();
            return;
        }
        try {
            if (Build.VERSION.SDK_INT>=31){
                requestPermissions();
                return;
            }
            // Below API 31 the GPS provider must be on before permissions are asked for; if it is
            // off the chain pauses until onActivityResult resumes it.
            if (!isGpsEnable()){
                setLocationService();
                return;
            }
            requestPermissions();
        }catch (Exception e){
            reqPermissionsErr(e);

        }
    }

    /**
     * Returns false both when the location service is unavailable and when the GPS provider is
     * off.
     */
    private boolean isGpsEnable() {
        LocationManager locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void setLocationService() {
        Toast.makeText(this, getString(R.string.ble_need_gps), Toast.LENGTH_SHORT).show();
        // Opens location settings 500 ms after the toast so the message shows first; the result
        // returns under REQUEST_LOCATION_SETTINGS.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(locationIntent, REQUEST_LOCATION_SETTINGS);
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than OK and CANCELED match no case and leave the chain stopped.
        if (requestCode == REQUEST_ENABLE_BT) {
            // 蓝牙开启结果
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // 蓝牙已经开启，这里可以直接开始你的 BLE 操作

                    openBluetooth();
                    break;
                case Activity.RESULT_CANCELED:
                    // 用户拒绝了开启蓝牙
                    // 处理用户拒绝的情况
                    finish();
                    break;
            }
        } else  if (requestCode == REQUEST_LOCATION_SETTINGS) {
            openBluetooth();
        }
    }

    private void requestPermissions(){
        initPermissions();
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only a full grant continues; with a partial grant this callback does
                        // nothing further.
                        if (all){
                            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (mBluetoothAdapter == null) {
                                // No Bluetooth hardware on this device.
                                reqPermissionsErr(new IllegalStateException("no Bluetooth adapter"));
                                return;
                            }
                            // A disabled adapter triggers the system enable request; an OK result
                            // re-enters openBluetooth, which requests permissions again before
                            // reaching goInLogic.
                            if (!mBluetoothAdapter.isEnabled()){
                                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(intent, REQUEST_ENABLE_BT);
                                return;
                            }
                            goInLogic();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        onPermissionDenied(permissions,never);
                    }
                });
    }

    /**
     * Called once all checks pass, or right away when openBleThis is false.
     */
    protected abstract void goInLogic();
    protected abstract void onPermissionDenied(List<String> permissions, boolean never);
    protected abstract void reqPermissionsErr(Exception ex);


}
