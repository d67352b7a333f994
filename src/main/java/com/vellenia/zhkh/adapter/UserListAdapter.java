/*
 * Lists connected users for MainActivity, each row showing an avatar decoded from the user's
 * header image path, the display name and a selection mark. Tapping the avatar opens the user info
 * dialog, and tapping elsewhere on the row hands the entry to MainActivity.connedUserChangeSected.
 * The adapter itself only reflects the selected flag.
 */
package com.vellenia.zhkh.adapter;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenia.zhkh.R;
import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.bean.UserBluetoothDevice;
import com.vellenia.zhkh.util.MainUserInfoDialog;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private static final String TAG = "UserListAdapter";
    List<UserBluetoothDevice> connedUserList;
    MainActivity mainActivity;

    public UserListAdapter(MainActivity mainActivity, List<UserBluetoothDevice> connedUserList) {
        this.mainActivity = mainActivity;
        this.connedUserList = connedUserList;
    }

    public void setDeviceList(List<UserBluetoothDevice> connedUserList) {
        this.connedUserList = connedUserList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return connedUserList.size();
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
        // A new row is inflated on every call, and convertView is not reused.
        final View view = LayoutInflater.from(mainActivity).inflate(R.layout.layout_item_main_user, parent, false);
        ImageView userHeaderIv = view.findViewById(R.id.user_header_iv);
        TextView userNameTv = view.findViewById(R.id.user_name_tv);
        ImageView selectIv = view.findViewById(R.id.select_iv);
        // Unlike DeviceAdapter, this line has no null check, so every entry must carry a non-null
        // user.
        userHeaderIv.setImageBitmap(BitmapFactory.decodeFile(connedUserList.get(position).user.getHeaderPath()));
        selectIv.setSelected(connedUserList.get(position).selected);
        userNameTv.setText(connedUserList.get(position).getName());
        userHeaderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up by position when the click happens, so if setDeviceList
                // has replaced the list, it refers to whatever now sits at that index.
                MainUserInfoDialog.showUserInfo(mainActivity, connedUserList.get(position).user);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: 当前是否是否已选中 ：" +connedUserList.get(position).selected);
                mainActivity.connedUserChangeSected(connedUserList.get(position));
            }
        });
        return view;
    }

}
