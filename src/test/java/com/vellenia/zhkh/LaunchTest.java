/*
 * Covers StartActivity's splash with its consent dialog, SecurityActivity's safety notice, and the
 * product check that exits the app when the web service lists the product as disabled. The dialog
 * shows in Simplified Chinese and is skipped in the US locale, so the default locale is saved and
 * restored around each test. Exits are observed through ExitTrap, a SecurityManager whose
 * checkExit records the call and throws so that System.exit cannot end the test JVM. Each test
 * that installs the trap puts the previous manager back in a finally block.
 */
package com.vellenia.zhkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.vellenia.net.NetInterface;
import com.vellenia.net.util.CrashHandler;
import com.vellenia.net.util.PrivacyPolicyUserAgreementUtil;
import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.activity.SecurityActivity;
import com.vellenia.zhkh.activity.StartActivity;
import com.vellenia.zhkh.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Locale;

/** Launch, the product-disabled exit and the safety notice. */
public class LaunchTest extends AppTestBase {
    private Locale locale;

    @Before
    public void keepLocale() {
        locale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void launchAsksConsentInChineseThenSafetyNoticeThenMain() throws Exception {
        // Startup must have installed CrashHandler as the default uncaught-exception handler.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        StartActivity start = launch();
        Field count = NetInterface.class.getDeclaredField("activityCount");
        count.setAccessible(true);
        // The running start screen is counted in NetInterface's static activityCount, which
        // AppTestBase resets to 0 before each test.
        assertEquals(1, count.getInt(null));
        // The consent dialog appears after a delay, and 600 ms of simulated time is enough for it.
        idle(600);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(com.vellenia.util.R.id.okBt).performClick();
        assertTrue(PrivacyPolicyUserAgreementUtil.isAgreeed());
        Activity security = open(nextOnly(start, SecurityActivity.class));
        security.findViewById(R.id.cb).performClick();
        security.findViewById(R.id.sure_btn).performClick();
        // Consumes the MainActivity intent started by the notice, which is not checked here.
        shadowOf(security).getNextStartedActivity();

        // With consent and the notice both accepted, the next launch goes straight to
        // MainActivity. The latest dialog is still the first one, so no new dialog was shown.
        StartActivity again = launch();
        nextOnly(again, MainActivity.class);
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentLinksOpenTheirPagesThenDeclineClosesAndOtherLocalesSkipTheDialog() throws Exception {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        StartActivity start = launch();
        idle(600);
        Dialog consent = ShadowDialog.getLatestDialog();
        checkLink(start, consent, com.vellenia.util.R.id.view5, "/agreement.html");
        checkLink(start, consent, com.vellenia.util.R.id.view7, "/privacy.html");
        consent.findViewById(com.vellenia.util.R.id.notUseBt).performClick();
        // Declining finishes the start screen. Even after the 3 s splash no next screen opens, and
        // consent stays unrecorded.
        assertTrue(start.isFinishing());
        idle(3000);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(PrivacyPolicyUserAgreementUtil.isAgreeed());

        // Reset so that the check below sees only dialogs from this launch.
        ShadowDialog.reset();
        Locale.setDefault(Locale.US);
        nextOnly(launch(), SecurityActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentDialogIsNotShownOnAStartScreenClosedWithinItsDelay() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // Finishing before 600 ms have passed must keep the delayed dialog from appearing.
        launch().finish();
        idle(600);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoFramesPlay() {
        StartActivity start = launch();
        ImageView logo = start.findViewById(R.id.start_logo);
        // Compares the resource id the drawable came from, so a different frame after 500 ms shows
        // that the animation advanced.
        int first = shadowOf(logo.getDrawable()).getCreatedFromResId();
        idle(500);
        assertNotEquals(first, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void disabledProductToastsAndExitsThreeSecondsLater() throws Exception {
        // The server reports this app's product id as disabled.
        server.setDisabledProductIds(NetInterface.getProductId());
        ExitTrap trap = checkProduct();
        try {
            assertEquals(App.app.getString(com.vellenia.net.R.string.product_forbidden), ShadowToast.getTextOfLatestToast());
            // Real time, not simulated. No exit 1 s after the toast, but one has been asked for by
            // about 4 s.
            Thread.sleep(1000);
            assertFalse(trap.exitAsked);
            settle(3000);
            assertTrue(trap.exitAsked);
        } finally {
            System.setSecurityManager(trap.old);
        }
    }

    @Test
    public void enabledProductRunsOn() throws Exception {
        assertRunsOn(checkProduct());
    }

    @Test
    public void unreachableServiceRunsOn() throws Exception {
        // With the server stopped the check cannot connect, and the app must carry on with no
        // toast and no exit.
        server.stop();
        assertRunsOn(checkProduct());
    }

    @Test
    public void safetyNoticeConfirmNeedsTheTickAndBackCloses() throws Exception {
        Intent intent = new Intent(App.app, SecurityActivity.class);
        SecurityActivity security = open(intent);
        // Confirm starts disabled and follows the tick box on each toggle. The third click leaves
        // it ticked.
        assertFalse(security.findViewById(R.id.sure_btn).isEnabled());
        security.findViewById(R.id.cb).performClick();
        assertTrue(security.findViewById(R.id.sure_btn).isEnabled());
        security.findViewById(R.id.cb).performClick();
        assertFalse(security.findViewById(R.id.sure_btn).isEnabled());
        security.findViewById(R.id.cb).performClick();
        // Acceptance is stored only when confirm is pressed, not when the box is ticked.
        assertFalse(SecurityActivity.isSecurityAccepted(security));
        security.findViewById(R.id.sure_btn).performClick();
        assertTrue(SecurityActivity.isSecurityAccepted(security));
        assertEquals(MainActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
        assertTrue(security.isFinishing());

        SecurityActivity other = open(intent);
        other.findViewById(R.id.left_im).performClick();
        assertTrue(other.isFinishing());
    }

    /** The link opens its page; the back arrow closes it and leaves the dialog up. */
    private static void checkLink(Activity start, Dialog consent, int link, String page) throws Exception {
        consent.findViewById(link).performClick();
        // The link's intent is not started by Robolectric, so the test opens WebActivity from it
        // itself.
        WebActivity web = open(shadowOf(start).getNextStartedActivity());
        checkPage(web.getWindow().getDecorView(), page);
        web.findViewById(R.id.left_im).performClick();
        assertTrue(web.isFinishing());
        assertTrue(consent.isShowing());
    }

    private static StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Lets the splash run out; the screen must open exactly one next screen, of this type, and close. */
    private static Intent nextOnly(Activity start, Class<?> type) {
        // 3 s covers the splash delay. The second read must be null, so exactly one screen was
        // started.
        idle(3000);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(start.isFinishing());
        return next;
    }

    /** Installs the exit trap, lets the product check go out 3 s after start and waits up to 2 s for a toast. */
    private static ExitTrap checkProduct() throws Exception {
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        // 3 s of simulated time lets the check go out. The loop then waits up to 100 × 20 ms of
        // real time (at least 2 s) for a toast.
        idle(3000);
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            settle(20);
        }
        return trap;
    }

    private static void assertRunsOn(ExitTrap trap) throws Exception {
        try {
            settle(1500);
            // There must be no toast at all, neither the forbidden message nor any other.
            assertNull(ShadowToast.getLatestToast());
            assertFalse(trap.exitAsked);
        } finally {
            System.setSecurityManager(trap.old);
        }
    }

    private static final class ExitTrap extends SecurityManager {
        /**
         * Read when the trap is built, before setSecurityManager installs it, so this is the
         * previous manager to restore.
         */
        final SecurityManager old = System.getSecurityManager();
        volatile boolean exitAsked;

        /**
         * Every other permission check is allowed, so only exit is affected.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            exitAsked = true;
            // Throwing keeps System.exit from ending the JVM. The flag is volatile because it may
            // be set on another thread and is read by the test thread.
            throw new SecurityException("exit trapped");
        }
    }
}
