/*
 * Stand-in for Facebook's login button (see com.facebook.AccessToken): a tap signs in the account
 * the setting names and reports it to the registered callback, or reports a cancel without one.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends AppCompatButton {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap signs in at once through LoginManager with no Facebook login screen. The SDK's
        // button opens one and reports the result through the CallbackManager.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LoginResult result = LoginManager.getInstance().logIn();
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onCancel();
                        }
                    }
                });
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
