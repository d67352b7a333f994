/*
 * Feeds MainActivity's list of nearby and connected devices into a list view, and turns row
 * gestures into connect and disconnect requests. getView inflates a new row on each call, marks it
 * selected when the entry has a SuitDevice, and attaches a touch listener. When the finger lifts,
 * a connected row dragged sideways by more than a quarter of its width is disconnected through
 * MainActivity. An unconnected row instead stops the BLE scan and, if no connection is already
 * under way, shows a loading dialog kept in MainActivity.ld and starts connecting by address.
 * setDeviceList swaps the backing list and refreshes the view.
 */
package com.vellenia.zhkh.adapter;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.zhkh.App;
import com.vellenia.zhkh.R;
import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.bean.UserBluetoothDevice;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    private static final String TAG = "DeviceAdapter";
    /**
     * Holds the caller's list by reference, so rows and touch handlers read whatever that list
     * contains at the moment they run.
     */
    List<UserBluetoothDevice> deviceList;
    MainActivity mainActivity;

    public DeviceAdapter(MainActivity mainActivity, List<UserBluetoothDevice> deviceList) {
        this.mainActivity=  mainActivity;
        this.deviceList = deviceList;
    }

    public void setDeviceList(List<UserBluetoothDevice> deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a fresh row with its own listener and its
        // own oldX.
        final View view = LayoutInflater.from(mainActivity).inflate(R.layout.layout_item_main_ble, parent, false);
        TextView bleNameTv = view.findViewById(R.id.ble_name_tv);
        ImageView connIv = view.findViewById(R.id.conn_iv);
        // A SuitDevice means connected, and that one flag drives both the name text and the link
        // icon through their selected state.
        boolean connState = deviceList.get(position).suitDevice != null;
        bleNameTv.setText(deviceList.get(position).getName());
        bleNameTv.setSelected(connState);
        connIv.setSelected(connState);
        ImageView userHeaderIv = view.findViewById(R.id.user_header_iv);
        if (deviceList.get(position).user != null && deviceList.get(position).user.getHeaderPath() != null) {
            userHeaderIv.setImageBitmap(BitmapFactory.decodeFile(deviceList.get(position).user.getHeaderPath()));
        }
        // The listener returns true for every event and so consumes the whole gesture, which means
        // taps and swipes on this row are detected only here.
        view.setOnTouchListener(new View.OnTouchListener() {
                    private int oldX;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Log.e(TAG, "onTouch: " + event.getAction());

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                oldX = (int) event.getX();
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                // The list took the gesture (a scroll): neither a tap nor a swipe.
                                break;
                            case MotionEvent.ACTION_UP:
                                // Only horizontal travel counts: on a row 400 px wide, a drag of
                                // more than 100 px either way disconnects, and a shorter one does
                                // nothing.
                                int dX = ((int) event.getX()) - oldX;
                                Log.e(TAG, "onTouch: " + Math.abs(dX) + " <> " +(v.getWidth() / 4));

                                // The position was fixed when the row was built; if the list has
                                // shrunk since then, the gesture is dropped instead of reading
                                // past its end.
                                if (deviceList.size() <= position) {
                                    return false;
                                }
                                if (deviceList.get(position).suitDevice != null) {
                                    //滑动超过四分之一宽度时断开连接
                                    if (Math.abs(dX) > (v.getWidth() / 4)) {
                                        if (deviceList.get(position).suitDevice != null) {
                                            mainActivity.disConnBle(deviceList.get(position).suitDevice.mBluetoothDevice.getAddress());
                                        }
                                    }
                                } else {
                                    // Scanning stops before the connection check, so a tap ends
                                    // the scan even when it starts no new connection.
                                    BleManager2.getInstance(App.app).stopScan();
                                    if (!BleManager2.getInstance(App.app).isConnecting()) {
                                        mainActivity.ld = new LoadingDialog(mainActivity);
                                        mainActivity.ld.setLoadingText(mainActivity.getString(R.string.conning))
                                                .setSuccessText(mainActivity.getString(R.string.conned))
                                                .setFailedText(mainActivity.getString(R.string.conn_fail))
                                                .setInterceptBack(false)
                                                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                                                .show();
                                        // Connects by the scanned BluetoothDevice's address, since
                                        // this branch runs only when the entry has no SuitDevice
                                        // yet.
                                        BleManager2.getInstance(App.app).connectDevice(deviceList.get(position).bluetoothDevice.getAddress());
                                    }
                                }
                                break;

                        }
                        return true;
                    }
                }

        );
        return view;
    }
}
