/*
 * Drives one suit over BLE. The constructor sets the MTU request, and the UUID getters name the
 * service and characteristics. The start, stop, swm, frequency and part senders update the cached
 * SuitStats first, then write a short hex frame from a ThreadPool thread. Writes go through
 * execute, which passes the frame to BaseDevice.sendCommand with a handler that returns the raw
 * reply bytes; retries loop on its boolean result, with sleeps between attempts. Incoming
 * notifications reach analysisData, which copies fixed byte fields of the reply into the same
 * SuitStats. Because the cache is written before sending, it shows what was asked even if every
 * attempt fails.
 */
package com.vellenia.zhkh.ble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.net.thread.ThreadPool;
import com.vellenia.zhkh.App;
import com.vellenia.zhkh.R;

public class SuitDevice extends BaseDevice<SuitStats> {

    private static final String TAG = "SuitDevice";

    //设备蓝牙名称
    public static final String DEVICE_NAME = "mbody";

    /**
     * Bound to the main looper, so the failure toast in sendStart is shown on the UI thread.
     */
    Handler handler;

    public SuitDevice(Application context, BluetoothGatt bluetoothGatt) {
        super(context, bluetoothGatt);

        handler = new Handler(App.app.getMainLooper());
        // Sets inherited BaseDevice settings: a 512-byte MTU request and isSjtyDevice off.
        requestMtu = 512;
        isSjtyDevice = false;
    }

    @Override
    public SuitStats getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    protected SuitStats initDeviceInfo() {
        return new SuitStats();
    }

    @Override
    public String getServiceUUID() {
        return "0000ffe0-0000-0000-0000-000000000000";
    }

    @Override
    public String getWriteUUID() {
        return "0000ffe2-0000-0000-0000-000000000000";
    }

    @Override
    public String getNotifyUUID() {
        return "0000ffe1-0000-0000-0000-000000000000";
    }

    public boolean execute(final String cmd, AnalyticDataInterface.ReturnDataInterface returnDataInterface) {
        Log.e(TAG, "execute: " + cmd);
        // The result is whatever sendCommand reports, and the send methods treat false as a failed
        // attempt worth retrying.
        return sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<Object>() {


            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public Object analyticData(byte[] data) {
                // Returns the reply bytes unchanged; SuitStats is filled from notifications in
                // analysisData, not here.
                Log.d("", "-------------" + data);
                return data;
            }

            @Override
            public String notifiUuId() {
                return SuitDevice.this.getNotifyUUID();
            }
        });
    }


    //查询当前状态
    public void sendQuery() {
        execute("A3AA3A", null);
    }

    //停止工作,命令发送两轮,每轮最多重试3次
    public void sendStop(final boolean pause) {
        // Local state changes before any send, so the timer pauses even if every try fails.
        // pause true starts a rest period; false resets the timer to not started.
        getDeviceInfo().setStop(pause);

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                // Both rounds send the same frame, and the second runs even when the first
                // succeeds, so a working link writes it twice; each try is followed by a 20 ms
                // pause whatever its result.
                for (int i = 0; i < 3; i++) {
                    if (!execute("A50F035A", null)) {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                    } else {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                        break;
                    }
                }

                for (int i = 0; i < 3; i++) {
                    if (!execute("A50F035A", null)) {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                    } else {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                        break;
                    }
                }

            }
        });
    }

    //开始工作,命令发送两轮,两轮都失败时提示
    public void sendStart() {
        getDeviceInfo().setStartting();

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Set by a success in either round, so the toast appears only after all six
                // attempts fail.
                boolean success = false;
                for (int i = 0; i < 3; i++) {
                    if (!execute("A50B015A", null)) {
                        try {
                            // Failed tries back off linearly, at 20, 40 and then 60 ms, so a round
                            // that never succeeds waits 120 ms in all.
                            Thread.sleep((i + 1) * 20);
                        } catch (Exception ie) {
                        }
                    } else {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                        success = true;
                        break;
                    }
                }
                for (int i = 0; i < 3; i++) {
                    if (!execute("A50B015A", null)) {
                        try {
                            Thread.sleep((i + 1) * 20);
                        } catch (Exception ie) {
                        }
                    } else {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                        success = true;
                        break;
                    }
                }

                if (!success)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(App.app, R.string.fail_1, Toast.LENGTH_SHORT).show();
                        }
                    });
            }
        });
    }

    //发送swm索引对应的值
    public void sendSwm(final int swm) {
        // swm must be 0 to 5 to index swmHex; for example, 2 selects 04 and sends A6046A. swmIndex
        // is stored even if the index is out of range.
        getDeviceInfo().swmIndex = swm;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 3; i++) {
                    if (!execute("A6" + SuitStats.swmHex[swm] + "6A", null)) {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                    } else {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                        break;
                    }
                }
            }
        });
    }

    //发送频率
    public void sendFreq(final int freq) {
        getDeviceInfo().freq = freq;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 3; i++) {
                    // Up to three tries, 20 ms apart, with no second round and no failure message.
                    if (!execute("A2" + StringHexUtils.ten2SixteenOfOneByte(freq) + "2A", null)) {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                    } else {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                        break;
                    }
                }
            }
        });
    }

    //发送部位数据
    public void sendPart(final int part, final int energy, final boolean isOpen, final int up, final int down, final int continueTime, final int pauseTime, final int freq) {
        // part runs from 1 to 10 and maps to energys[part - 1]; a value of 0 or 11 throws here
        // before anything is sent.
        getDeviceInfo().energys[part - 1] = energy;

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 3; i++) {
                    // The on/off byte is 00 whenever the part is closed or energy is 0 or less. Up
                    // and down share one byte as up * 16 + down: up 3 and down 2 give 50, which is
                    // 0x32, when both are 0 to 15.
                    if (!execute("A8" + StringHexUtils.ten2SixteenOfOneByte(part) + "01"
                            + ((!isOpen || energy <= 0) ? "00" : "01")
                            + StringHexUtils.ten2SixteenOfOneByte(energy)
                            + StringHexUtils.ten2SixteenOfOneByte(up * 16 + down)
                            + StringHexUtils.ten2SixteenOfOneByte(continueTime)
                            + StringHexUtils.ten2SixteenOfOneByte(pauseTime)
                            + StringHexUtils.ten2SixteenOfOneByte(freq) + "8A", null)) {
                        try {
                            // Failures back off cubically, since (i+1)^3 * 10 + 10 gives 20, 90
                            // and then 280 ms.
                            Thread.sleep(((i + 1) * (i + 1) * (i + 1)) * 10 + 10);
                        } catch (Exception ie) {
                        }
                    } else {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception ie) {
                        }
                        break;
                    }
                }
            }
        });
    }

    //清空部位数据
    public void clearPart() {
        Log.e(TAG, "clearPart: 设备清除部位数据");
        // Only parts with cached energy above 0 are cleared; each sendPart zeroes the cache at
        // once and queues its own write on the pool.
        for (int i = 1; i < 11; i++) {
            if (getDeviceInfo().energys[i - 1] > 0)
                sendPart(i, 0, false, 0, 0, 0, 0, 0);
        }
    }


    @Override
    public boolean analysisData(String uuid, byte[] data, BluetoothGatt bluetoothGatt) {

        String dataHex = StringHexUtils.Bytes2HexString(data);

        Log.e("analysisData", dataHex);

        // A reply shorter than 7 bytes (14 hex characters) is rejected, and longer ones are read
        // only up to byte 6.
        if (dataHex.length() < 14) {
            return false;
        }

        SuitStats deviceInfo = getDeviceInfo();

        // Byte 0 is skipped; bytes 1 to 4 fill stats, bleStats, power and freq, and byte 6 equal
        // to 01 means started.
        deviceInfo.stats = Integer.parseInt(dataHex.substring(2, 4), 16);
        deviceInfo.bleStats = Integer.parseInt(dataHex.substring(4, 6), 16);
        deviceInfo.power = Integer.parseInt(dataHex.substring(6, 8), 16);
        deviceInfo.freq = Integer.parseInt(dataHex.substring(8, 10), 16);
        dataHex.substring(10, 12);
        // This overwrites startting directly, without touching the local timer fields set by
        // setStartting and setStop.
        deviceInfo.startting = "01".equals(dataHex.substring(12, 14));
        // A parsed reply is passed on to the observers, which redraw the suit's state.
        return true;
    }
}
