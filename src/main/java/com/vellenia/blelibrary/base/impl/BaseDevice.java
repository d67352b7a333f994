/*
 * Wraps one connected BLE GATT peripheral, identified by its MAC, for subclasses that supply the
 * service, write and notify UUIDs and a frame parser. The constructor registers a callback helper
 * with the shared BleManager2 and starts a handshake countdown. setMtuNotification then requests
 * an MTU, the MTU callback enables notifications, and the descriptor-write callback reports
 * readiness through NotificationFilsh. Incoming notifications pass through analysisData, which
 * answers handshake frames and otherwise feeds the real-time, per-command and subclass parsers and
 * the static observers. Outgoing data goes through sendCommand and writeData, which allow one
 * write at a time via the isOk flag, and fault paths report numeric codes to every registered
 * BleCallback.
 */
package com.vellenia.blelibrary.base.impl;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface;
import com.vellenia.blelibrary.base.interfaces.IDeviceInfoUpdated;
import com.vellenia.blelibrary.base.interfaces.NotificationFilsh;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.callbak.BleCallback;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.blelibrary.utils.LogUtils;
import com.vellenia.blelibrary.utils.StringHexUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 设备基类 所有设备继承此类
 *
 * @param <T>
 */
public abstract class BaseDevice<T> {

    private static final String TAG = "BaseDevice";
    /**
     * Static, so it switches hex logging of received frames for every device instance at once.
     */
    public static boolean logShowHexCmd;
    /**
     * Minimum frame length for analysisData to broadcast to the IDeviceInfoUpdated observers; with
     * the default 2, a one-byte frame still reaches the subclass parser but is not broadcast.
     */
    protected int analysisDataLen = 2;//数据长度不小于此值才回调到接口
    /**
     * Shared by all instances, so every device notifies the same observers; as a HashSet, adding
     * the same observer twice keeps one entry.
     */
    private static Set<IDeviceInfoUpdated> mIDeviceInfoUpdatedSet = new HashSet<>();
    /**
     * Per-MAC list of the times at which the handshake check failed; it is static, so failures
     * outlive the device object, and this class only ever appends to the lists.
     */
    private static Map<String, List<Long>> blacklistMap = new HashMap<>();
    public BleManager2 bleManager;
    public Application mContext;
    public String mMac;
    /**
     * Set from the constructor and replaced or nulled by setBluetoothGatt and cleanBluetoothGatt,
     * so the GATT calls below check it for null before use.
     */
    private BluetoothGatt bluetoothGatt;
    /*----------------SJTY智能手环通信加密---------------------*/
    byte[] Secret = new byte[32];
    /**
     * Subclasses set this to false to skip the handshake: the countdown then does nothing, and
     * frames with handshake headers go to the normal parsers.
     */
    protected boolean isSjtyDevice = true;//设备是否是SJTY设备
    /**
     * Set to true only by checkKey on a matching reply; once it is true, checkSjtyDevice no longer
     * blacklists or disconnects.
     */
    protected boolean sjtyDevicePass = false;//设备是否通信加密通过
    /*==================SJTY智能手环通信加密===============*/
    protected int requestMtu = 40;//请求MTU 设置完这个数据后 还要设置setMtuNotification()方法 ,工具类 会在此基础上减3
    /**
     * A notification of at least 10 bytes starting with these two bytes is answered by sendKey
     * instead of reaching the parsers.
     */
    protected byte[] awakenTop = new byte[]{(byte) 0xbb, (byte) 0xb6};//唤醒 开头位
    /**
     * A notification of at least 10 bytes starting with these two bytes is checked by checkKey
     * instead of reaching the parsers.
     */
    protected byte[] checkTop = new byte[]{(byte) 0xcc, (byte) 0xbb};//通信加密确认 开头位
    /**
     * Only true changes the write characteristic's type in writeData; when false, the
     * characteristic keeps the write type it already has.
     */
    protected boolean writeTypeNoResponse = false;
    protected T deviceInfo;
    /**
     * Stored by setMtuNotification and applied only once the MTU reply arrives in onMtuChanged.
     */
    private boolean enabledNotification = false;//是否开启通知
    /**
     * Also serves as a setup marker: writeData logs an error while neither setMtuNotification nor
     * setjlMtuNotify has stored it.
     */
    private NotificationFilsh notificationFilsh;
    /**
     * Main-looper handler for the handshake, MTU and notification timeouts, and for posting
     * callbacks onto the main thread.
     */
    private Handler mHandler;//handler
    /**
     * Any message dispatched here reopens the write gate; writeData uses it to release isOk 20 ms
     * after a failed write.
     */
    private Handler handler;//处理完消息后允许发送下一条数据
    /**
     * Per-command receiver installed by sendCommand; it gets analyticData's result for each
     * matching frame and is dropped after receiveComplete.
     */
    private AnalyticDataInterface.ReturnDataInterface mReturnDataInterface; //数据返回结果接口
    /**
     * Per-command parser installed by sendCommand; its getTopString prefix and notifiUuId decide
     * which notifications it parses.
     */
    private AnalyticDataInterface mAnalyticDataInterface;  //数据解析接口
    /**
     * While set, it receives every non-handshake notification; startRealTime sets it and
     * stopRealTime clears it.
     */
    private AnalyticDataInterface.RealTimeDataInterface mRealTimeDataInterface; //实时数据返回结果接口
    /**
     * Non-null exactly while real-time polling runs, which is what isTimerRunning tests.
     */
    private Timer timer;
    private boolean bleConnectionStatus = false;
    /**
     * Delay in ms before the handshake countdown fires. It is read once in this class's
     * constructor, so a later assignment, including one in a subclass field initializer, does not
     * change the scheduled delay.
     */
    protected int check_timeOut = 15 * 1000;

    /**
     * Message codes for mHandler; COMPLETE_DELAY is sent only to the separate write-gate handler,
     * so its value 0 does not clash with these.
     */
    private static final int WATH_CHECK_SJTY_DEVICE = 126;
    private static final int COMPLETE_DELAY = 0;
    private static final int WHAT_RECEIVE_COMPLETE = 16;
    private static final int WATH_SET_MTU = 986;
    private static final int WATH_SET_NOTIFICATION_TIMEOUT = 987;
    /**
     * Refreshed by setBluetoothGatt whenever a non-null gatt is given.
     */
    public BluetoothDevice mBluetoothDevice;
    /**
     * Receives GATT events for every connection that BleManager2 manages, so the overrides compare
     * the event's address with mMac before they change this device's state.
     */
    private final BleCallbackHelper bleCallbackHelper = new BleCallbackHelper() {

        @Override
        protected String getTagKey() {
            // Key string for this helper, distinct for each MAC.
            return "device:" + mMac;
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.d(TAG, "onMtuChanged mtu设置回调 : " + gatt.getDevice().getAddress() + " 新的mtu: " + mtu + " status: " + status + this);
            super.onMtuChanged(gatt, mtu, status);
            // Stops the WATH_SET_MTU timeout, so the gatt is not closed once an MTU reply has
            // arrived.
            mHandler.removeMessages(WATH_SET_MTU);
            if (gatt.getDevice().getAddress().equals(mMac)) {
                Log.d(TAG, "onMtuChanged: " + gatt.getDevice().getAddress() + " mtu: " + mtu + " status: " + status + this);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // A granted MTU above the request is logged and ignored, so requestMtu never
                    // grows. A smaller one becomes the packet limit: request 40 and grant 23 leave
                    // writeData 20 bytes per packet.
                    if (mtu > requestMtu) {
                        Log.e(TAG, "onMtuChanged: 设置返回的mtu：" + mtu + "大于请求的mtu：" + requestMtu);
                        Log.e(TAG, "onMtuChanged: 设置返回的mtu：" + mtu + "大于请求的mtu：" + requestMtu);
                        Log.e(TAG, "onMtuChanged: 设置返回的mtu：" + mtu + "大于请求的mtu：" + requestMtu);
                    } else {
                        requestMtu = mtu;
                    }
                } else {
                    // On failure, requestMtu keeps the requested value and setup still moves on to
                    // notifications.
                    Log.e(TAG, "onMtuChanged: mtu 设置失败");
                    Log.e(TAG, "onMtuChanged: mtu 设置失败");
                    Log.e(TAG, "onMtuChanged: mtu 设置失败");
                }
                // Notifications are enabled even after a failed MTU exchange; the timeout only
                // logs if no matching descriptor-write reply cancels it.
                mHandler.sendEmptyMessageDelayed(WATH_SET_NOTIFICATION_TIMEOUT, BleManager2.Constants.setNotifyTimeout);
                setCharacteristicNotification(getNotifyUUID(), enabledNotification);
            }
        }


        @Override
        public void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] data) {
            //判断收到的数据是不是此设备发过来的
            super.notifyValueCallBack(characteristic, gatt, data);
            //蓝牙MAC 和通知UUID 一致 才做处理，防止设备1 收到设备2的数据等错误情况发生
            if (gatt.getDevice().getAddress().equals(mMac)
                    && characteristic.getUuid().toString().equalsIgnoreCase(getNotifyUUID())) {
                // Passes the UUID as the lowercase string from UUID.toString; analysisData
                // compares it case-insensitively with the parser's notifiUuId.
                analysisData(characteristic.getUuid().toString(), gatt, data);
            }
        }

        @Override
        public void disconnectedCallback(String macAddress, int status) {
            super.disconnectedCallback(macAddress, status);
            //判断是不是此设备断开的 连接多个设备时 其他设备断开的回调也会收到
            if (macAddress.equals(mMac)) {
                // Marks the link down, then disConnected stops polling, unregisters this helper
                // from BleManager2 and drops the gatt reference.
                bleConnectionStatus = false;
                disConnected();
            }
        }

        @Override
        public void connectedCallback(BluetoothGatt gatt) {
            super.connectedCallback(gatt);
            // Only the connected state is recorded here; the MTU and notification setup still
            // waits for setMtuNotification.
            if (gatt.getDevice().getAddress().equals(mMac)) {
                bleConnectionStatus = true;
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d(TAG, "onDescriptorWrite: " + gatt.getDevice().getAddress() +
                    " descriptor.getUuid(): " + descriptor.getUuid() + " status: " + status + this);
            // 判断是不是设置MTU后的 通知回调
            if (gatt.getDevice().getAddress().equals(mMac)) { //自己的回调
                // Only descriptors whose writes setCharacteristicNotification recorded count as
                // the notification reply; other descriptor writes on this MAC are ignored.
                for (UUID descriptorUuid : nofityDescriptorsUuids) { //是通知描述对象
                    if (descriptor.getUuid().equals(descriptorUuid)) {
                        mHandler.removeMessages(WATH_SET_NOTIFICATION_TIMEOUT);
                        Log.d(TAG, "onDescriptorWrite 通知设置 : " + gatt.getDevice().getAddress() +
                                " descriptor.getUuid(): " + descriptor.getUuid() + " status: " + status + this);
                        // A failed status is only logged, and notificationFilsh is still called
                        // below, so readiness is reported either way.
                        if (status != BluetoothGatt.GATT_SUCCESS) {
                            Log.e(TAG, "onDescriptorWrite: 通知 设置失败 " + this);
                        }
                        // Posted to the main looper so notificationFilsh runs on the main thread
                        // with the characteristic's UUID; the return stops at the first match, so
                        // it runs once per reply.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (notificationFilsh != null) {
                                    notificationFilsh.notificationFilsh(descriptor.getCharacteristic().getUuid().toString());
                                }
                            }
                        });
                        return;
                    }
                }
            }
        }
    };
    /**
     * Gets an entry each time a 0x2902 descriptor write is accepted and is never cleared, so
     * repeating the setup adds the same UUID again.
     */
    private List<UUID> nofityDescriptorsUuids = new ArrayList<>();    //开通通知的UUID的 描述对象的UUID
    /**
     * Counts writeData calls in a row that still failed after their retries; any success resets it
     * to 0.
     */
    private int continuousFail = 0;
    /**
     * Write gate: cleared when a write starts and set again on success, on the early error exits,
     * or by the handler 20 ms after a failure; while it is false, writeData refuses new data.
     */
    private boolean isOk = true;//默认设置 true 主要控制同步队列的发送 或者数据收发一问一答的
    /**
     * SHA-256 digest from the last sendKey, stored by byte2Hex; checkKey folds it and compares the
     * result with the device's reply.
     */
    private byte[] keyBytes = null;
    /**
     * Hex command sent by sendKeepConnCmd; the deprecated string path turns it into bytes with
     * StringHexUtils.hexStr2Bytes.
     */
    protected String keepConnCmd = "DAFA6490DAAf";

    /**
     * The gatt must not be null, because its device supplies mMac. initDeviceInfo runs here,
     * before any subclass field initializer, so it cannot rely on subclass fields. Registering the
     * helper starts event delivery for this MAC, and the handshake countdown starts now.
     */
    public BaseDevice(Application mContext, BluetoothGatt bluetoothGatt) {
        this.mContext = mContext;
        this.mMac = bluetoothGatt.getDevice().getAddress();
        this.bleManager = BleManager2.getInstance(mContext);
        this.bluetoothGatt = bluetoothGatt;
        this.mBluetoothDevice = bluetoothGatt.getDevice();
        this.deviceInfo = initDeviceInfo();
        initHandler();
        bleManager.registerCallback(bleCallbackHelper);
        // Unless checkKey cancels this message first, after check_timeOut ms a device still marked
        // isSjtyDevice goes through checkSjtyDevice and is disconnected if the handshake has not
        // passed.
        mHandler.sendEmptyMessageDelayed(WATH_CHECK_SJTY_DEVICE, check_timeOut);//延时检测校验如果超时没有校验成功 视为非SJtyDevice
    }

    protected void setWriteTypeNoResponse(boolean noResponse) {
        this.writeTypeNoResponse = noResponse;
    }

    public abstract String getServiceUUID();

    public abstract String getWriteUUID();

    public abstract String getNotifyUUID();

    protected abstract T initDeviceInfo();

    /**
     * Subclass parser for each non-handshake notification; returning true lets analysisData
     * broadcast deviceInfo to the observers when the frame is long enough.
     */
    public abstract boolean analysisData(String notificationUUID, byte[] data, BluetoothGatt gatt);

    public abstract T getDeviceInfo();//显示数据的时候用这个

    /**
     * Hook run by the real-time Timer on its own thread, once at once and then every delay ms; it
     * does nothing unless overridden.
     */
    protected void realTimeSynchronization() {
    }

    public int getRequestMtu() {
        return requestMtu;
    }

    /**
     * Both handlers use the main looper, so their messages and posted runnables run on the main
     * thread whichever thread queued them.
     */
    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WATH_CHECK_SJTY_DEVICE: {//校验倒计时
                        // With isSjtyDevice false the countdown ends without action; otherwise
                        // checkSjtyDevice disconnects unless the check has already passed.
                        if (BaseDevice.this.isSjtyDevice) {
                            Log.e(TAG, "handleMessage 检查sjtyDevice 通信握手");
                            checkSjtyDevice();
                        }
                    }
                    return;
                    case WATH_SET_MTU: {
                        Log.e(TAG, "handleMessage: 设置MTU超时 开始断开设备：" + mMac);
                        // removeDevice clears the gatt; the callbacks get the one it closed.
                        BluetoothGatt gatt = getBluetoothGatt();
                        // After removal and close, code 9 goes to the callbacks; any exception
                        // from closeGatt or a callback ends the loop and is swallowed.
                        DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                        try {
                            bleManager.closeGatt(getBluetoothGatt());
                            for (BleCallback mBleCallback : bleManager.mCallbackList) {
                                mBleCallback.bleGattError(mMac, 9, gatt);
                            }
                        } catch (Exception ignored) {

                        }
                    }
                    return;
                    case WATH_SET_NOTIFICATION_TIMEOUT: {
                        // Only logs: setup is not retried and notificationFilsh is not called.
                        Log.e(TAG, "setCharacteristicNotification 超时:  " + this);
                    }
                    return;
                    case WHAT_RECEIVE_COMPLETE: {
                        // Ends the current command: the receiver hears receiveComplete once, and
                        // both per-command interfaces are cleared so later frames no longer reach
                        // them.
                        if (mReturnDataInterface != null) {
                            mReturnDataInterface.receiveComplete();
                            mReturnDataInterface = null;
                        }
                        if (mAnalyticDataInterface != null) {
                            mAnalyticDataInterface = null;
                        }
                    }
                    return;
                }
            }
        };
        handler = new Handler(Looper.getMainLooper()) {
            // Overrides dispatchMessage rather than handleMessage, so isOk is reset after any
            // message sent to this handler.
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                isOk = true;
            }
        };
    }

    /**
     * 检测设备是否为sjtyDevice 通信类
     * 超时没有通信成功  就认为不是sjtyDevice
     */
    protected void checkSjtyDevice() {
        // Reached on the handshake timeout or a failed check. Unless the check has passed, it
        // appends the current time to this MAC's list, removes the device, disconnects the gatt
        // and reports -998 through disconnectedCallback to each registered callback.
        if (!sjtyDevicePass) {
            List<Long> list = blacklistMap.get(mMac);
            if (list == null) {
                list = new ArrayList<>();
                blacklistMap.put(mMac, list);
            }
            list.add(System.currentTimeMillis());

            DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
            try {
                bleManager.disconnectGatt(getBluetoothGatt());
                for (BleCallback mBleCallback : bleManager.mCallbackList) {
                    mBleCallback.disconnectedCallback(mMac, -998);
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * True when the second most recent failure is under 10 minutes (600000 ms) old. For failures
     * at 0 and 5 minutes, a query at 9 minutes returns true and one at 11 minutes returns false;
     * fewer than two failures always return false.
     */
    public static boolean inBlacklist(String mac) {
        List<Long> list = blacklistMap.get(mac);
        if (list != null && list.size() >= 2) {
            Long secondLastTime = list.get(list.size() - 2);
            if ((System.currentTimeMillis() - secondLastTime) < 10 * 60 * 1000) {
                return true;
            }
        }
        return false;
    }

    public boolean isBleConnectionStatus() {
        return bleConnectionStatus;
    }

    /**
     * Observers are shared by every device; updated also receives the gatt, so an observer can
     * tell which device the frame came from.
     */
    public static void addObserver(IDeviceInfoUpdated iDeviceInfoUpdated) {
        mIDeviceInfoUpdatedSet.add(iDeviceInfoUpdated);
    }

    public static void removeObserver(IDeviceInfoUpdated iDeviceInfoUpdated) {
        mIDeviceInfoUpdatedSet.remove(iDeviceInfoUpdated);
    }

    public static void removeAllObserver() {
        mIDeviceInfoUpdatedSet.clear();
    }

    /**
     * First setup step: it stores the flag and callback, requests the MTU (capped to 512) and
     * starts the mtuTimeout countdown, and onMtuChanged continues with notifications. The
     * countdown also starts when the gatt is null, and the WATH_SET_MTU handler then removes the
     * device with code 9.
     */
    public void setMtuNotification(boolean enabledNotification, NotificationFilsh notificationFilsh) {
        this.notificationFilsh = notificationFilsh;
        this.enabledNotification = enabledNotification;
        if (bluetoothGatt != null) {
            if (requestMtu > 512) {
                Log.e(TAG, "setMtuNotification: requestMtu(" + requestMtu + ") > 512;暂不支持此情况，自动设置为512");
                Log.e(TAG, "setMtuNotification: requestMtu(" + requestMtu + ") > 512;暂不支持此情况，自动设置为512");
                Log.e(TAG, "setMtuNotification: requestMtu(" + requestMtu + ") > 512;暂不支持此情况，自动设置为512");
                requestMtu = 512;
            }
            bluetoothGatt.requestMtu(requestMtu);
        }
        mHandler.sendEmptyMessageDelayed(WATH_SET_MTU, BleManager2.Constants.mtuTimeout);
    }


    /**
     * Skips the MTU exchange and the descriptor write: requestMtu is taken as given, and
     * notificationFilsh is called at once on the calling thread with the notify UUID, so the
     * callback must not be null.
     */
    public void setjlMtuNotify(int requestMtu, NotificationFilsh notificationFilsh) {
        this.requestMtu = requestMtu;
        this.notificationFilsh = notificationFilsh;
        notificationFilsh.notificationFilsh(getNotifyUUID());
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    /**
     * A null gatt clears the reference but keeps the previous mBluetoothDevice.
     */
    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
        if (bluetoothGatt != null) {
            mBluetoothDevice = bluetoothGatt.getDevice();
        }
    }

    /**
     * Always asks for notifications rather than indications.
     */
    private void setCharacteristicNotification(String notifyChar, boolean enable) {
        setCharacteristicNotification(notifyChar, enable, false);
    }


    /**
     * 设置发送notify 通知
     */
    private void setCharacteristicNotification(String notifyChar, boolean enable, boolean indication) {
        if (bluetoothGatt != null) {
            BluetoothGattService rxservice = bluetoothGatt.getService(UUID.fromString(getServiceUUID()));
            if (rxservice != null) {
                BluetoothGattCharacteristic notifyCharacter = rxservice.getCharacteristic(UUID.fromString(notifyChar));
                if (notifyCharacter != null) {
                    // Enables local delivery first, then writes the peripheral's configuration
                    // descriptor so it starts or stops sending.
                    bluetoothGatt.setCharacteristicNotification(notifyCharacter, enable);
                    notifyCharacter.getProperties();
                    List<BluetoothGattDescriptor> descriptors = notifyCharacter.getDescriptors();
                    for (int i = 0; i < descriptors.size(); i++) {
                        BluetoothGattDescriptor descriptor = descriptors.get(i);
                        UUID uuid4desc = descriptor.getUuid();
                        // The standard Bluetooth Client Characteristic Configuration descriptor is
                        // the only one written; other descriptors on the characteristic are left
                        // alone.
                        if (UUID.fromString("00002902-0000-1000-8000-00805f9b34fb").equals(uuid4desc)) {//只写通知配置描述
                            if (enable) {//开启监听
                                descriptor.getPermissions();
                                if (!indication) {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                } else {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                }
                            } else {
                                //关闭监听
                                descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                            }
                            // Each accepted write records the descriptor UUID, which
                            // onDescriptorWrite uses to recognise the reply.
                            boolean success = bluetoothGatt.writeDescriptor(descriptor);
                            LogUtils.debug("BaeDevice", "writeDescriptor success=" + success);
                            if (success) {
                                nofityDescriptorsUuids.add(uuid4desc);
                            } else {
                                //写入失败重试一次
                                try {
                                    // A rejected write is retried once after blocking the calling
                                    // thread for 500 ms; a second rejection posts code 6 to the
                                    // callbacks without removing the device.
                                    Thread.sleep(500);
                                } catch (InterruptedException ignored) {
                                }
                                success = bluetoothGatt.writeDescriptor(descriptor);
                                LogUtils.debug("BaeDevice", "writeDescriptor 第二次success=" + success);
                                if (success) {
                                    nofityDescriptorsUuids.add(uuid4desc);
                                } else {

                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (BleCallback mBleCallback : bleManager.mCallbackList) {
                                                mBleCallback.bleGattError(mMac, 6, getBluetoothGatt());
                                            }
                                        }
                                    });

                                }
                            }
                        }
                    }
                }
            } else {
                //没有找到服务
                Log.e("BaseDevice", "没有发现服务" + BaseDevice.this.toString());
                // Without the service the device is removed and its gatt closed, then code 12 is
                // posted; the runnable reads getBluetoothGatt when it runs.
                DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                try {
                    bleManager.closeGatt(getBluetoothGatt());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (BleCallback mBleCallback : bleManager.mCallbackList) {
                                mBleCallback.bleGattError(mMac, 12, getBluetoothGatt());
                            }
                        }
                    });
                } catch (Exception ignored) {

                }
            }
        } else {
            //连接池中没有找到Gatt
            Log.e("BaseDevice", "连接池中没有找到Gatt==bluetoothGatte==" + bluetoothGatt + BaseDevice.this.toString());
            // Without a gatt the device is removed and code 11 is posted; there is nothing to
            // close.
            DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
            try {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback mBleCallback : bleManager.mCallbackList) {
                            //没有找到Gatt
                            mBleCallback.bleGattError(mMac, 11, getBluetoothGatt());
                        }
                    }
                });
            } catch (Exception ignored) {

            }
        }
    }

    /*====================================================通信加密================================================*/

    /**
     * SHA-256
     * 通信计算
     *
     * @param data
     * @return 校验串
     */
    private String getSHA256StrJava(byte[] data) {
        // Returns 64 lowercase hex digits for the 32-byte digest, or an empty string if SHA-256 is
        // unavailable, in which case keyBytes keeps its previous value.
        MessageDigest messageDigest;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(data);

            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    /**
     * 数据位取反
     *
     * @param frame
     * @return
     */
    private byte[] getInverted(byte[] frame) {
        // Bitwise complement of frame bytes 2 to 9, e.g. 0x0F becomes 0xF0; the frame must hold at
        // least 10 bytes, which analysisData checks.
        byte[] inverted = new byte[8];
        inverted[0] = (byte) ~frame[2];
        inverted[1] = (byte) ~frame[3];
        inverted[2] = (byte) ~frame[4];
        inverted[3] = (byte) ~frame[5];
        inverted[4] = (byte) ~frame[6];
        inverted[5] = (byte) ~frame[7];
        inverted[6] = (byte) ~frame[8];
        inverted[7] = (byte) ~frame[9];
        return inverted;
    }

    /**
     * 验证时的校验串
     * 验证校验串发送验证
     *
     * @return
     */
    private byte[] getKeyCheck(byte[] keyBytes) {
        // Folds the key in half by XOR: for a 32-byte digest the length is 16 and byte i is key[i]
        // ^ key[i + 16]; with an odd length the last byte is ignored.
        int length = keyBytes.length;
        length /= 2;
        byte[] checkBytes = new byte[length];
        for (int i = 0; i < length; i++) {
            checkBytes[i] = (byte) (keyBytes[i] ^ keyBytes[(i + length)]);
        }
        return checkBytes;
    }

    /**
     * 验证校验串
     *
     * @param checkBytes
     */
    private void checkKey(byte[] checkBytes) {
        // Cancels the handshake countdown first, so the result here decides. A missing key, a
        // reply under 18 bytes, a fold under 16 bytes or any mismatch between reply bytes 2 to 17
        // and the folded key disconnects at once through checkSjtyDevice.
        mHandler.removeMessages(WATH_CHECK_SJTY_DEVICE);
        if (keyBytes == null || checkBytes == null || checkBytes.length < 18) {
            sjtyDevicePass = false;
            checkSjtyDevice();
            return;
        }
        byte[] keyCheck = getKeyCheck(keyBytes);
        if (keyCheck.length < 16) {
            sjtyDevicePass = false;
            checkSjtyDevice();
            return;
        }
        for (int i = 2; i < 18; i++) {
            if (checkBytes[i] != keyCheck[i - 2]) {
                sjtyDevicePass = false;
                checkSjtyDevice();
                return;
            }
        }
        // Only a full 16-byte match reaches this point.
        sjtyDevicePass = true;
    }

    /**
     * 下发校验串
     *
     * @param frame 中控下发的数值
     */
    private void sendKey(byte[] frame) {

        // Builds a 48-byte block from frame bytes 2 to 9, their complements and the 32-byte
        // Secret, hashes it with SHA-256 (byte2Hex keeps the digest for checkKey) and sends AAAA,
        // 64 hex digits and FF: 2 + 32 + 1 = 35 bytes, within the 37 allowed by the default
        // requestMtu of 40.
        int indexTemp = 0;
        byte[] inverted = getInverted(frame);

        byte[] finalByte = new byte[48];

        //前部固定
        for (int i = 2; i < 10; i++) {
            finalByte[indexTemp] = frame[i];
            indexTemp++;
        }

        //取反部固定
        for (int i = 0; i < 8; i++) {
            finalByte[indexTemp] = inverted[i];
            indexTemp++;
        }

        //固定Secret串
        for (int i = 0; i < 32; i++) {
            finalByte[indexTemp] = Secret[i];
            indexTemp++;
        }

        String keyCmd = getSHA256StrJava(finalByte);
        keyCmd = "AAAA" + keyCmd + "FF";  //实际发送的数据
        int i = 0;
        // Null interfaces clear any pending per-command parser. sendCommand is called up to four
        // times, with the calling thread sleeping 40, 80 and 120 ms between calls, and each call
        // makes its own automatic retries.
        while (!sendCommand(keyCmd, null, null)) {
            i++;
            if (i > 3) {
                Log.e(TAG, "sendKey fail" + BaseDevice.this.toString());
                break;
            }
            try {
                Thread.sleep(i * 40);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * bytes转换成16进制字符串
     * 同时保存摘要字节用于校验
     *
     * @param keyBytes
     * @return
     */
    private String byte2Hex(byte[] keyBytes) {
        // Stores the digest in keyBytes as a side effect. Each byte is masked to 0..255 and padded
        // to two lowercase digits, e.g. 0x0A gives 0a and -1 gives ff.
        this.keyBytes = keyBytes;
        StringBuilder stringBuffer = new StringBuilder();
        String hex;
        for (int i = 0; i < keyBytes.length; i++) {
            hex = Integer.toHexString(keyBytes[i] & 0xFF);
            if (hex.length() == 1) {
                stringBuffer.append("0");
            }
            stringBuffer.append(hex);
        }
        return stringBuffer.toString();
    }

    /*========================================================数据回调处理====================================================================*/

    /**
     * 返回数据统一进入此方法
     */
    private <T> void analysisData(String uuid, BluetoothGatt bluetoothGatt, byte[] rawData) {
        String mac = bluetoothGatt.getDevice().getAddress();
        if (mMac.equals(mac)) {
            if (logShowHexCmd) {
                Log.e(TAG, "analysisData 接收数据==" + StringHexUtils.Bytes2HexString(rawData) + ", mac:" + mMac);
            }

            //SJTYDevice 检测
            if (isSjtyDevice) {
                // Handshake frames need at least 10 bytes because sendKey reads bytes 2 to 9; they
                // are consumed here and reach no other parser.
                if (rawData.length >= 10) {
                    if (rawData[0] == awakenTop[0] && rawData[1] == awakenTop[1]) {
                        sendKey(rawData);//唤醒秘钥
                        return;
                    }
                    if (rawData[0] == checkTop[0] && rawData[1] == checkTop[1]) {
                        checkKey(rawData);//检验秘钥
                        return;
                    }
                }
            }

            //实时回调
            if (mRealTimeDataInterface != null) {
                // The real-time receiver gets each non-handshake frame unparsed, before any
                // per-command matching.
                mRealTimeDataInterface.returnValue(rawData);
            }
            //同步/异步回调
            if (this.mAnalyticDataInterface != null) {
                LogUtils.debug("BaseDevice", "接收数据== mAnalyticDataInterface is null:" + (this.mAnalyticDataInterface == null) + "==" + (this.mAnalyticDataInterface == null ? "" : this.mAnalyticDataInterface.getClass().getCanonicalName()));

                if (this.mAnalyticDataInterface != null) {
                    // A per-command parser gets only frames whose UUID matches its notifiUuId and
                    // whose first bytes equal its getTopString prefix, and a null prefix skips it.
                    // For example, prefix AA 01 accepts AA 01 05 but not AA 02 05.
                    byte[] topString = this.mAnalyticDataInterface.getTopString();
                    if (this.mAnalyticDataInterface != null && topString != null) {//优先提取有自定义的
                        if (rawData.length < topString.length) {//数据长度小于TopString
                            Log.e(TAG, "收到数据长度小于TopString长度");
                        } else if (uuid.equalsIgnoreCase(this.mAnalyticDataInterface.notifiUuId())) {
                            boolean matched = true;
                            for (int i = 0; i < topString.length; i++) {
                                if (rawData[i] != topString[i]) {
                                    matched = false;
                                    break;
                                }
                            }
                            // The parser is not cleared here, so it keeps matching later frames
                            // until the next sendCommand replaces it or WHAT_RECEIVE_COMPLETE
                            // clears it.
                            if (matched && mReturnDataInterface != null) {
                                mReturnDataInterface.returnValue(this.mAnalyticDataInterface.analyticData(rawData));
                            }
                        }
                    }
                }
            }
            // The subclass parser sees every non-handshake frame, even one already handed to a
            // per-command parser; observers hear of it only when the parser returns true and the
            // frame has at least analysisDataLen bytes.
            if (analysisData(uuid, rawData, bluetoothGatt)) {// 将收到的数据同步到UI
                if (rawData.length >= analysisDataLen) {
                    for (IDeviceInfoUpdated iDeviceInfoUpdated : mIDeviceInfoUpdatedSet) {
                        iDeviceInfoUpdated.updated(bluetoothGatt, deviceInfo, rawData);
                    }
                }
            }
        }
    }

    /**
     * 发送指令
     *
     * @param str
     * @param <T>
     * @return
     */
    @Deprecated
    public <T> boolean sendCommand(String str) {
        // The empty anonymous implementations replace any earlier per-command interfaces, so
        // previous parsers stop receiving frames.
        return sendCommand(str, new AnalyticDataInterface.ReturnDataInterface<Object>() {
        }, new AnalyticDataInterface<Object>() {
        });
    }

    /**
     * 发送指令
     * 一般只用这个
     *
     * @param bytes
     * @param <T>
     * @return
     */
    public <T> boolean sendCommand(byte[] bytes) {
        // Sends the bytes with automatic retry and installs empty per-command interfaces in place
        // of any earlier ones.
        return sendCommand(bytes, new AnalyticDataInterface.ReturnDataInterface<Object>() {
        }, new AnalyticDataInterface<Object>() {
        });
    }

    /**
     * 发送指令
     * 外部不用调用 直接用sendCommand(str)
     *
     * @param str
     * @param mReturnDataInterface 返回数据接口
     * @param mAnalyticDataInterface 定义解析规则
     * @param <T> 返回的数据类型
     * @return
     */
    @Deprecated
    protected <T> boolean sendCommand(String str, AnalyticDataInterface.ReturnDataInterface<T> mReturnDataInterface, AnalyticDataInterface<T> mAnalyticDataInterface) {
        // Delegates with autoRetry set to true.
        return sendCommand(str, true, mReturnDataInterface, mAnalyticDataInterface);
    }

    /**
     * 发送指令
     * 外部不用调用 直接用sendCommand(bytes)
     *
     * @param hexData
     * @param mReturnDataInterface 返回数据接口
     * @param mAnalyticDataInterface 定义解析规则
     * @param <T> 返回的数据类型
     * @return
     */
    protected <T> boolean sendCommand(byte[] hexData, AnalyticDataInterface.ReturnDataInterface<T> mReturnDataInterface, AnalyticDataInterface<T> mAnalyticDataInterface) {
        return sendCommand(hexData, true, mReturnDataInterface, mAnalyticDataInterface);
    }


    /**
     * 发送指令
     * 外部不用调用 直接用sendCommand(str)
     *
     * @param str
     * @param autoRetry 发送失败后自动重发  重发3次
     * @param mReturnDataInterface 返回数据接口
     * @param mAnalyticDataInterface 定义解析规则
     * @param <T> 返回的数据类型
     * @return
     */
    @Deprecated
    protected <T> boolean sendCommand(String str, boolean autoRetry, AnalyticDataInterface.ReturnDataInterface<T> mReturnDataInterface, AnalyticDataInterface<T> mAnalyticDataInterface) {
        // Converts the hex string with StringHexUtils.hexStr2Bytes and delegates to the byte[]
        // form.
        this.mReturnDataInterface = mReturnDataInterface;
        this.mAnalyticDataInterface = mAnalyticDataInterface;
        return sendCommand(StringHexUtils.hexStr2Bytes(str), autoRetry, mReturnDataInterface, mAnalyticDataInterface);
    }

    /**
     * 发送指令
     * 外部不用调用 直接用sendCommand(bytes)
     *
     * @param hexData
     * @param autoRetry 发送失败后自动重发  重发3次
     * @param mReturnDataInterface 返回数据接口
     * @param mAnalyticDataInterface 定义解析规则
     * @param <T> 返回的数据类型
     * @return
     */
    protected <T> boolean sendCommand(byte[] hexData, boolean autoRetry, AnalyticDataInterface.ReturnDataInterface<T> mReturnDataInterface, AnalyticDataInterface<T> mAnalyticDataInterface) {
        // The interfaces are installed before the write, so even a command that writeData rejects
        // replaces the previous parser.
        this.mReturnDataInterface = mReturnDataInterface;
        this.mAnalyticDataInterface = mAnalyticDataInterface;
        return writeData(hexData, autoRetry);
    }


    /**
     * 发送数据给手环 发送时请注意数据越长 发送时间越长
     *
     * @param data
     */
    private boolean writeData(byte[] data, boolean autoRetry) {
        // Rejects data longer than one packet, e.g. 38 bytes with requestMtu 40; data is never
        // split across packets.
        if (data.length > requestMtu - 3) {//单包可发送的数据长度为 MTU-3
            Log.e(TAG, "writeData: 发送数据过长，最大发送 " + (requestMtu - 3));
            return false;
        }
        // Only one write may be in progress; a call made meanwhile returns false without queuing
        // or retrying.
        if (!isOk) {
            Log.d(TAG, "sjty APP发送数据-- 上一条数据发送中，本次数据：" + StringHexUtils.Bytes2HexString(data) + " mac:" + mMac);
            return false;
        }
        if (notificationFilsh == null) {
            Log.e(TAG, "writeData: setMtuNotification()未调用，未设置mtu个通知回调，可能导致长数据发送失败以及无法接收数据");
        }
        // On success the gate reopens at once; after a failed write the handler reopens it 20 ms
        // later.
        isOk = false;
        if (bluetoothGatt != null) {
            BluetoothGattService rxservice = bluetoothGatt.getService(UUID.fromString(getServiceUUID()));
            if (rxservice != null) {
                BluetoothGattCharacteristic writeCharacter = rxservice.getCharacteristic(UUID.fromString(getWriteUUID()));
                if (writeCharacter != null) {
                    writeCharacter.setValue(data);
                    if (writeTypeNoResponse) {
                        writeCharacter.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    }
                    boolean isSuccess;
                    int i = 0;
                    // Retries while autoRetry is set: attempts with i = 0, 1, 2 and 3 give four
                    // writes, with sleeps of 40, 60 and 80 ms between them on the calling thread;
                    // without autoRetry there is a single attempt.
                    do {
                        if (bluetoothGatt != null) {
                            try {
                                isSuccess = bluetoothGatt.writeCharacteristic(writeCharacter);
                            } catch (Exception e) {
                                // When writeCharacteristic throws, code 11 is reported with a null
                                // gatt, the gate is reopened and continuousFail is left unchanged.
                                e.printStackTrace();
                                for (BleCallback mBleCallback : bleManager.mCallbackList) {
                                    mBleCallback.bleGattError(mMac, 11, null);
                                }
                                isOk = true;
                                return false;
                            }
                            if (isSuccess) {
                                break;
                            } else if (!autoRetry || i >= 3) {
                                break;//执行完整次重发后 失败
                            }
                        } else {
                            Log.d(TAG, "sjty APP发送数据--- bluetoothGatt 已经断开 mac:" + mMac);
                            DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                            for (BleCallback mBleCallback : bleManager.mCallbackList) {
                                //失去Gatt连接
                                mBleCallback.bleGattError(mMac, 11, getBluetoothGatt());
                            }

                            return false;
                        }
                        Log.d(TAG, "sjty APP发送数据--- " + StringHexUtils.Bytes2HexString(data) + " 失败自动重发" + (++i) + " mac:" + mMac);
                        try {
                            Thread.sleep((i + 1) * 20L);
                        } catch (Exception ignored) {
                        }
                    } while (true);

                    Log.d(TAG, "sjty APP发送数据--- " + StringHexUtils.Bytes2HexString(data) + "---" + (isSuccess ? "success" : "false") + " mac:" + mMac);
                    // The log line above reports the final outcome; the gate and failure counter
                    // are updated from the same result.
                    if (isSuccess) {
                        handler.removeMessages(COMPLETE_DELAY);
                        isOk = true;
                    } else {
                        handler.sendEmptyMessageDelayed(COMPLETE_DELAY, 20);
                    }
                    if (isSuccess) {
                        continuousFail = 0;
                    } else {
                        // The seventh failure in a row cancels every pending mHandler message,
                        // including the handshake countdown, then removes the device, closes its
                        // gatt and reports code 6.
                        continuousFail++;
                        if (continuousFail > 6) {
                            Log.e(TAG, "writeData: 连续" + continuousFail + "(6)次发送数据失败");
                            mHandler.removeCallbacksAndMessages(null);
                            DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);

                            try {
                                bleManager.closeGatt(getBluetoothGatt());
                                for (BleCallback mBleCallback : bleManager.mCallbackList) {
                                    //连续发送失败超过6次
                                    mBleCallback.bleGattError(mMac, 6, getBluetoothGatt());
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }
                    return isSuccess;
                } else {
                    // If the write characteristic is missing, the device is removed, its gatt
                    // closed and code 5 reported.
                    Log.e(TAG, "服务中没有发现写的特性" + BaseDevice.this.toString() + " mac:" + mMac);

                    DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                    try {
                        bleManager.closeGatt(getBluetoothGatt());
                        for (BleCallback mBleCallback : bleManager.mCallbackList) {
                            mBleCallback.bleGattError(mMac, 5, getBluetoothGatt());
                        }
                    } catch (Exception ignored) {

                    }
                    isOk = true;
                    return false;
                }
            } else {
                // If the service is missing, the device is removed, its gatt closed and code 12
                // reported.
                Log.e(TAG, "没有发现服务" + BaseDevice.this.toString() + " mac:" + mMac + " mac:" + mMac);
                // removeDevice clears the gatt; the callbacks get the one it closed.
                BluetoothGatt gatt = getBluetoothGatt();
                DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                try {
                    bleManager.closeGatt(getBluetoothGatt());
                    for (BleCallback mBleCallback : bleManager.mCallbackList) {
                        mBleCallback.bleGattError(mMac, 12, gatt);
                    }
                } catch (Exception ignored) {

                }
                isOk = true;
                return false;

            }
        } else {
            // With no gatt at all, the gate is reopened, the device removed and code 11 reported.
            Log.e(TAG, "连接池中没有找到Gatt==bluetoothGatte==" + bluetoothGatt + BaseDevice.this.toString() + " mac:" + mMac);
            isOk = true;
            DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
            try {
                for (BleCallback mBleCallback : bleManager.mCallbackList) {
                    mBleCallback.bleGattError(mMac, 11, getBluetoothGatt());
                }
            } catch (Exception ignored) {

            }
        }
        return false;
    }

    public boolean isTimerRunning() {
        return timer != null;
    }

    /**
     * Cancelling the Timer also drops the real-time receiver, so frames stop reaching it at once.
     */
    public void stopRealTime() {
        if (timer != null) {
            timer.cancel();
            mRealTimeDataInterface = null;
            timer = null;
        }
    }

    /**
     * Replaces the receiver on every call but creates the Timer only once, so a new delay takes
     * effect only after stopRealTime; realTimeSynchronization runs at once and then every delay
     * ms.
     */
    public void startRealTime(long delay, AnalyticDataInterface.RealTimeDataInterface mRealTimeDataInterface) {
        this.mRealTimeDataInterface = mRealTimeDataInterface;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    realTimeSynchronization();
                }
            }, 0, delay);
        }
    }

    /**
     * 注销蓝牙回调
     */
    public void cleanObject() {
        bleManager.unRegisterCallback(bleCallbackHelper);
    }

    public void cleanBluetoothGatt() {
        this.bluetoothGatt = null;
    }

    /**
     * 断开连接
     */
    public void disConnected() {
        // After polling stops and the helper is unregistered, the gatt reference is dropped, so
        // later writeData calls take the no-gatt path.
        stopRealTime();
        cleanObject();
        cleanBluetoothGatt();
    }

    /**
     * Goes through the deprecated string path with automatic retry, replacing any pending
     * per-command interfaces with empty ones.
     */
    public boolean sendKeepConnCmd() {
        return sendCommand(keepConnCmd, new AnalyticDataInterface.ReturnDataInterface<String>() {
        }, new AnalyticDataInterface<String>() {
        });
    }

    /**
     * Sends keepConnCmd only while a gatt is held; the runnable posted 1500 ms later has an empty
     * body.
     */
    public void testSend() {
        if (getBluetoothGatt() == null) {
            return;
        }
        sendKeepConnCmd();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);
    }


}
