package com.vellenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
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
        PermissionsUtil.requestEverytime = null;
        setStatic(PermissionsUtil.class, "deniedPermissionMap", new HashMap<String, Boolean>());
    }

    @Test
    public void aDenialIsRememberedUntilSeenGranted() throws Exception {
        PermissionsUtil.requestEverytime = false;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionsRequest asked = request();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertSame(asked, request());

        PermissionsUtil.requestEverytime = null;
        PermissionsRequest askedAgain = request();
        assertNotSame(asked, askedAgain);

        PermissionsUtil.requestEverytime = false;
        shadowOf(App.app).grantPermissions(CAMERA);
        request();
        shadowOf(App.app).denyPermissions(CAMERA);
        assertNotSame(askedAgain, request());
        assertEquals(List.of("denied", "denied", "granted"), answers);
    }

    /** Asks for the camera through PermissionsUtil; returns the latest request the system saw. */
    private PermissionsRequest request() {
        PermissionsUtil.requiresPermissions(activity, CAMERA, null, callback);
        idle(10);
        return shadowOf(activity).getLastRequestedPermission();
    }
}
