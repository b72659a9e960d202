/*
 * Stand-in for Facebook's Graph API request (see AccessToken): the "me" request answers with the
 * id, name, email and picture of the account the setting names, when the token is that account's.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Parameters such as the fields to fetch are ignored in this stub, unlike Facebook's SDK,
     * which sends them. The reply here always has id, name, email and picture.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                String[] account = AccessToken.settingAccount();
                if (account != null && account[0].equals(accessToken.getUserId()) && account[1].equals(accessToken.getToken())) {
                    try {
                        me = new JSONObject().put("id", account[0]).put("name", account[2]).put("email", account[3])
                                .put("picture", new JSONObject().put("data", new JSONObject().put("url", account[4])));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
