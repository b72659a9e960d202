/*
 * Wraps a non-cancelable dialog that shows only a progress spinner on a transparent background.
 * Callers pair showDialog with hideDialog.
 */
package com.garraren.taxi.taxivungtau.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a request is on its way.
 */
public class ViewLoading {
    private final Dialog mDialog;

    public ViewLoading(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.setContentView(new ProgressBar(activity));
        // Back and outside taps cannot close it, so it stays until hideDialog is called.
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showDialog() {
        mDialog.show();
    }

    public void hideDialog() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
