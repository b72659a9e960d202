package com.garraren.taxi.taxivungtau.activity.login;

import static com.garraren.taxi.taxivungtau.StubServer.next;
import static com.garraren.taxi.taxivungtau.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.SplashScreenTest;
import com.garraren.taxi.taxivungtau.StubServer;
import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.activity.SmallQRCaptureActivity;
import com.garraren.taxi.taxivungtau.activity.UserActivity;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;
import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @Before
    public void setUp() {
        StubServer.start();
        LoginManager.getInstance().logOut();
        MainActivity.logouted = false;
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * start-up work has been queued before the caller touches it.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens Facebook's screen from the login screen, signs in and taps log in; the screen the app goes to. */
    static Intent facebook(String account) {
        System.setProperty("stub.facebook.account", account + "|" + System.getProperty("taxi.server") + "/images/F2BF/fare_4.png");
        LoginFrActivity login = LoginFragmentTest.openLogin(new Intent());
        login.findViewById(R.id.fabFace).performClick();
        AuthFaceBookActivity screen = open(AuthFaceBookActivity.class, next(login));
        screen.findViewById(R.id.btn_login_facebook).performClick();
        waitFor(() -> screen.findViewById(R.id.btLoginFace).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btLoginFace).performClick();
        return next(screen);
    }

    /** Signs in with Google (the sign-in screen answers with the account) and taps log in. */
    static Intent google(String account) {
        System.setProperty("stub.google.account", account + "|");
        AuthGoogleActivity screen = open(AuthGoogleActivity.class, new Intent());
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        waitFor(() -> screen.findViewById(R.id.btLoginFace).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btLoginFace).performClick();
        return next(screen);
    }

    /** The add-phone form that a login opens, with its referral section shown for a new account. */
    static RegisterSdtFaceActivity addPhoneForm(Intent addPhone) {
        // A login only reaches this form for an account that has no phone yet. The referral
        // section must be shown there.
        assertEquals(RegisterSdtFaceActivity.class.getName(), addPhone.getComponent().getClassName());
        RegisterSdtFaceActivity register = open(RegisterSdtFaceActivity.class, addPhone);
        assertEquals(View.VISIBLE, register.findViewById(R.id.viewMaGioiThieu).getVisibility());
        return register;
    }

    /**
     * Adds the phone on its screen, then types the SMS code; the screen the app goes to. The code
     * screen's countdown ends with the screen.
     */
    static Intent addPhone(RegisterSdtFaceActivity register, String phone) throws InterruptedException {
        ((EditText) register.findViewById(R.id.faceSdt)).setText(phone);
        register.findViewById(R.id.btXacNhan).performClick();
        Intent verify = next(register);
        assertEquals(ActiveActivity.class.getName(), verify.getComponent().getClassName());
        // Threads alive before the code screen opens are recorded, so the check below only looks
        // at threads that this screen started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ActiveActivity> screen = Robolectric.buildActivity(ActiveActivity.class, verify).setup();
        ActiveActivity active = screen.get();
        ((EditText) active.findViewById(R.id.faceActiveCode)).setText(StubServer.lastSmsCode(phone));
        active.findViewById(R.id.btXacNhan).performClick();
        Intent main = next(active);
        // A correct code must make the code screen finish itself as it hands over to the next
        // screen.
        assertTrue(active.isFinishing());
        // The screen is taken through its whole lifecycle. Then every new thread named like a
        // java.util.Timer thread must end within two seconds, which proves the countdown is
        // stopped when the screen goes.
        screen.pause().stop().destroy();
        for (Thread countdown : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(countdown) && countdown.getName().startsWith("Timer-")) {
                countdown.join(2000);
                assertFalse(countdown.isAlive());
            }
        }
        return main;
    }

    @Test
    public void facebookKnownAccountLogsInAndIsLoggedInAgainAtStart() {
        // The assertions expect this known account to be linked to 0901000004, so it goes straight
        // to the main screen without the add-phone form.
        Intent main = facebook("fb-1001|fbtoken-1001|Phạm Dung|dung@example.com");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("0901000004", main.getStringExtra("userphone"));
        // A social login carries an empty password rather than none.
        assertEquals("", main.getStringExtra("password"));
        assertEquals(Constants.LoginType.LOGIN_FACE, (int) SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class));
        // The phone is stored under the Facebook id itself. That is the entry the splash check
        // below depends on.
        assertEquals("0901000004", SharedPrefs.getInstance().get("fb-1001", String.class));

        // With the saved login type and id-to-phone entry, the next start skips the login screen
        // and opens the main screen for the same phone.
        Intent atStart = SplashScreenTest.start();
        assertEquals(MainActivity.class.getName(), atStart.getComponent().getClassName());
        assertEquals("0901000004", atStart.getStringExtra("userphone"));
    }

    @Test
    public void facebookNewAccountScansAReferralCodeAddsItsPhoneAndVerifiesTheSmsCode() throws InterruptedException {
        // The camera is refused first, so the first tap on the referral field has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RegisterSdtFaceActivity register = addPhoneForm(facebook("fb-3001|fbtoken-3001|Người Mới|moi@example.com"));
        // Runs work already posted to the main looper before the touch is sent.
        ShadowLooper.idleMainLooper(Duration.ofMillis(100).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        EditText referral = register.findViewById(R.id.faceMaGioiThieu);
        long now = SystemClock.uptimeMillis();
        // A touch release two pixels from the field's right edge, five down. The steps below show
        // the screen answering it by asking for the camera, or starting the scanner once it is
        // granted.
        referral.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, referral.getWidth() - 2, 5, 0));
        // the camera refused: asked once, not again from the answer
        ShadowActivity.PermissionsRequest asked = shadowOf(register).getLastRequestedPermission();
        // Feeding the refusal back must not trigger a new request: the last recorded request stays
        // the same object.
        register.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(register).getLastRequestedPermission());
        // Started activities are cleared so that the intent read after the second tap is the
        // scanner's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        referral.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, referral.getWidth() - 2, 5, 0));
        Intent scan = shadowOf(register).getNextStartedActivity();
        assertEquals(SmallQRCaptureActivity.class.getName(), scan.getComponent().getClassName());
        open(SmallQRCaptureActivity.class, scan);
        // The scanner's answer comes back under SCAN_RESULT. Here it holds a phone number used as
        // the referral code, and the screen copies it into the field.
        shadowOf(register).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "0901000001"));
        assertEquals("0901000001", referral.getText().toString());

        Intent main = addPhone(register, "0901000008");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("0901000008", main.getStringExtra("userphone"));
        // After the code is verified, the Facebook id is saved as the current Facebook login, and
        // the new phone is saved under that id.
        assertEquals("fb-3001", SharedPrefs.getInstance().get("shared_pref_login_id_user_face", String.class));
        assertEquals("0901000008", SharedPrefs.getInstance().get("fb-3001", String.class));
    }

    @Test
    public void googleKnownAccountWithoutAPhotoLogsInShowsItsProfileAndStartLogsInOrAsksForThePhone() {
        Intent main = google("gg-2001|google-id-token-2001|Hoàng Em|em@example.com");
        assertEquals("0901000005", main.getStringExtra("userphone"));
        assertEquals("", main.getStringExtra("password"));
        assertEquals(Constants.LoginType.LOGIN_GOOGLE, (int) SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class));
        assertEquals("0901000005", SharedPrefs.getInstance().get("gg-2001", String.class));
        MainActivity home = open(MainActivity.class, main);
        // The profile screen is reached from the main screen's menu, so it is opened from the
        // intent that the menu click starts.
        shadowOf(home).clickMenuItem(R.id.menu_thong_tin);
        UserActivity profile = open(UserActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("Hoàng Em", ((EditText) profile.findViewById(R.id.name)).getText().toString());
        // The change-phone button is shown for this login, which has no password.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btChangePhone).getVisibility());
        assertEquals(MainActivity.class.getName(), SplashScreenTest.start().getComponent().getClassName());

        // No phone was saved under gg-2002 in this test. With it as the saved Google id, the next
        // start is sent back to Google sign-in.
        SharedPrefs.getInstance().put("shared_pref_login_id_user_google", "gg-2002");
        assertEquals(AuthGoogleActivity.class.getName(), SplashScreenTest.start().getComponent().getClassName());

        // the name is saved although the account has no password
        EditText name = profile.findViewById(R.id.name);
        long now = SystemClock.uptimeMillis();
        // The same edge touch used on the referral field comes before typing the new name.
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, name.getWidth() - 2, 5, 0));
        name.setText("Hoàng Thị Em");
        profile.findViewById(R.id.btn_thaydoithongtin).performClick();
        // Saving is asynchronous, so the test waits for the success toast instead of checking
        // right after the click.
        waitFor(() -> profile.getString(R.string.str_saved_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void googleNewAccountIsKeptUnderTheGoogleLoginAfterItsPhoneIsVerified() throws InterruptedException {
        // An account the server does not know goes through the add-phone form and SMS code before
        // reaching the main screen.
        Intent main = addPhone(addPhoneForm(google("gg-4001|google-id-token-4001|Khách Google|kg@example.com")), "0901000009");
        assertEquals("0901000009", main.getStringExtra("userphone"));
        assertEquals("", main.getStringExtra("password"));
        assertEquals(Constants.LoginType.LOGIN_GOOGLE, (int) SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class));
        // The Google id and name of the new account are kept under the Google login keys, so the
        // next start logs in with Google again.
        assertEquals("gg-4001", SharedPrefs.getInstance().get("shared_pref_login_id_user_google", String.class));
        assertEquals("Khách Google", SharedPrefs.getInstance().get("shared_pref_login_name_google", String.class));
        assertEquals(MainActivity.class.getName(), SplashScreenTest.start().getComponent().getClassName());
    }
}
