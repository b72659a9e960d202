/*
 * Tests the login screen end to end against the stub server. It covers a correct login, the three
 * refused cases, password recovery by SMS, replies dropped after the screen is destroyed, and a
 * remembered password after log-out. logIn types the phone and password, taps sign-in and waits
 * until a new activity is started or the latest dialog or toast changes. It returns the started
 * intent, or null, and callers read the dialog or toast for a refusal. activate and
 * registerAndActivate go through the register form and enter the code the stub server last sent by
 * SMS; ActiveFragmentTest reuses them.
 */
package com.garraren.taxi.taxivungtau.activity.login;

import static com.garraren.taxi.taxivungtau.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.SplashScreenTest;
import com.garraren.taxi.taxivungtau.StubServer;
import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    public static LoginFrActivity openLogin(Intent intent) {
        // Builds and fully starts the login screen; the given intent is how the extras from a
        // log-out reach it.
        return Robolectric.buildActivity(LoginFrActivity.class, intent).setup().get();
    }

    public static void type(LoginFrActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Types the phone and password and taps the login button; the screen the app goes to, or null. */
    public static Intent logIn(LoginFrActivity login, String phone, String password) {
        type(login, R.id.sdtlogin, phone);
        type(login, R.id.passwordlogin, password);
        login.findViewById(R.id.btSignIn).performClick();
        Intent[] next = new Intent[1];
        // Takes a snapshot of the latest toast and dialog after the tap. The wait then notices a
        // new one even when an earlier attempt on the same screen left one behind.
        String toast = ShadowToast.getTextOfLatestToast();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns on whichever comes first; next[0] stays null unless a screen was started.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowAlertDialog.getLatestAlertDialog() != dialog || ShadowToast.getTextOfLatestToast() != toast);
        return next[0];
    }

    @Test
    public void theRightPasswordOpensTheMainScreenWithTheUser() {
        Intent main = logIn(openLogin(new Intent()), "0901000001", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Nguyễn Văn An", main.getStringExtra("username"));
        assertEquals("123456", main.getStringExtra("password"));
        // isLogged is static and is already set by the login, before any MainActivity is built.
        assertTrue(MainActivity.isLogged);
    }

    @Test
    public void aRefusedLoginStaysWithTheServersAnswer() {
        LoginFrActivity login = openLogin(new Intent());
        // A refusal starts no screen; for a wrong password the server's message is shown as a
        // toast.
        assertNull(logIn(login, "0901000001", "sai-mat-khau"));
        assertEquals("Sai mật khẩu", ShadowToast.getTextOfLatestToast());

        assertNull(logIn(login, "0901000002", "123456"));
        // A locked account gets a dialog instead, whose message contains the locked text.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("bị khóa"));

        // An unknown number also gets a dialog; its positive button swaps the fragment in
        // login_fragment for RegisterFragment.
        assertNull(logIn(login, "0909999999", "123456"));
        AlertDialog notRegistered = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.str_tai_khoan_chua_dangky), shadowOf(notRegistered).getMessage().toString());
        notRegistered.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.login_fragment) instanceof RegisterFragment);
    }

    @Test
    public void forgotPasswordSendsANewOneBySmsThatLogsIn() {
        LoginFrActivity login = openLogin(new Intent());
        type(login, R.id.sdtlogin, "0901000006");
        login.findViewById(R.id.btForget).performClick();
        // Recovery for an unregistered number fails with a toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Số điện thoại chưa đăng ký", ShadowToast.getTextOfLatestToast());

        registerAndActivate("0901000006", "matkhau1");
        // Recovery is tried again on a new login screen, after the number has been registered and
        // activated.
        LoginFrActivity again = openLogin(new Intent());
        type(again, R.id.sdtlogin, "0901000006");
        again.findViewById(R.id.btForget).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sent = ShadowDialog.getLatestDialog();
        // The text field of the confirmation dialog holds the message that the password went out
        // by SMS.
        assertEquals(again.getString(R.string.str_gui_pass_qua_sms), ((TextView) sent.findViewById(R.id.ed_ghichu)).getText().toString());
        // The recovery SMS replaces the activation code as the last SMS to this number, and it
        // carries the new password.
        String newPassword = StubServer.lastSmsCode("0901000006");
        assertNotEquals("matkhau1", newPassword);
        // The new password logs in.
        assertEquals(MainActivity.class.getName(), logIn(again, "0901000006", newPassword).getComponent().getClassName());
    }

    /** Registers through the register form and activates with the code from the SMS. */
    static Intent registerAndActivate(String phone, String password) {
        LoginFrActivity login = openLogin(new Intent());
        activate(login, phone, password);
        // The negative button on the activation success dialog logs in; the wait catches the
        // started MainActivity intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null);
        return main[0];
    }

    /** Registers and types the SMS code, up to the dialog that offers to log in. */
    static void activate(LoginFrActivity login, String phone, String password) {
        type(login, R.id.sdtlogin, phone);
        type(login, R.id.passwordlogin, password);
        // Switches to the register form while keeping the phone and password already typed; the
        // wait covers the fragment swap.
        login.findViewById(R.id.togRegister).performClick();
        waitFor(() -> login.findViewById(R.id.btRegister) != null);
        type(login, R.id.register_ten, "Khách Mới");
        login.findViewById(R.id.btRegister).performClick();
        // Registering sends the SMS code and shows the activation form.
        waitFor(() -> login.findViewById(R.id.btActive) != null);
        // Reads the code the stub server has just sent to this number.
        type(login, R.id.activateCode, StubServer.lastSmsCode(phone));
        login.findViewById(R.id.btActive).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The user leaves the screen before the login's reply arrives: the reply is dropped, not a crash. */
    @Test
    public void leavingBeforeALoginReplyArrivesDropsIt() {
        ActivityController<LoginFrActivity> screen = Robolectric.buildActivity(LoginFrActivity.class, new Intent()).setup();
        type(screen.get(), R.id.sdtlogin, "0901000001");
        type(screen.get(), R.id.passwordlogin, "123456");
        screen.get().findViewById(R.id.btSignIn).performClick();
        // The screen is destroyed right after the tap, before the reply can arrive.
        screen.pause().stop().destroy();

        ActivityController<LoginFrActivity> activation = Robolectric.buildActivity(LoginFrActivity.class, new Intent()).setup();
        activate(activation.get(), "0901000020", "matkhau20");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The same for the activation success path: destroyed right after its log-in button is
        // pressed.
        activation.pause().stop().destroy();

        int[] ticks = new int[1];
        // Runs the wait's check 51 times to give both pending replies room to arrive, then checks
        // that neither screen started anything.
        waitFor(() -> ++ticks[0] > 50);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertNull(shadowOf(activation.get()).getNextStartedActivity());
    }

    @Test
    public void rememberedPasswordPrefillsTheLoginScreenAfterLogOut() {
        LoginFrActivity login = openLogin(new Intent());
        ((CheckBox) login.findViewById(R.id.checkbox_savepass)).setChecked(true);
        Intent main = logIn(login, "0901000001", "123456");

        // Builds the main screen from the login's intent, so its log-out menu can be used.
        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(mainScreen).clickMenuItem(R.id.menu_dang_xuat);
        Intent loginAgain = shadowOf(mainScreen).getNextStartedActivity();
        assertEquals(LoginFrActivity.class.getName(), loginAgain.getComponent().getClassName());
        // Log-out finishes the main screen and starts the login screen.
        assertTrue(mainScreen.isFinishing());

        // Because the box was checked at login, the saved phone and password fill the fields.
        LoginFrActivity prefilled = openLogin(loginAgain);
        assertEquals("0901000001", ((EditText) prefilled.findViewById(R.id.sdtlogin)).getText().toString());
        assertEquals("123456", ((EditText) prefilled.findViewById(R.id.passwordlogin)).getText().toString());

        ((CheckBox) prefilled.findViewById(R.id.checkbox_savepass)).setChecked(false);
        // Unchecking the box on the prefilled screen, without any login, is enough for the next
        // screen to open empty and unchecked.
        LoginFrActivity notPrefilled = openLogin(loginAgain);
        assertEquals("", ((EditText) notPrefilled.findViewById(R.id.sdtlogin)).getText().toString());
        assertFalse(((CheckBox) notPrefilled.findViewById(R.id.checkbox_savepass)).isChecked());

        // the next start does not log in again
        assertEquals(Constants.LoginType.LOGIN_SDT, (int) SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class));
        // With the password no longer remembered, a fresh start from the splash goes to the login
        // screen instead of logging in.
        assertEquals(LoginFrActivity.class.getName(), SplashScreenTest.start().getComponent().getClassName());
    }
}
