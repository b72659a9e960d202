package com.garraren.taxi.taxivungtau.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR scanner screen that IntentIntegrator starts for the referral code.
 */
public class SmallQRCaptureActivity extends CaptureActivity {
}
