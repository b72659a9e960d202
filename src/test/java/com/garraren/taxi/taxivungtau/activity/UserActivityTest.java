/*
 * Exercises the profile screen reached from the main menu after a phone login. It covers showing
 * and editing the name, changing the password against the current one, and picking an avatar from
 * the gallery and uploading it. profile records the phone login type in SharedPrefs, opens
 * MainActivity through MainActivityTest.openMain, clicks the profile menu item and builds
 * UserActivity from the started intent. It then idles the main looper briefly. save taps the save
 * button and waits for a given toast text, which is how each test knows the server round trip has
 * finished.
 */
package com.garraren.taxi.taxivungtau.activity;

import static com.garraren.taxi.taxivungtau.StubServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.StubServer;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Every profile test opens the main screen, which gets the same simulated location as in
        // MainActivityTest.
        MainActivityTest.locateAt(10.3460, 107.0840);
    }

    /** The profile screen, opened from the main screen's menu after a phone login. */
    static UserActivity profile(String phone, String name) {
        // Set before the main screen opens, so the profile treats the account as a phone login;
        // the first test expects the change-phone button to be hidden under it.
        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_SDT);
        MainActivity main = MainActivityTest.openMain(phone, "123456", name);
        // Clears the intents started during launch, so the next one read belongs to the profile
        // menu click.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clickMenuItem(R.id.menu_thong_tin);
        UserActivity user = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs main-looper tasks due within 100 ms, so work the profile posts at start has run
        // before the test reads its fields.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return user;
    }

    static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    static void save(UserActivity user, String toast) {
        user.findViewById(R.id.btn_thaydoithongtin).performClick();
        // Matches on the latest toast's text, so a toast with the same text as an earlier one is
        // only noticed after ShadowToast.reset().
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheUserAndSavesTheEditedName() {
        UserActivity user = profile("0901000014", "Lý Thị Hoa");
        assertEquals("Lý Thị Hoa", text(user, R.id.name));
        assertEquals("0901000014", text(user, R.id.tv_sdt));
        assertEquals("", text(user, R.id.tv_email));
        assertEquals(View.GONE, user.findViewById(R.id.btChangePhone).getVisibility());

        EditText name = user.findViewById(R.id.name);
        long now = SystemClock.uptimeMillis();
        // Lifting a touch two pixels inside the field's right edge, 5 px down, is what switches
        // the read-only name field to editable.
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, name.getWidth() - 2, 5, 0));
        assertTrue(name.isEnabled());
        name.setText("Lý Thị Hoa Mai");
        // Saving copies the new name to the static MainActivity.username and locks the field
        // again.
        save(user, user.getString(R.string.str_saved_success));
        assertEquals("Lý Thị Hoa Mai", MainActivity.username);
        assertFalse(name.isEnabled());
    }

    @Test
    public void aPasswordChangeNeedsTheCurrentPasswordEachTime() {
        UserActivity user = profile("0901000015", "Mai Văn Tùng");
        ((CheckBox) user.findViewById(R.id.checkbox_changepass)).setChecked(true);
        ((EditText) user.findViewById(R.id.ed_oldpass)).setText("sai-mat-khau");
        ((EditText) user.findViewById(R.id.ed_newpass)).setText("654321");
        // A wrong current password is refused with its own toast, and no change is made.
        save(user, user.getString(R.string.str_old_pass_is_wrong));

        ((EditText) user.findViewById(R.id.ed_oldpass)).setText("123456");
        save(user, user.getString(R.string.str_saved_success));
        // The stub server now accepts the new password for this account.
        assertNotNull(StubServer.login("0901000015", "654321"));

        // The next success toast has the same text as the last one, so the toast record is reset
        // to let save see it.
        ShadowToast.reset();
        ((CheckBox) user.findViewById(R.id.checkbox_changepass)).setChecked(true);
        ((EditText) user.findViewById(R.id.ed_oldpass)).setText("654321");
        ((EditText) user.findViewById(R.id.ed_newpass)).setText("abcdef");
        // A second change succeeds only when the password set just above is given as the current
        // one.
        save(user, user.getString(R.string.str_saved_success));
    }

    @Test
    public void anAvatarPickedFromTheGalleryIsUploaded() throws Exception {
        // Granted before the avatar tap; the test expects the choice dialog to appear straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserActivity user = profile("0901000016", "Tạ Thu Hà");
        user.findViewById(R.id.profile).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 1 of the dialog is the gallery choice, as the GET_CONTENT action below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(user).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        File picked = File.createTempFile("avatar", ".png");
        // A real PNG from the stub server's images, read from a path relative to the test's
        // working directory. It is copied to a temp file, and the gallery result returns that
        // file's URI.
        byte[] image = Files.readAllBytes(new File("stubs/server/images/fare_7.png").toPath());
        Files.write(picked.toPath(), image);
        shadowOf(user).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits for the upload success toast; MainActivity.avatar then holds the URL of the stored
        // image.
        waitFor(() -> user.getString(R.string.str_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        try (InputStream stored = new URL(MainActivity.avatar).openStream()) {
            // The bytes are equal one for one, so the uploaded file was stored unchanged.
            assertArrayEquals(image, stored.readAllBytes());
        }
    }
}
