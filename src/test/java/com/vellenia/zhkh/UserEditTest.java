/*
 * Drives UserActivity under Robolectric through its real views and dialogs, then checks each
 * outcome twice: in the result intent the activity finishes with, and in the UserDao row kept for
 * the MAC. Every helper reads the screen field, so a test must call open, or build its own
 * controller and set screen, before using them. The wheel helper turns a dialog's wheel by index,
 * so the tests depend on how indexes map to values, such as age 4 → 20 and height 45 → 175. The
 * photo helper runs the album pick and the crop activity, then feeds both results back to the
 * screen.
 */
package com.vellenia.zhkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.vellenia.zhkh.activity.UserActivity;
import com.vellenia.zhkh.bean.User;
import com.vellenia.zhkh.db.SjtyDatabase;
import com.vellenia.zhkh.db.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** UserActivity / UserInfoView: pickers, photo through the crop screen, save checks, insert or update, back. */
public class UserEditTest extends AppTestBase {
    private static final String MAC = "00:11:22:33:44:70";
    private UserActivity screen;

    private UserActivity open(String extra, String value) {
        Intent intent = new Intent(App.app, UserActivity.class).putExtra(extra, value);
        // setup() runs create, start and resume, so findViewById works as soon as this returns.
        screen = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        return screen;
    }

    private UserDao dao() {
        return SjtyDatabase.getInstance(App.app).getUserDao();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a field's wheel dialog, turns it to this index and presses sure. */
    private void pick(int field, int index) {
        screen.findViewById(field).performClick();
        // The click has just shown this field's wheel dialog, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(com.vellenia.net.R.id.wheel_picker_1)).setSelectedItemPosition(index);
        // Confirming writes the chosen item into the field; index 4 of the age wheel shows 20, as
        // the first test checks.
        dialog.findViewById(com.vellenia.net.R.id.sure_tv).performClick();
    }

    /** Picks a 30x20 PNG from the album and runs the crop screen; returns the cropped file. */
    private File photo() throws Exception {
        File png = new File(App.app.getCacheDir(), "album.png");
        // A real PNG is written so that the crop activity has an image it can load.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        screen.findViewById(R.id.edit_header_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        // Choosing the album must start an ACTION_PICK request; its intent is then used as the
        // request when the reply is delivered.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answering the pick with the file's URI makes the screen start the crop request that is
        // read next.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent cropAsk = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Building UCropActivity from the screen's request runs the crop; the next assert requires
        // it to have finished with RESULT_OK by the end of setup.
        Activity crop = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, cropAsk).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent cropped = shadowOf(crop).getResultIntent();
        // Handing the crop result back sets the header photo, the first thing save checks.
        shadowOf(screen).receiveResult(cropAsk, Activity.RESULT_OK, cropped);
        return new File(com.yalantis.ucrop.UCrop.getOutput(cropped).getPath());
    }

    /** Presses save, expecting it to refuse with one toast, which is returned. */
    private String refusedSave() {
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.save_btn).performClick();
        // Exactly one new toast is required, so a refusal that shows two messages, or none, fails
        // here.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
        assertNull(dao().getUser(MAC));
        return ShadowToast.getTextOfLatestToast();
    }

    private User result() {
        // A successful save finishes the activity with RESULT_OK and the saved user as JSON in the
        // "user" extra.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return new Gson().fromJson(shadowOf(screen).getResultIntent().getStringExtra("user"), User.class);
    }

    @Test
    public void newUserFromPickersAndCroppedPhotoIsStoredAndReturned() throws Exception {
        open("mac", MAC);
        File cropped = photo();
        assertTrue(cropped.isFile());
        ((EditText) screen.findViewById(R.id.user_nikename_et)).setText(" Ann ");
        // Index 1 of the sex wheel shows Female and is stored as "1"; the next three picks give
        // 20, 175 and 70.
        pick(R.id.user_sex_et, 1);
        pick(R.id.user_age_et, 4);
        pick(R.id.user_height_et, 45);
        pick(R.id.user_weight_et, 40);
        assertEquals("Female", text(R.id.user_sex_et));
        assertEquals("20", text(R.id.user_age_et));
        assertEquals("175", text(R.id.user_height_et));
        assertEquals("70", text(R.id.user_weight_et));
        screen.findViewById(R.id.save_btn).performClick();

        User back = result();
        assertEquals(MAC, shadowOf(screen).getResultIntent().getStringExtra("mac"));
        User stored = dao().getUser(MAC);
        // The returned copy and the stored row must agree field by field, with the cropped file's
        // path as the header path.
        for (User u : new User[]{back, stored}) {
            assertEquals("Ann", u.getNikename());
            assertEquals("1", u.getSex());
            assertEquals(20, u.getAge());
            assertEquals(175, u.getHeight());
            assertEquals(70, u.getWeight());
            assertEquals(cropped.getPath(), u.getHeaderPath());
        }
        // Equal ids show that the result carries the id the row has in the table.
        assertEquals(stored.getId(), back.getId());
    }

    @Test
    public void existingUserIsUpdatedAndBackCancels() throws Exception {
        User ann = new User();
        ann.setMac(MAC);
        ann.setNikename("Ann");
        ann.setSex("0");
        ann.setAge(30);
        ann.setHeight(170);
        ann.setWeight(60);
        ann.setHeaderPath("/photos/ann.png");
        dao().insert(ann);
        // Opening with a "user" extra fills the form from that JSON; sex "0" shows as Male.
        open("user", new Gson().toJson(ann));
        assertEquals("Ann", text(R.id.user_nikename_et));
        assertEquals("Male", text(R.id.user_sex_et));
        assertEquals("30", text(R.id.user_age_et));
        ((EditText) screen.findViewById(R.id.user_nikename_et)).setText("Bea");
        // Weight index 50 is 80, replacing the stored 60.
        pick(R.id.user_weight_et, 50);
        screen.findViewById(R.id.save_btn).performClick();
        // Saving a known user updates it: the id in the result and in the table is still ann's.
        assertEquals(ann.getId(), result().getId());
        User stored = dao().getUser(MAC);
        assertEquals(ann.getId(), stored.getId());
        assertEquals("Bea", stored.getNikename());
        assertEquals(80, stored.getWeight());

        // A second screen, for a MAC that has no user, is left first by a back press and then by
        // the left_im view; both must cancel without storing anything.
        open("mac", "00:11:22:33:44:71");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // Even a cancelled result carries the mac extra the screen was opened with.
        assertEquals("00:11:22:33:44:71", shadowOf(screen).getResultIntent().getStringExtra("mac"));
        open("mac", "00:11:22:33:44:71");
        screen.findViewById(R.id.left_im).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(dao().getUser("00:11:22:33:44:71"));
    }

    @Test
    public void formKeepsItsValuesWhenRecreated() {
        ActivityController<UserActivity> form = Robolectric.buildActivity(UserActivity.class,
                new Intent(App.app, UserActivity.class).putExtra("mac", MAC)).setup();
        screen = form.get();
        pick(R.id.user_sex_et, 1);
        pick(R.id.user_age_et, 4);
        // recreate() destroys the activity and builds a new one from its saved state, so the picks
        // survive only if the form saves and restores them.
        screen = form.recreate().get();
        assertEquals("Female", text(R.id.user_sex_et));
        assertEquals("20", text(R.id.user_age_et));
    }

    @Test
    public void saveChecksEachFieldInOrder() throws Exception {
        open("mac", MAC);
        // Save checks the fields in a fixed order (header, sex, age, weight, height, then
        // nickname) and reports only the first that is missing; each step below fills the field
        // just refused, so the next check is reached.
        assertEquals(screen.getString(R.string.user_set_value_err_header), refusedSave());
        photo();
        assertEquals(screen.getString(R.string.user_set_value_err_sex), refusedSave());
        pick(R.id.user_sex_et, 0);
        assertEquals(screen.getString(R.string.user_set_value_err_age), refusedSave());
        pick(R.id.user_age_et, 0);
        assertEquals(screen.getString(R.string.user_set_value_err_weight), refusedSave());
        pick(R.id.user_weight_et, 0);
        assertEquals(screen.getString(R.string.user_set_value_err_height), refusedSave());
        pick(R.id.user_height_et, 0);
        assertEquals(screen.getString(R.string.user_set_value_err_nickname), refusedSave());
        ((EditText) screen.findViewById(R.id.user_nikename_et)).setText("   ");
        assertEquals(screen.getString(R.string.user_set_value_err_nickname), refusedSave());
        ((EditText) screen.findViewById(R.id.user_nikename_et)).setText("Ann");
        screen.findViewById(R.id.save_btn).performClick();
        User saved = result();
        assertEquals("0", saved.getSex());
        // Index 0 of each wheel gives its first value: sex "0", age 16, weight 30, height 130.
        assertEquals(16, saved.getAge());
        assertEquals(30, saved.getWeight());
        assertEquals(130, saved.getHeight());
        assertEquals("Ann", dao().getUser(MAC).getNikename());
    }
}
