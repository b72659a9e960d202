package com.garraren.taxi.taxivungtau.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's screens. Each screen applies the saved language itself in
 * attachBaseContext through LocaleManager.
 */
public class BaseActivity extends AppCompatActivity {
}
