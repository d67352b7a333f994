/*
 * Runs Robolectric tests on the app's base setup. Closing the last screen sends or stores a usage
 * log depending on session and location. The crash handler both records and passes on an uncaught
 * exception. NetDataProduct sorts server status codes into success, relogin or an error message.
 * One test stops the shared fake server and binds a plain HttpServer to the port of
 * LocationData.getFront() to answer chosen statuses.
 */
package com.vellenia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;
import com.vellenia.net.api.NetDataProduct;
import com.vellenia.net.util.CrashHandler;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.zhkh.App;
import com.vellenia.zhkh.AppTestBase;
import com.vellenia.zhkh.activity.SecurityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The usage log, the crash record, and NetData's status handling. */
public class NetLibraryTest extends AppTestBase {

    @Test
    public void lastScreenClosingSendsTheUsageWithSessionAndLocation() throws Exception {
        // A session and a fix are both in place before the screen closes.
        SessionUtil.saveSession("JSESSIONID=t1");
        giveLocation();
        closeLastScreen();
        List<String> logs = server.getUseLogs();
        assertEquals(1, logs.size());
        // The message argument prints the whole log when the check fails; 31.25 is the latitude
        // that giveLocation sets.
        assertTrue(logs.get(0), logs.get(0).contains("\"latitude\":31.25") && logs.get(0).contains("\"clientPlatform\":\"Android\""));
        // After a successful send, nothing is left under userLog.
        assertNull(SharedPreferencesUtil.getString("userLog"));
    }

    @Test
    public void usageIsOnlyStoredWithoutSessionOrLocation() throws Exception {
        giveLocation();
        closeLastScreen();
        // First close: a location but no session. Then a session is saved and GPS is switched off,
        // so the second close has a session but no location.
        SessionUtil.saveSession("JSESSIONID=t1");
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        closeLastScreen();
        // Neither close uploads, and the usage stays saved under userLog.
        assertTrue(server.getUseLogs().isEmpty());
        assertNotNull(SharedPreferencesUtil.getString("userLog"));
    }

    @Test
    public void uncaughtAndManualExceptionsAreRecorded() throws Exception {
        // Reflection swaps the handler that CrashHandler passes exceptions on to, so the thrown
        // exception lands in a list.
        Field previous = CrashHandler.class.getDeclaredField("mDefaultHandler");
        previous.setAccessible(true);
        Object old = previous.get(CrashHandler.getInstance());
        List<Throwable> passedOn = new CopyOnWriteArrayList<>();
        previous.set(CrashHandler.getInstance(), (Thread.UncaughtExceptionHandler) (t, e) -> passedOn.add(e));
        try {
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("uncaught-t1");
            });
            thread.start();
            thread.join();
        } finally {
            // Restores the previous handler even if the join fails, so later tests get normal
            // crash handling.
            previous.set(CrashHandler.getInstance(), old);
        }
        CrashHandler.getInstance().manualRecordException(new IllegalArgumentException("manual-t1"), "note-t1");
        // One pass-on shows the uncaught exception reached the next handler once after being
        // recorded.
        assertEquals(1, passedOn.size());
        String log = new String(Files.readAllBytes(new File(App.app.getFilesDir(), "crash.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("uncaught-t1") && log.contains("manual-t1") && log.contains("note-t1"));
    }

    @Test
    public void statusDecidesSuccessReloginOrItsMessage() throws Exception {
        // Frees the port for the plain HttpServer below.
        server.stop();
        AtomicInteger status = new AtomicInteger();
        HttpServer http = null;
        // Retries every 200 ms and gives up after the bind has failed 102 times (tries 0 through
        // 101), about 20 seconds.
        for (int tries = 0; http == null; tries++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(LocationData.getFront()).getPort()), 0);
            } catch (BindException e) {
                if (tries > 100) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        http.createContext("/", exchange -> {
            // Each request gets HTTP 200 with the current status in the JSON body and data true,
            // so only the body's status differs between cases.
            byte[] body = ("{\"status\":" + status.get() + ",\"data\":true}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            for (int code : new int[] {200, 201, 202}) {
                // 200, 201 and 202 all count as success and hand data true to the callback.
                assertEquals("success true", ask(status, code));
            }
            assertEquals("relogin", ask(status, 401));
            // Status 203 must give the net_failed_204 text, and 500 its own message.
            assertEquals(App.app.getString(R.string.net_failed_204), ask(status, 203));
            assertEquals(App.app.getString(R.string.net_failed_500), ask(status, 500));
        } finally {
            http.stop(0);
        }
    }

    /** Asks the product state of a server that answers this status; returns what the request back heard. */
    private static String ask(AtomicInteger status, int code) throws Exception {
        status.set(code);
        AtomicReference<String> heard = new AtomicReference<>();
        new NetDataProduct().checkState(new AbsRequestBack<JsonElement>(false) {
            @Override
            public void requestSuccessBack(JsonElement data) {
                heard.set("success " + data);
            }

            @Override
            public void requestErrorBack(String errMsg) {
                heard.set(errMsg);
            }

            @Override
            public void requestReLoginBack() {
                heard.set("relogin");
            }
        });
        // Up to 100 rounds of settle(20); null is returned if no callback fired by then.
        for (int i = 0; i < 100 && heard.get() == null; i++) {
            settle(20);
        }
        return heard.get();
    }

    private static LocationManager locationManager() {
        return (LocationManager) App.app.getSystemService(Context.LOCATION_SERVICE);
    }

    private static void giveLocation() {
        // Fine location permission keeps getLastKnownLocation from throwing SecurityException in
        // LocationUtil.
        shadowOf(App.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        // The current time makes this the newest fix among the enabled providers.
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Opens a screen and closes it, so it is the last one that goes. */
    private static void closeLastScreen() throws Exception {
        // Runs the whole create-to-destroy lifecycle; settle then gives the closing work time to
        // finish.
        Robolectric.buildActivity(SecurityActivity.class).setup().pause().stop().destroy();
        settle(400);
    }
}
