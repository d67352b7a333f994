package com.vellenia.zhkh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.vellenia.zhkh.activity.UserActivity;
import com.itheima.wheelpicker.WheelPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class T3Probe2Test extends AppTestBase {
    @Test
    public void probe() throws Exception {
        File png = new File(App.app.getCacheDir(), "in.png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", png);
        System.out.println("png len " + png.length());
        Intent start = new Intent(App.app, UserActivity.class).putExtra("mac", "00:11:22:33:44:09");
        UserActivity ua = Robolectric.buildActivity(UserActivity.class, start).setup().get();
        ua.findViewById(R.id.edit_header_ll).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.album_tv).performClick();
        Intent pick = shadowOf(ua).getNextStartedActivityForResult().intent;
        System.out.println("pick " + pick);
        shadowOf(ua).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(ua).getNextStartedActivityForResult().intent;
        System.out.println("crop " + crop);
        Activity ca = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        System.out.println("crop result " + shadowOf(ca).getResultCode() + " " + shadowOf(ca).getResultIntent());
        shadowOf(ua).receiveResult(crop, shadowOf(ca).getResultCode(), shadowOf(ca).getResultIntent());
        ua.findViewById(R.id.save_btn).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        ua.findViewById(R.id.user_sex_et).performClick();
        d = ShadowDialog.getLatestDialog();
        WheelPicker wp = d.findViewById(R.id.wheel_picker_1);
        wp.setSelectedItemPosition(1);
        d.findViewById(R.id.sure_tv).performClick();
        System.out.println("sex " + ((android.widget.TextView) ua.findViewById(R.id.user_sex_et)).getText());
    }
}
