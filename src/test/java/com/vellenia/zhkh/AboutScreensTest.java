/*
 * Drives the about panel inside MainActivity and the standalone contact, Q&A and version screens,
 * checking the same content either way. Shared helpers read a view's text, check that the contact
 * page copies its address and shows a toast, and compare a list adapter with a string-array
 * resource. Web pages are checked with AppTestBase's wait for the loaded link. The panel test
 * opens each entry in turn, then lets 30 s of simulated time pass and checks that the panel, its
 * content and the mask are all hidden.
 */
package com.vellenia.zhkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellenia.zhkh.activity.ContansActivity;
import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.activity.QaActivity;
import com.vellenia.zhkh.activity.VersionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The about panel of MainActivity, and the same screens on their own. */
public class AboutScreensTest extends AppTestBase {

    @Test
    public void aboutPanelShowsEachPageAndHidesAfter30s() throws Exception {
        // Grants the Bluetooth and location permissions and turns the adapter on before
        // MainActivity starts.
        bleReady();
        MainActivity main = open(new Intent(App.app, MainActivity.class));
        View about = main.findViewById(R.id.about_ll);
        View content = main.findViewById(R.id.about_content_fc);
        assertEquals(View.GONE, about.getVisibility());
        main.findViewById(R.id.abount_iv).performClick();
        assertEquals(View.VISIBLE, about.getVisibility());
        // Opening the panel shows only the menu. The content frame stays hidden until an entry is
        // picked.
        assertEquals(View.GONE, content.getVisibility());

        tap(main, R.id.contact_ll);
        assertEquals(View.VISIBLE, content.getVisibility());
        checkContact(content);

        tap(main, R.id.version_ll);
        assertEquals("Version rev1.0.4", text(content, R.id.version));

        tap(main, R.id.troubleshooting_ll);
        checkList(content, R.array.trouble_qa_arr_q);
        tap(main, R.id.qa_ll);
        checkList(content, R.array.qa_arr_q);

        tap(main, R.id.opt_ll);
        checkPage(content, "/manual.html");
        tap(main, R.id.privacy_ll);
        checkPage(content, "/privacy.html");

        // Simulated time only. After 30 s the panel, its content and the mask all return to GONE.
        idle(30_000);
        assertEquals(View.GONE, about.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mask).getVisibility());
    }

    @Test
    public void contactQaAndVersionScreensByIntent() throws Exception {
        Activity contact = open(new Intent(App.app, ContansActivity.class));
        assertEquals("Contact us", text(contact.getWindow().getDecorView(), R.id.title_tv));
        checkContact(contact.getWindow().getDecorView());

        Activity trouble = open(new Intent(App.app, QaActivity.class).putExtra("type", QaActivity.TYPE_TROUBLE));
        assertEquals("Troubleshooting", text(trouble.getWindow().getDecorView(), R.id.title_tv));
        checkList(trouble.getWindow().getDecorView(), R.array.trouble_qa_arr_q);
        // A missing "type" extra and TYPE_QA both give the Q&A list. Only TYPE_TROUBLE gives the
        // troubleshooting list.
        for (Intent intent : new Intent[]{new Intent(App.app, QaActivity.class),
                new Intent(App.app, QaActivity.class).putExtra("type", QaActivity.TYPE_QA)}) {
            Activity qa = open(intent);
            assertEquals("Q&A", text(qa.getWindow().getDecorView(), R.id.title_tv));
            checkList(qa.getWindow().getDecorView(), R.array.qa_arr_q);
        }

        Activity version = open(new Intent(App.app, VersionActivity.class));
        assertEquals("Version rev1.0.4", text(version.getWindow().getDecorView(), R.id.version));
        // Clicking the left arrow finishes the version screen.
        version.findViewById(R.id.left_im).performClick();
        assertTrue(version.isFinishing());
    }

    private static void tap(Activity main, int id) {
        main.findViewById(id).performClick();
        // idle(0) runs only the tasks already due on the main looper, so the content the click
        // posted is in place before it is checked.
        idle(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void checkContact(View root) {
        // The address in the email field must match what the copy button puts on the clipboard.
        assertEquals("support@example.com", text(root, R.id.email_et));
        root.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) App.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@example.com", clipboard.getText().toString());
        assertEquals("Email address copied", ShadowToast.getTextOfLatestToast());
        // Empties the clipboard so a later check cannot pass on text left from this one.
        clipboard.setText("");
    }

    private static void checkList(View root, int questions) {
        ListView list = root.findViewById(R.id.qa_lv);
        String[] expected = App.app.getResources().getStringArray(questions);
        // Compares the size first and then each item by position, so both missing and reordered
        // questions fail.
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], list.getAdapter().getItem(i));
        }
    }
}
