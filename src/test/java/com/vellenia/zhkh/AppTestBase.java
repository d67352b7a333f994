package com.vellenia.zhkh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.util.BleManagerUtil;
import com.vellenia.net.NetInterface;
import com.vellenia.stub.server.WebServiceStub;
import com.vellenia.util.dialog.DialogPyUtil;
import com.vellenia.zhkh.db.SjtyDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;

/**
 * Runs each test on a fresh app in Robolectric with the web-service stand-in on this machine.
 * Robolectric keeps a sandbox's static fields from one test to the next, so the app's singletons
 * are cleared first, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected WebServiceStub server;

    @Before
    public void startHost() throws Exception {
        setStatic(BleManager2.class, "instance", null);
        setStatic(DeviceConnectedBus2.class, "deviceConnectedBus", null);
        setStatic(SjtyDatabase.class, "instance", null);
        setStatic(DialogPyUtil.class, "loadingDialog", null);
        setStatic(NetInterface.class, "activityCount", 0);
        clearStatic(BaseDevice.class, "mIDeviceInfoUpdatedSet");
        clearStatic(BaseDevice.class, "blacklistMap");
        clearStatic(BleManagerUtil.class, "scanTimeMSList");
        server = new WebServiceStub(App.app.getString(com.vellenia.net.R.string.net_base_url));
        // Another build's tests on this machine may hold the port for a moment: wait for it.
        for (int tries = 0; ; tries++) {
            try {
                server.start();
                break;
            } catch (java.net.BindException e) {
                if (tries > 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Grants what IBleCheck asks for and turns the adapter on. */
    protected static void bleReady() {
        shadowOf(App.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Runs the main thread for this long of simulated time. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits in real time for work on other threads (network, thread pool), running the main thread meanwhile. */
    protected static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity an intent names, as the system would. */
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits up to 5 s for the page's web view to load a link of the stand-in server that ends with this page. */
    protected static void checkPage(View content, String page) throws InterruptedException {
        WebView web = content.findViewById(R.id.webview);
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            settle(50);
        }
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(App.app.getString(com.vellenia.net.R.string.net_base_url)) && url.endsWith(page));
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        if (value instanceof Collection) {
            ((Collection<?>) value).clear();
        } else {
            ((Map<?, ?>) value).clear();
        }
    }
}
