/*
 * Handles incoming SMS broadcasts by parsing each PDU and recording on LoginFrActivity whether the
 * sender contains a fixed number. It forwards each message body to the bound SmsListener while
 * LoginFrActivity reports being in the foreground.
 */
package com.garraren.taxi.taxivungtau.vn.smsReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.garraren.taxi.taxivungtau.activity.login.LoginFrActivity;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * Static, so one listener set through bindListener reaches every receiver instance; while it
     * is null, bodies are not forwarded.
     */
    private static SmsListener mListener;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        Object[] pdus = (Object[]) data.get("pdus");
        for (int i = 0; i < pdus.length ; i++) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
            String sender = smsMessage.getDisplayOriginatingAddress();
            Log.d("smsReceiver", "sender with i = "+i +": "+ sender);
            // Each PDU overwrites the flag, so for a message in several parts the last part's
            // sender decides.
            if (sender.contains("+84000000000")){
                LoginFrActivity.isActiveSdt = true;
            } else {
                LoginFrActivity.isActiveSdt = false;
            }

            String messageBody = smsMessage.getMessageBody();
            Log.d("smsReceiver","messageBody: " + messageBody);

            if (LoginFrActivity.isInForground && mListener != null) {
                    mListener.messageReceived(messageBody);
            }

        }
    }
    public static void  bindListener(SmsListener listener) {
        mListener = listener;
    }
}
