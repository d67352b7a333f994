/*
 * Checks, step by step, what a Bluetooth LE feature needs before it can run, and asks the user for
 * anything missing. The order is: runtime permissions, then a Bluetooth adapter, then the adapter
 * being on, then the location service where needed. Each failing step starts a request (permission
 * dialog, enable-Bluetooth screen or location settings) and returns that step's status right away.
 * The answer comes back later through the permission callback or through onActivityResult, which
 * the implementer must forward. Both of these run the check again, until every step passes and
 * checkPrerequisiteCompletioned fires. The cancel state in Util is static, so every implementer in
 * the process shares it.
 */
package com.vellenia.blelibrary;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vellenia.blelibrary.utils.HarmonyUtil;
import com.vellenia.blelibrary.utils.LocationGPSUtils;
import com.vellenia.blelibrary.utils.PermissionBleUtil;
import com.vellenia.util.PermissionsUtil;
import com.vellenia.util.dialog.DialogPermissionUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 蓝牙前置条件检测
 */
public interface IBleCheck {
    String TAG = "IBleCheck";
    /**
     * Status codes returned by the checks; a check returns the code of the first step that fails,
     * in the order of the constants from 1 to 5.
     */
    interface PrerequisiteStatue {
        int STATUS_OK = 0;    // 前置条件满足
        int STATUS_PERMISSION_BLE = 1;  // 需申请蓝牙权限
        int STATUS_PERMISSION_LOCATION = 2;  // 需申请定位权限，一般只有 android 12 以下需要
        int STATUS_SERVER_LOCATION = 3;  // 需打开定位服务
        int STATUS_BLE_UNENABLED = 4;    // 需打开蓝牙
        int STATUS_NOT_SUPPORTED = 5;    // 设备不支持蓝牙功能
        int STATUS_UNKOWN = 9;
    }

    /**
     * Static counters shared by all implementers in the process, so a cancel seen on one screen
     * changes how the next screen's check behaves.
     */
    class Util{
        static int openLocaltionCancelNum;
        static boolean bleReqCanceled;
    }

    /**
     * Used when a caller passes a null request code; onActivityResult reacts only to these two
     * values, so results sent under a custom code are ignored by it.
     */
    int REQUEST_ENABLE_BT = 145;
    int REQUEST_CODE_LOCATION_SETTINGS = 245;


    /**
     * 检测前置条件是否OK
     * @return 前置条件状态，见 {@link PrerequisiteStatue}
     */
    default int checkPrerequisiteAndCompletion(Activity mContext) {
        // A null activity returns 9 at once, with no dialog and no request started.
        if(mContext == null) {
            return PrerequisiteStatue.STATUS_UNKOWN;
        }
        // Below Android 12 both location permissions are needed; from Android 12 on, all three
        // Bluetooth runtime permissions are needed instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
            // < android 12 需要定位权限
            if(mContext != null && !XXPermissions.isGranted(mContext, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")){
                // The request runs asynchronously, so this returns status 2 at once; the grant
                // arrives in getDefaultOnPermissionCallback, which runs this check again.
                requestPermission(mContext);
                return PrerequisiteStatue.STATUS_PERMISSION_LOCATION;
            }
        }else{
            if (mContext != null && !XXPermissions.isGranted(mContext, "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE")) {
                requestPermission(mContext);
                return PrerequisiteStatue.STATUS_PERMISSION_BLE;
            }
        }
        // A missing Bluetooth service or adapter is reported as not supported, and the user is
        // asked for nothing.
        BluetoothManager bluetoothManager = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager == null){
            return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
        }

        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if(bluetoothAdapter == null){
            return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
        }

        //蓝牙未打开则跳到蓝牙打开界面
        if(!bluetoothAdapter.isEnabled()) {
            // Passing null selects REQUEST_ENABLE_BT, the code that onActivityResult listens for.
            requestOpenBle(mContext,null);
            return PrerequisiteStatue.STATUS_BLE_UNENABLED;
        }

        // The location service is skipped only on Android 12 and above when the device is not
        // HarmonyOS 4. DefaultBleCheck has no HarmonyOS branch, so on HarmonyOS 4 the two checks
        // can return different results.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !HarmonyUtil.isHarmonyOs4()){
            // android 12 以上且非鸿蒙4，无需定位服务
        } else{
            LocationManager locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
            if(locationManager == null){
                return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
            }
            // The settings screen opens only after the user confirms the description dialog;
            // status 3 is returned before the user answers.
            if(!LocationGPSUtils.isGpsEnable( mContext )) {
                DialogPermissionUtil.showPermissionDesc(mContext, getBleLocationServerDesc(), new DialogPermissionUtil.IPerCallback() {
                    @Override
                    public void sure() {
                        requestLocationService(mContext,null);
                    }
                });
                return PrerequisiteStatue.STATUS_SERVER_LOCATION;
            }
        }

        // Runs every time a full pass succeeds, so it can fire more than once. A full pass also
        // resets the location-settings cancel count.
        Util.openLocaltionCancelNum = 0;
        checkPrerequisiteCompletioned();
        return PrerequisiteStatue.STATUS_OK;
    }
    /**
     * onActivityResult请求权限结果
     *
     * @param requestCode 请求码
     * @param resultCode  请求结果代码
     * @param data        data
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and result codes fall through with no effect. The re-checks use
        // getActivity(), so it must still return the live activity here.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                //蓝牙开启，去检测是否还有其它未定权限
                checkPrerequisiteAndCompletion( getActivity());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A refused enable request sets the shared flag, so the next check reports status
                // 4 without opening the enable screen again.
                openBleCancel();
            }
        }else if(requestCode == REQUEST_CODE_LOCATION_SETTINGS){
            // Confirming the location settings screen re-runs the whole check from the permission
            // step on.
            if (resultCode == Activity.RESULT_OK) {
                //位置信息,定位服务，GPS打开成功，继续检测其它项目的先做条件
                checkPrerequisiteAndCompletion(getActivity());
            }else if (resultCode == Activity.RESULT_CANCELED){
                Log.e(TAG, "onActivityResult: 定位服务确定后也是走取消流程");
                Log.e(TAG, "onActivityResult: 定位服务确定后也是走取消流程");
                Log.e(TAG, "onActivityResult: 定位服务确定后也是走取消流程");
                Log.e(TAG, "onActivityResult: 定位服务确定后也是走取消流程");
                // The counter is static and is reset by a full pass of the check. Counts 0 and 1
                // re-check, which may show the dialog again. From 2 on, every cancel goes straight
                // to openLocaltionCancel until a check passes.
                if (Util.openLocaltionCancelNum < 2) {
                    Util.openLocaltionCancelNum++;
                    // 再次弹出提示
                    checkPrerequisiteAndCompletion(getActivity());
                }else {
                    openLocaltionCancel();
                }
            }
        }
    }

    /**
     * 检测到蓝牙所需的前置权限均已配置
     */
    void checkPrerequisiteCompletioned();

    /**
     * 是否已经启用了蓝牙所需的所有权限
     */
    default boolean isGranted(){
        // Gives the grant state without starting any request or dialog.
        return PermissionBleUtil.isGranted(getActivity());
    }

    /**
     * 打开蓝牙的请求被取消
     */
    default void openBleCancel(){
        Log.e(TAG, "openBleCancel: 请求打开蓝牙被取消");
        // requestOpenBle reads this flag; without it the loop of check, enable screen and cancel
        // would repeat without end.
        Util.bleReqCanceled = true;
    }

    /**
     * 打开定位服务被取消
     */
    default void openLocaltionCancel(){
        // Hook reached on the third and later cancels of the location settings screen; by default
        // it only logs.
        Log.e(TAG, "openLocaltionCancel: 请求打开定位服务被取消");
    }
    /**
     * 申请权限结果回调
     *
     */
    default OnPermissionCallback getDefaultOnPermissionCallback(Context mContext) {
        // On denial, the permissions are recorded in PermissionsUtil, and the implementer's
        // callback is called if there is one, otherwise a toast is shown. Only a full grant
        // re-runs the check.
        return new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                OnPermissionCallback.super.onDenied(permissions, never);
                // The recorded denial is what requestPermission later reads through
                // isDeniedPermission on Android 12 and above.
                PermissionsUtil.setDeniedPermission(permissions.toArray(new String[0]));
                OnPermissionCallback callback = getOnPermissionCallback();
                if (never) {
                    Log.e(TAG, "onDenied: 被永久拒绝授权");
                } else {
                    Log.e(TAG, "onDenied: 被拒绝授权");
                }

                if(callback != null){
                    callback.onDenied(permissions, never);
                }else{
                    Toast.makeText(mContext, R.string.un_permission, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant stops here and does not re-run the check, so the flow waits for
                // the user or the implementer to act.
                if (!all) {
                    Log.i(TAG, "onGranted: 获取部分权限成功，但部分权限未正常授予");
                    OnPermissionCallback callback = getOnPermissionCallback();
                    if(callback != null){
                        callback.onGranted(permissions, all);
                    }else{
                        Toast.makeText(mContext, R.string.un_permission, Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else {
                    //BLE 权限获取成功
                    Log.i(TAG, "onGranted: 获取全部权限成功");
                }

                //获取全部权限成功，那么去检测剩下的项目前置条件
                checkPrerequisiteAndCompletion(getActivity());
            }
        };
    }

    /**
     * 本地回调
     */
    OnPermissionCallback getOnPermissionCallback();

    /**
     * 获取BLE 所依赖的权限
     */
    default String[] getBlePermissions(){
        return PermissionBleUtil.getBlePermissions();
    }

    default void setRequestEverytime(Boolean requestEverytime){
        // Writes a static field in PermissionsUtil, so it affects every caller of that utility,
        // not just this implementer.
        PermissionsUtil.requestEverytime = requestEverytime;
    }

    /**
     * 申请权限
     */
    default void requestPermission(Context context) {
        if(context == null) {
            return;
        }

        // isDeniedPermission answers in three states: null means never asked, false means not
        // denied, and both of these show the system request. True skips the system request and
        // goes straight to onDenied with never set to true, so the user sees only the fallback
        // toast or the implementer's callback.
        String[] permissionArr = getBlePermissions();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            Boolean restrict = PermissionsUtil.isDeniedPermission(getActivity(), permissionArr);
            if (restrict == null) {
                // 第一次申请权限
                XXPermissions.with(context).permission(permissionArr).request(getDefaultOnPermissionCallback(context));
            } else if(!restrict) {
                // 未被拒绝，重新申请权限
                XXPermissions.with(context).permission(permissionArr).request(getDefaultOnPermissionCallback(context));
            } else {
                // 权限已被拒绝，直接按永久拒绝处理
                getDefaultOnPermissionCallback(context).onDenied(Arrays.asList(permissionArr), true);
            }
        }else{
            // Below Android 12 the request goes through PermissionsUtil together with the location
            // explanation text, and ends in the same default callback.
            PermissionsUtil.requiresPermissions( getActivity(), permissionArr,getBleAccessFindLocationDesc(), getDefaultOnPermissionCallback(context));
        }
    }

    /**
     * Must not return null while the checks run. The description getters and the re-checks in the
     * callbacks call it directly.
     */
    Activity getActivity();



    default String getBleAccessFindLocationDesc(){
        return getActivity().getString(R.string.ble_location_desc);
    }

    default String getBleLocationServerDesc(){
        return getActivity().getString(R.string.ble_location_server_desc);
    }

    /**
     *去往系统 定位服务请求界面
     */
    default void requestLocationService(Activity activity,Integer request_code){
        // A null request code selects REQUEST_CODE_LOCATION_SETTINGS; the result then comes back
        // through onActivityResult.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), (request_code == null ? REQUEST_CODE_LOCATION_SETTINGS : request_code));
    }

    /**
     * 去往系统 打开蓝牙界面
     */
    default void requestOpenBle(Activity activity,Integer request_code){
        //如果取消过一次，则不再进行申请，否则将是一个循环
        if(!Util.bleReqCanceled ){
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), (request_code == null ? REQUEST_ENABLE_BT : request_code));
        }else{
            // After one cancel, the enable screen is never shown again by this method; each later
            // call only re-runs the cancel hook.
            openBleCancel();
        }
    }

    /**
     * Returns the same status codes without any dialog, request or screen. mContext must not be
     * null, since it is used with no check.
     */
    class DefaultBleCheck {

        public static int checkPrerequisite(Context mContext) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
                // < android 12 需要定位权限
                if(!XXPermissions.isGranted(mContext, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")){
                    return PrerequisiteStatue.STATUS_PERMISSION_LOCATION;
                }
            }else{
                // 大于等于 android 12 需要蓝牙权限
                if (!XXPermissions.isGranted(mContext, "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE")) {
                    return PrerequisiteStatue.STATUS_PERMISSION_BLE;
                }
            }

            BluetoothManager bluetoothManager = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if(bluetoothManager == null){
                return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
            }

            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if(bluetoothAdapter == null){
                return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
            }

            //蓝牙未打开
            if(!bluetoothAdapter.isEnabled()) {
                return PrerequisiteStatue.STATUS_BLE_UNENABLED;
            }

            // Unlike the interactive check, this needs the location service only below Android 12.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                // android 12 以上
            } else {
                LocationManager locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
                if(locationManager == null){
                    return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
                }
                if(!LocationGPSUtils.isGpsEnable( mContext )) {
                    return PrerequisiteStatue.STATUS_SERVER_LOCATION;
                }
            }
            return PrerequisiteStatue.STATUS_OK;
        }
    }
}
