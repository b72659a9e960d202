/*
 * Tests account activation by SMS code through the login screen, in two cases. In the first, the
 * account has just been registered. In the second, an existing account is not yet activated, and
 * the code is resent and filled in from an incoming SMS. receiveSms builds a GSM SMS-DELIVER PDU
 * for a sender and text and broadcasts it as SMS_RECEIVED, so the screen's own receiver reads it.
 * StubServer.lastSmsCode supplies the code the stub server most recently sent to a number, and
 * LoginFragmentTest supplies the shared login and registration steps.
 */
package com.garraren.taxi.taxivungtau.activity.login;

import static com.garraren.taxi.taxivungtau.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.StubServer;
import com.garraren.taxi.taxivungtau.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ActiveFragmentTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void registeringThenActivatingWithTheSmsCodeLogsIn() {
        // Goes through the register form; the name typed there comes back as the username extra.
        Intent main = LoginFragmentTest.registerAndActivate("0901000007", "matkhau7");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Khách Mới", main.getStringExtra("username"));
    }

    /** An account not yet activated: its login offers activation, resend and the SMS fill the code. */
    @Test
    public void anUnactivatedLoginIsActivatedWithTheResentCodeFromTheIncomingSms() {
        LoginFrActivity login = LoginFragmentTest.openLogin(new Intent());
        // This account exists but is not activated; the dialog's positive button leads to the
        // activation form.
        LoginFragmentTest.logIn(login, "0901000003", "123456");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> login.findViewById(R.id.btGetcode) != null);

        // The code from before the resend, kept to check that the resend produced a different one.
        String before = StubServer.lastSmsCode("0901000003");
        login.findViewById(R.id.btGetcode).performClick();
        // Waits for a shown dialog whose message reports that the code was sent.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Đã gửi mã"));
        String code = StubServer.lastSmsCode("0901000003");
        assertNotEquals(before, code);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // An SMS carrying the code fills the activation field.
        receiveSms("+84000000000", "Ma kich hoat cua ban la " + code);
        EditText field = login.findViewById(R.id.activateCode);
        assertEquals(code, field.getText().toString());
        // A second SMS, from another sender and with other digits, leaves the field as it was.
        receiveSms("+84999999999", "Ma khuyen mai 777777");
        assertEquals(code, field.getText().toString());

        login.findViewById(R.id.btActive).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Kích hoạt thành công!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // The success dialog's negative button logs straight in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A one-element array, so the lambda can store the started intent.
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals("Lê Văn Cường", main[0].getStringExtra("username"));
    }

    /** Delivers an SMS as the phone does: an SMS_RECEIVED broadcast with a GSM deliver PDU. */
    static void receiveSms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        // The sender's digits without the plus sign; the address length byte counts digits, not
        // bytes.
        String digits = from.replace("+", "");
        pdu.write(digits.length());
        pdu.write(0x91); // international number
        // Digits are packed two per byte, with the second digit of each pair in the high nibble:
        // "84" becomes 0x48. An odd count pads the last high nibble with 0xF, so 11 digits take 6
        // bytes.
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write((high << 4) | (digits.charAt(i) - '0'));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x00); // GSM 7-bit
        // The fixed seven-byte field that the deliver layout puts between the coding scheme and
        // the text length.
        pdu.write(new byte[]{0x62, 0x21, (byte) 0x81, 0x01, 0x00, 0x00, 0x00}, 0, 7);
        // Text length counted in 7-bit characters, not bytes; the mask below keeps only the low 7
        // bits of each character.
        pdu.write(text.length());
        int bits = 0;
        int packed = 0;
        for (char c : text.toCharArray()) {
            // Each character's 7 bits are appended after the bits still pending, and every full
            // byte is written out: 8 characters give 56 bits, exactly 7 bytes.
            packed |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(packed & 0xFF);
                packed >>>= 8;
                bits -= 8;
            }
        }
        // Any leftover bits go out in a final partial byte.
        if (bits > 0) {
            pdu.write(packed & 0xFF);
        }
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra holds one byte array per message part; there is a single part here.
        sms.putExtra("pdus", new Object[]{pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // A condition that holds at once; the callers read the field right after this returns.
        waitFor(() -> true);
    }
}
