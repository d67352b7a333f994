/*
 * Shows a user's details in a centred dialog over MainActivity, after hiding the activity's mask.
 * The close icon and a finished save each just dismiss the dialog. The edit action opens
 * UserActivity with the user as a JSON extra and then dismisses the dialog, so the edit result
 * arrives later in MainActivity under UserActivity.requestCodeUpdate.
 */
package com.vellenia.zhkh.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.vellenia.ui.dialog.DialogUtil;
import com.vellenia.zhkh.R;
import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.activity.UserActivity;
import com.vellenia.zhkh.bean.User;
import com.vellenia.zhkh.view.UserInfoView;

public class MainUserInfoDialog {
    public static void showUserInfo(MainActivity mainActivity,User user) {
        mainActivity.maskInvisible();

        Dialog dialog = DialogUtil.showWithCenter(mainActivity, R.layout.layout_user_info);
        // Child views are looked up through the dialog window's decor view, because the layout was
        // inflated into the dialog rather than the activity.
        View rootView = dialog.getWindow().getDecorView();
        rootView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        UserInfoView userInfoView = rootView.findViewById(R.id.user_info_view);
        userInfoView.setEditing(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, UserActivity.class);
                intent.putExtra("user", new Gson().toJson(user));
                mainActivity.startActivityForResult(intent, UserActivity.requestCodeUpdate);

                dialog.dismiss();
            }
        });

        userInfoView.setInfo(mainActivity, user, new UserInfoView.SaveBack() {
            @Override
            public void saved(User saveUser) {
                dialog.dismiss();
            }
        });

    }
}
