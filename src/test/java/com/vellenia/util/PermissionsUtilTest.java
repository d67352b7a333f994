/*
 * Checks that PermissionsUtil remembers a camera denial and answers later requests from that
 * record, with no new system request, when requestEverytime is false. It asks again once the
 * permission has been seen granted and is later revoked. Each request opens a new
 * FragmentActivity, runs the main looper and reads the last system request from Robolectric's
 * shadow. Callback answers pile up in one list, which is checked in order at the end. forget()
 * resets the static flag and the denied map after each test, because statics persist across tests
 * in the sandbox.
 */
package com.vellenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.vellenia.zhkh.App;
import com.vellenia.zhkh.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** PermissionsUtil: a denied set is answered from memory, without asking, until it is seen granted. */
public class PermissionsUtilTest extends AppTestBase {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * Every callback answer in the order it arrives, so the final assert checks both how many
     * answers came and their sequence.
     */
    private final List<String> answers = new ArrayList<>();
    private final OnPermissionCallback callback = new OnPermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean all) {
            answers.add("granted");
        }

        @Override
        public void onDenied(List<String> permissions, boolean never) {
            answers.add("denied");
        }
    };
    private FragmentActivity activity;

    @After
    public void forget() throws Exception {
        // Both values are static on PermissionsUtil. Without this reset, a later test would start
        // with this test's remembered denial.
        PermissionsUtil.requestEverytime = null;
        setStatic(PermissionsUtil.class, "deniedPermissionMap", new HashMap<String, Boolean>());
    }

    @Test
    public void aDenialIsRememberedUntilSeenGranted() throws Exception {
        // With the flag false, the first request still reaches the system because no denial is
        // recorded yet.
        PermissionsUtil.requestEverytime = false;
        PermissionsRequest asked = request();
        // Feeding a denial back through the activity's result records it and gives the first
        // "denied" answer.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // On a new screen the util makes no system request and answers "denied" from its record,
        // which is the second "denied".
        assertNull(request());

        // With the flag null the record is not consulted and the system is asked again. No result
        // is fed back, so this step adds no answer.
        PermissionsUtil.requestEverytime = null;
        assertNotNull(request());

        PermissionsUtil.requestEverytime = false;
        // Once granted, no system request is needed and the callback gets "granted", the third and
        // last answer.
        shadowOf(App.app).grantPermissions(CAMERA);
        assertNull(request());
        // After it has been seen granted, a revoked permission is asked for again rather than
        // answered "denied" from the old record.
        shadowOf(App.app).denyPermissions(CAMERA);
        assertNotNull(request());
        assertEquals(List.of("denied", "denied", "granted"), answers);
    }

    /** Asks for the camera through PermissionsUtil from a new screen; returns the system request it made, if any. */
    private PermissionsRequest request() {
        // A new activity each time, so getLastRequestedPermission reflects only this call and null
        // means no request was made.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionsUtil.requiresPermissions(activity, CAMERA, null, callback);
        // Runs the work the util posted to the main looper before the shadow is read.
        idle(10);
        return shadowOf(activity).getLastRequestedPermission();
    }
}
