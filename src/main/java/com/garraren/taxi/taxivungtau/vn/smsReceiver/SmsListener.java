/*
 * Callback through which SmsReceiver passes each received message body.
 */
package com.garraren.taxi.taxivungtau.vn.smsReceiver;

public interface SmsListener {
    void  messageReceived(String messageText);
}
