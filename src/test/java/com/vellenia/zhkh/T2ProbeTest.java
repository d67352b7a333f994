package com.vellenia.zhkh;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.zhkh.activity.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class T2ProbeTest extends AppTestBase {
    @Test
    public void probe() throws Exception {
        long a = System.currentTimeMillis();
        idle(60000);
        System.out.println("PROBE time advance " + (System.currentTimeMillis() - a));
        bleReady();
        FakeSuit suit = new FakeSuit("00:11:22:33:44:55", "mbody");
        suit.advertise();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        System.out.println("PROBE scanning " + BleManager2.getInstance(App.app).isScaning() + " active " + shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().size());
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField("deviceList"); f.setAccessible(true);
        System.out.println("PROBE list " + ((java.util.List<?>) f.get(main)).size());
        FakeSuit suit2 = new FakeSuit("00:11:22:33:44:66", "mbody");
        suit2.advertise();
        idle(100);
        System.out.println("PROBE list after late advertise " + ((java.util.List<?>) f.get(main)).size());
    }
}
