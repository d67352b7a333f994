/*
 * Drives the app through its first screens inside Robolectric and saves each one as a PNG. start
 * serves the app's base URL from a local WebServiceStub, grants the Bluetooth and location
 * permissions and enables the adapter. It then launches StartActivity and follows the activity it
 * starts. Only when that activity is a SecurityActivity does it tick the box, confirm, and follow
 * on to the next screen. idle, open and shot are the steps in between: idle advances the looper,
 * open builds the started activity, and shot draws the window to a file.
 */
package com.vellenia.zhkh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.vellenia.stub.server.WebServiceStub;
import com.vellenia.zhkh.activity.SecurityActivity;
import com.vellenia.zhkh.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app in its host, Robolectric, as a user opens it from the
 * launcher, with the web-service stand-in on this machine, and writes a PNG of each screen it
 * reaches to target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The stub listens on the same base URL the net module reads, so the app's requests reach
        // it.
        WebServiceStub server = new WebServiceStub(App.app.getString(com.vellenia.net.R.string.net_base_url));
        server.start();
        try {
            shadowOf(App.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            idle(1000);
            shot(start, "1-start");
            idle(3000);
            // Robolectric only records started intents; open turns the recorded intent into a live
            // activity.
            Activity security = open(shadowOf(start).getNextStartedActivity());
            shot(security, "2-security");
            // Whatever the start screen opened is captured either way; the consent steps run only
            // for SecurityActivity.
            if (security instanceof SecurityActivity) {
                security.findViewById(R.id.cb).performClick();
                security.findViewById(R.id.sure_btn).performClick();
                Activity main = open(shadowOf(security).getNextStartedActivity());
                idle(1000);
                shot(main, "3-main");
            }
        } finally {
            // Placed in finally so the stub stops even when a step throws.
            server.stop();
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Activity open(Intent intent) throws Exception {
        // Throws if nothing was started, since the intent would then be null.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, which setup has laid out at the w1024dp-h600dp landscape
        // configuration.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
