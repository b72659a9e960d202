/*
 * Drives SplashScreen under Robolectric with StubServer running. grant pre-grants four runtime
 * permissions and clears recorded starts. next then idles the main looper in 100 ms steps until
 * the splash has started another screen. The tests seed the saved login type and login file, then
 * check three things: where the splash goes, that a second resume logs in only once, and that
 * notification extras in the launch intent reach MainActivity's static fields and the saved
 * payment string.
 */
package com.garraren.taxi.taxivungtau;

import static com.garraren.taxi.taxivungtau.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.activity.login.LoginFrActivity;
import com.garraren.taxi.taxivungtau.activity.login.LoginFragment;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;
import com.garraren.taxi.taxivungtau.vn.SharedRefs.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * Starts the app as the launcher does, the user granting the permissions it asks for, and
     * returns the screen it goes on to.
     */
    public static Intent start(Intent launch) {
        grant();
        return next(Robolectric.buildActivity(SplashScreen.class, launch).setup().get());
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // Clearing the recorded starts keeps an intent from an earlier start, such as the first
        // one in the two-start test below, from being returned as this start's result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The screen that the splash screen goes on to, once its animation has ended. */
    static Intent next(SplashScreen splash) {
        // A one-element array lets the lambda hand back the intent. Each round advances the main
        // looper 100 ms, up to waitFor's 500 rounds, so the splash animation gets time to end.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    public static Intent start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void logsInWithTheSavedPhoneLoginElseOpensTheLoginScreen() {
        // With login type LOGIN_SDT and a saved phone login, the splash goes to MainActivity
        // carrying the phone and name as extras.
        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_SDT);
        LoginFragment.writeToFile("{\"userphone\": \"0901000001\",\"password\": \"123456\",\"useremail\": \"an@example.com\","
                + "\"username\": \"Nguyễn Văn An\",\"regstatus\": \"Reged\"}");
        Intent main = start();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("0901000001", main.getStringExtra("userphone"));
        assertEquals("Nguyễn Văn An", main.getStringExtra("username"));

        // An empty login file makes the same start go to LoginFrActivity instead.
        LoginFragment.writeToFile("");
        assertEquals(LoginFrActivity.class.getName(), start().getComponent().getClassName());
    }

    /** The screen resumes again, as after the permission dialog: the saved login is sent once. */
    @Test
    public void resumingAgainLogsInOnce() {
        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_SDT);
        LoginFragment.writeToFile("{\"userphone\": \"0901000001\",\"password\": \"123456\",\"useremail\": \"\",\"username\": \"\"}");
        grant();
        // pause().resume() after setup gives the screen a second onResume before MainActivity is
        // started.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN)).setup().pause().resume().get();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        // The counter ends the wait on the 21st round, so about 2.1 s of looper time passes with
        // no second start allowed.
        int[] ticks = new int[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return ++ticks[0] > 20;
        });
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aPaymentNotificationReachesTheMainScreenAndTheWallet() {
        // MainActivity's static fields outlive a test in the same JVM, so isInForground is set
        // before the launch.
        MainActivity.isInForground = false;
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.putExtra("Type", "100");
        launch.putExtra("IdCuoc", "501");
        launch.putExtra("Id", "77");
        launch.putExtra("Km", "4.2");
        launch.putExtra("Code", "XT99");
        launch.putExtra("Tien", "45000");
        launch.putExtra("gcm.notification.body", "Xác nhận thanh toán cuốc 501");
        start(launch);

        assertEquals(100, MainActivity.typeNofity);
        assertEquals("501", MainActivity.idCuoc);
        assertEquals("Xác nhận thanh toán cuốc 501", MainActivity.msgNotify);
        // The payment string stored through SharedPrefManager must equal
        // MainActivity.chuoiXacThucThanhToanOnline and hold the IdCuoc and Tien extras as JSON
        // pairs.
        String payment = new SharedPrefManager(RuntimeEnvironment.getApplication()).getChuoiXacThuc();
        assertEquals(MainActivity.chuoiXacThucThanhToanOnline, payment);
        assertTrue(payment.contains("\"IdCuoc\":\"501\"") && payment.contains("\"Tien\":\"45000\""));
    }
}
