/*
 * Exercises helper code against a plain host Activity: DialogUtil's wheel dialogs, two PhotoUtil
 * helpers that start a camera or album request and then a square crop, OtaFileUtil's prefix bytes,
 * StrUtil's checks, and DemoActivity's observer registration. Each dialog test passes callback(),
 * which stores the confirmed value in the shared field picked, so a test reads picked right after
 * clicking the confirm button. The photo tests wrap each PhotoUtil in the Photo interface, so
 * checkPhotoUtil and crop drive both the same way. That sequence is to start a request, hand the
 * helper a result, run the crop screen it started, and hand that result back.
 */
package com.vellenia.zhkh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.itheima.wheelpicker.WheelPicker;
import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.impl.demo.DemoActivity;
import com.vellenia.net.R;
import com.vellenia.net.util.StrUtil;
import com.vellenia.ui.dialog.DialogUtil;
import com.vellenia.util.OtaFileUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** Library calls the app offers but does not use, and DialogUtil's month lengths. */
public class LibraryCallsTest extends AppTestBase {
    /**
     * Host for every dialog and every startActivityForResult call; its shadow records the intents
     * the helpers start, which the tests read back in order with getNextStartedActivityForResult.
     */
    private Activity host;
    /**
     * Last value passed to the confirm callback; a test sets it to null first when it must show
     * that no callback came.
     */
    private Object picked;

    @Before
    public void openHost() {
        // Built fresh before each test, so intents queued and dialogs opened by one test are not
        // seen by the next.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** FileProvider keeps each authority's roots in a static map: drop them with this test's folders. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        setStatic(FileProvider.class, "sCache", new HashMap<>());
    }

    @Test
    public void columnWheelDialogsReturnPickedPositions() {
        // A single column opens at the given position 1; moving it to 2 and confirming must
        // deliver 2 and close the dialog.
        DialogUtil.showSingleLogic1(host, Arrays.asList("a", "b", "c"), 1, callback());
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = dialog.findViewById(R.id.wheel_picker_1);
        assertEquals(1, wheel.getCurrentItemPosition());
        wheel.setSelectedItemPosition(2);
        dialog.findViewById(R.id.sure_tv).performClick();
        assertEquals(2, picked);
        assertFalse(dialog.isShowing());

        // Column views in order; showMultiLogic with n lists fills the first n of them.
        int[] ids = {R.id.wheel_picker_1, R.id.wheel_picker_2, R.id.wheel_picker_3,
                R.id.wheel_picker_4, R.id.wheel_picker_5, R.id.wheel_picker_6};
        // For each column count from 2 to 6, every column starts at 0 when no defaults are given,
        // and the confirmed array must equal the positions turned to.
        for (int n = 2; n <= 6; n++) {
            DialogUtil.showMultiLogic(host, columns(n), null, callback());
            dialog = ShadowDialog.getLatestDialog();
            int[] want = new int[n];
            for (int i = 0; i < n; i++) {
                WheelPicker column = dialog.findViewById(ids[i]);
                assertEquals(0, column.getCurrentItemPosition());
                // Targets stay inside the 8 items columns() builds; for n = 6 they are 6, 7, 0, 1,
                // 2, 3, so later columns wrap round to small positions.
                want[i] = (i + n) % 8;
                column.setSelectedItemPosition(want[i]);
            }
            dialog.findViewById(R.id.sure_tv).performClick();
            assertArrayEquals(want, (int[]) picked);
        }

        // Defaults {1, 2, 3} put the third column at 3. Cancel closes the dialog, and since
        // callback()'s cancel fails the test and picked stays null, neither callback runs.
        DialogUtil.showMultiLogic(host, columns(3), new int[]{1, 2, 3}, callback());
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(3, ((WheelPicker) dialog.findViewById(R.id.wheel_picker_3)).getCurrentItemPosition());
        picked = null;
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        assertNull(picked);

        // One column, seven columns, or a default array shorter than the column count open no
        // dialog, so the latest dialog is still the cancelled one.
        DialogUtil.showMultiLogic(host, columns(1), null, callback());
        DialogUtil.showMultiLogic(host, columns(7), null, callback());
        DialogUtil.showMultiLogic(host, columns(3), new int[2], callback());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void dateWheelsFollowMonthLengths() throws Exception {
        // Deprecated Date fields: year 124 is 2024, month 1 is February, and the day is 10. The
        // year wheel's position equals the year minus 1900, giving 124, and the day wheel is
        // zero-based, giving 9.
        DialogUtil.showYyyyMmDd(host, new Date(124, 1, 10), callback());
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker year = dialog.findViewById(R.id.wheel_picker_yyyy);
        WheelPicker month = dialog.findViewById(R.id.wheel_picker_mm);
        WheelPicker day = dialog.findViewById(R.id.wheel_picker_dd);
        assertEquals(124, year.getCurrentItemPosition());
        assertEquals(1, month.getCurrentItemPosition());
        assertEquals(9, day.getCurrentItemPosition());
        // February 2024 is a leap February, so 29 days.
        assertEquals(29, days(day));
        // Turning the month to April (3) gives 30 days, January (0) gives 31, and February again
        // gives 29.
        turn(month, 3);
        assertEquals(30, days(day));
        turn(month, 0);
        assertEquals(31, days(day));
        turn(month, 1);
        assertEquals(29, days(day));
        // Year 2023 (123) gives 28. Year 1900 (0) also gives 28, because a century year is a leap
        // year only when divisible by 400. Year 2000 (100) gives 29.
        turn(year, 123);
        assertEquals(28, days(day));
        turn(year, 0);
        assertEquals(28, days(day));
        turn(year, 100);
        assertEquals(29, days(day));
        // days() left the day wheel on its last item, 29, so confirming yields 29 February 2000.
        dialog.findViewById(R.id.sure_tv).performClick();
        assertEquals(new Date(100, 1, 29), picked);

        // Opens on 29 February 2024 at 09:05, so the hour and minute wheels start at positions 9
        // and 5.
        DialogUtil.showYyyyMmDdHHmm(host, new Date(124, 1, 29, 9, 5), callback());
        dialog = ShadowDialog.getLatestDialog();
        WheelPicker hour = dialog.findViewById(R.id.wheel_picker_hh);
        WheelPicker minute = dialog.findViewById(R.id.wheel_picker_mm1);
        assertEquals(9, hour.getCurrentItemPosition());
        assertEquals(5, minute.getCurrentItemPosition());
        // November (10) has 30 days. days() leaves the day wheel on 30, which becomes the
        // confirmed day together with 23:59.
        turn(dialog.findViewById(R.id.wheel_picker_mm), 10);
        assertEquals(30, days(dialog.findViewById(R.id.wheel_picker_dd)));
        hour.setSelectedItemPosition(23);
        minute.setSelectedItemPosition(59);
        dialog.findViewById(R.id.sure_tv).performClick();
        assertEquals(new Date(124, 10, 30, 23, 59), picked);
    }

    @Test
    public void photoUtilsStartCameraAndAlbumAndReturnTheSquareCrop() throws Throwable {
        // Same checks for both helpers. They differ only in the album action (the photo picker for
        // one, ACTION_PICK for the other) and in the album request code.
        checkPhotoUtil(new Photo() {
            public void camera(Activity a) { com.vellenia.util.PhotoUtil.getPhotoFromCamera(a, null); }
            public void album(Activity a) { com.vellenia.util.PhotoUtil.getPhotoFromDicm(a); }
            public Uri result(int request, int code, Intent data) throws Throwable {
                return com.vellenia.util.PhotoUtil.onActivityResult(request, code, data, host, null);
            }
        }, MediaStore.ACTION_PICK_IMAGES, 1697);
        checkPhotoUtil(new Photo() {
            public void camera(Activity a) { com.vellenia.ui.util.PhotoUtil.getPhotoFromCamera(a, null); }
            public void album(Activity a) { com.vellenia.ui.util.PhotoUtil.getPhotoFromDicm(a); }
            public Uri result(int request, int code, Intent data) throws Throwable {
                return com.vellenia.ui.util.PhotoUtil.onActivityResult(request, code, data, host, null);
            }
        }, Intent.ACTION_PICK, 1698);
    }

    @Test
    public void cameraResultAfterARestartAndASinglePickWithClipDataAreCropped() throws Throwable {
        Photo ui = new Photo() {
            public void camera(Activity a) { com.vellenia.ui.util.PhotoUtil.getPhotoFromCamera(a, null); }
            public void album(Activity a) { }
            public Uri result(int request, int code, Intent data) throws Throwable {
                return com.vellenia.ui.util.PhotoUtil.onActivityResult(request, code, data, host, null);
            }
        };
        // The camera request is answered by writing a 40 by 20 PNG into the provider URI the
        // helper asked the camera to fill.
        ui.camera(host);
        Uri output = shadowOf(host).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = host.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        setStatic(com.vellenia.ui.util.PhotoUtil.class, "tempFile", null); // the process was restarted
        // With the stored temp file cleared, a camera result still starts a crop of that same
        // output URI and yields a 20 by 20 square.
        assertNull(ui.result(1699, Activity.RESULT_OK, null));
        assertSize(20, 20, crop(ui, output));

        Photo util = new Photo() {
            public void camera(Activity a) { }
            public void album(Activity a) { }
            public Uri result(int request, int code, Intent data) throws Throwable {
                return com.vellenia.util.PhotoUtil.onActivityResult(request, code, data, host, null);
            }
        };
        // A pick intent carrying both data and ClipData for the same file crops that one image: 30
        // by 60 becomes a 30 by 30 square, the shorter side.
        File one = new File(host.getCacheDir(), "one.png");
        try (OutputStream out = new FileOutputStream(one)) {
            Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = new Intent().setData(Uri.fromFile(one));
        pick.setClipData(ClipData.newRawUri(null, Uri.fromFile(one)));
        assertNull(util.result(1697, Activity.RESULT_OK, pick));
        assertSize(30, 30, crop(util, Uri.fromFile(one)));
    }

    @Test
    public void otaObscureRoundTripsAndStrUtilChecks() {
        // Each generated prefix is checked and then placed before a payload; removeObscure must
        // return exactly the payload, including its negative byte.
        byte[] payload = {1, 2, 3, -1};
        for (int i = 0; i < 50; i++) {
            byte[] obscure = OtaFileUtil.getObscure();
            // The first byte counts the bytes after it and lies in 100 to 124, so a prefix is 101
            // to 125 bytes long. The remaining bytes, read unsigned, lie in 50 to 199.
            assertEquals(obscure.length - 1, obscure[0]);
            assertTrue(obscure[0] >= 100 && obscure[0] <= 124);
            for (int k = 1; k < obscure.length; k++) {
                assertTrue((obscure[k] & 0xFF) >= 50 && (obscure[k] & 0xFF) < 200);
            }
            byte[] sent = Arrays.copyOf(obscure, obscure.length + payload.length);
            System.arraycopy(payload, 0, sent, obscure.length, payload.length);
            assertArrayEquals(payload, OtaFileUtil.removeObscure(sent));
        }

        // isEmpty treats only null and the empty string as empty, while isBlank also accepts
        // whitespace.
        assertTrue(StrUtil.isEmpty(null) && StrUtil.isEmpty("") && !StrUtil.isEmpty(" "));
        assertTrue(StrUtil.isBlank(" \t") && !StrUtil.isBlank(" a"));
        // An email needs both a local part and a dotted domain; null is rejected rather than
        // thrown on.
        assertTrue(StrUtil.isEmail("support@example.com") && StrUtil.isEmail("a.b-c@mail.example.cn"));
        assertFalse(StrUtil.isEmail("support@example") || StrUtil.isEmail("@example.com") || StrUtil.isEmail(null));
        // Eleven digits with an accepted prefix pass, while a different second digit or only ten
        // digits fail.
        assertTrue(StrUtil.isCNMobilePhone("13912345678"));
        assertFalse(StrUtil.isCNMobilePhone("12912345678") || StrUtil.isCNMobilePhone("1391234567"));
        // md5 returns uppercase hex. URL encoding writes + for a space and percent-encodes each
        // UTF-8 byte of the non-ASCII character.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", StrUtil.md5("abc"));
        assertEquals("a+b%26c%3D%E4%B8%AD", StrUtil.urlEnodeUTF8("a b&c=中"));
    }

    @Test
    public void demoActivityObservesDevicesWhileItLives() throws Exception {
        // The static observer set is private, so it is read by reflection; the same collection
        // object is checked before and after the lifecycle.
        Field field = BaseDevice.class.getDeclaredField("mIDeviceInfoUpdatedSet");
        field.setAccessible(true);
        Collection<?> observers = (Collection<?>) field.get(null);
        // Setup registers the activity in the set, and pause, stop and destroy remove it.
        ActivityController<DemoActivity> demo = Robolectric.buildActivity(DemoActivity.class).setup();
        assertTrue(observers.contains(demo.get()));
        demo.pause().stop().destroy();
        assertFalse(observers.contains(demo.get()));
    }

    /**
     * Adapter over the two PhotoUtil classes, which expose the same static calls but are separate
     * types.
     */
    private interface Photo {
        void camera(Activity a);

        void album(Activity a);

        Uri result(int request, int code, Intent data) throws Throwable;
    }

    /**
     * The camera intent must ask for a capture with request 1699, grant write access, and point at
     * the app's FileProvider authority. A cancelled camera result starts nothing. An OK result
     * starts the crop, and the 40 by 20 image crops to 20 by 20.
     */
    private void checkPhotoUtil(Photo photo, String albumAction, int albumRequest) throws Throwable {
        photo.camera(host);
        IntentForResult shot = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(1699, shot.requestCode);
        assertTrue((shot.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.vellenia.zhkh.fileprovider", output.getAuthority());
        try (OutputStream out = host.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNull(photo.result(1699, Activity.RESULT_CANCELED, null));
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertNull(photo.result(1699, Activity.RESULT_OK, null));
        assertSize(20, 20, crop(photo, output));

        photo.album(host);
        IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(albumAction, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(albumRequest, pick.requestCode);
        // An 800 by 600 pick crops to 500 by 500, so the square is capped at 500 rather than
        // taking the 600-pixel short side.
        File big = new File(host.getCacheDir(), "big.png");
        try (OutputStream out = new FileOutputStream(big)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNull(photo.result(albumRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big))));
        assertSize(500, 500, crop(photo, Uri.fromFile(big)));

        // A missing file still starts a crop. The crop screen fails, and handing its error result
        // back must make the helper throw IOException.
        Uri gone = Uri.fromFile(new File(host.getCacheDir(), "gone.png"));
        photo.result(albumRequest, Activity.RESULT_OK, new Intent().setData(gone));
        try {
            crop(photo, gone);
            fail("a failed crop must throw its error");
        } catch (IOException expected) {
        }
    }

    /** Runs the crop screen the helper started from source and hands its result back to the helper. */
    private Uri crop(Photo photo, Uri source) throws Throwable {
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        assertEquals(source, started.intent.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        // Setting up UCropActivity with the started intent runs the crop; its result code and
        // intent are what the helper receives as an activity result.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        Uri result = photo.result(UCrop.REQUEST_CROP, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // A successful crop returns a URI under a cacheImage path; a failed crop never gets here
        // because result throws first.
        assertTrue(result.getPath().contains("cacheImage"));
        return result;
    }

    private void assertSize(int width, int height, Uri image) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so outWidth and outHeight are filled without loading pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = host.getContentResolver().openInputStream(image)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals(width, options.outWidth);
        assertEquals(height, options.outHeight);
    }

    private <T> DialogUtil.DialogCallback<T> callback() {
        return new DialogUtil.DialogCallback<T>() {
            public void suerBack(T t) { picked = t; }

            public void cancel(T t) { fail("cancel is never called back"); }
        };
    }

    @SuppressWarnings("unchecked")
    private static List<String>[] columns(int n) {
        // Each column holds 8 labels of the form "i-k", so positions 0 to 7 are valid.
        List<String>[] data = new List[n];
        for (int i = 0; i < n; i++) {
            data[i] = new ArrayList<>();
            for (int k = 0; k < 8; k++) {
                data[i].add(i + "-" + k);
            }
        }
        return data;
    }

    /** Turns a wheel as a user's scroll does: it stops on the item and reports it to its listener. */
    private static void turn(WheelPicker wheel, int position) throws Exception {
        // After the move, the private listener is called directly, as a finished scroll would call
        // it, so DialogUtil rebuilds the day wheel for the new month or year.
        wheel.setSelectedItemPosition(position);
        Field field = WheelPicker.class.getDeclaredField("listener");
        field.setAccessible(true);
        ((WheelPicker.OnWheelChangeListener) field.get(wheel)).onWheelSelected(position);
    }

    /** The day wheel stops on its last item when asked past it: that item's number is the month's length. */
    private static int days(WheelPicker day) {
        day.setSelectedItemPosition(99);
        // Positions are zero-based: for February 2024 the last item sits at 28, giving 29.
        return day.getCurrentItemPosition() + 1;
    }
}
