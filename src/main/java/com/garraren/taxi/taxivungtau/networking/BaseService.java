/*
 * Static helpers that each start one backend call through API.getAPIService() and report the
 * outcome to a ServiceCallback. Every helper enqueues its call asynchronously, so it returns at
 * once and the callback fires later. A 2xx reply goes to returnResult with the converted body. Any
 * other status goes to returnError with the HTTP reason text, and a transport or conversion
 * failure goes to returnError with the exception message. The helpers share no state, so they can
 * be called in any order.
 */
package com.garraren.taxi.taxivungtau.networking;

import com.garraren.taxi.taxivungtau.config.Config;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.model.GeneralResponse;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseService {

    /**
     * Asks the server to resend the activation code for the phone number in sdt, and the reply
     * arrives as a GeneralResponse.
     */
    public static void resendActiveCode(String sdt, ServiceCallback<GeneralResponse> callback) {
        API.getAPIService().resendactive(sdt).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // isSuccessful is true only for status codes 200 to 299. The body can still be
                // null, for example on a 204, and it is passed on as is.
                if (response.isSuccessful()) {
                    callback.returnResult(response.body());
                } else
                    callback.returnError(response.message());
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // Reached on no connection, timeouts and body conversion errors. getMessage can be
                // null, so callers may receive a null error string.
                callback.returnError(t.getMessage());
            }
        });
    }

    /**
     * Submits the activation code actiCode for phone sdt and reports the server's GeneralResponse,
     * using the same success and error routing as resendActiveCode.
     */
    public static void activeAccount(String sdt, String actiCode, ServiceCallback<GeneralResponse> callback) {
        API.getAPIService().active(sdt, actiCode).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    callback.returnResult(response.body());
                } else
                    callback.returnError(response.message());
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                callback.returnError(t.getMessage());
            }
        });
    }

    /**
     * Checks code against token through xacThucFaceGoogle. On success it yields a
     * UserLoginResponse, just like the login helpers below.
     */
    public static void activeFaceGoogleAccount(String code, String token, ServiceCallback<UserLoginResponse> callback) {
        API.getAPIService().xacThucFaceGoogle(code, token).enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                if (response.isSuccessful()) {
                    callback.returnResult(response.body());
                } else
                    callback.returnError(response.message());
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                callback.returnError(t.getMessage());
            }
        });
    }

    /**
     * Logs in with a Facebook user id and token. The company id, the platform "Android" and
     * Config.mNotifyKey are filled in here, so callers pass only the user's credentials.
     * mNotifyKey is read when the call is built, so a key set later is not sent, and Retrofit
     * leaves a null key out of the query.
     */
    public static void loginFace(String userId, String authToken, ServiceCallback<UserLoginResponse> callback) {
        API.getAPIService().loginByFacebook("F2BF", userId, authToken, "Android", Config.mNotifyKey).enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                if (response.isSuccessful()) {
                    callback.returnResult(response.body());
                } else
                    callback.returnError(response.message());
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                callback.returnError(t.getMessage());
            }
        });
    }

    /**
     * Works like loginFace but goes through loginThemSdtFacebook, and it also sends sdt and code
     * along with the user id, token and fixed parameters.
     */
    public static void dangKySdtFace(String sdt, String code, String userId, String authToken, ServiceCallback<UserLoginResponse> callback) {
        API.getAPIService().loginThemSdtFacebook("F2BF", sdt, code, userId, authToken, "Android", Config.mNotifyKey).enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                if (response.isSuccessful()) {
                    callback.returnResult(response.body());
                } else
                    callback.returnError(response.message());
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                callback.returnError(t.getMessage());
            }
        });
    }

    /**
     * Google counterpart of loginFace, with the same fixed company id, platform and notify key and
     * the same callback routing.
     */
    public static void loginGoogle(String userId, String authToken, ServiceCallback<UserLoginResponse> callback) {
        API.getAPIService().loginByGoogle("F2BF", userId, authToken, "Android", Config.mNotifyKey).enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                if (response.isSuccessful()) {
                    callback.returnResult(response.body());
                } else
                    callback.returnError(response.message());
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                callback.returnError(t.getMessage());
            }
        });
    }

    /**
     * Google counterpart of dangKySdtFace. sdt and code go out together with the user id, token
     * and fixed parameters.
     */
    public static void dangKySdtGoogle(String sdt, String code, String userId, String authToken, ServiceCallback<UserLoginResponse> callback) {
        API.getAPIService().loginThemSdtGoogle("F2BF", sdt, code, userId, authToken, "Android", Config.mNotifyKey).enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                if (response.isSuccessful()) {
                    callback.returnResult(response.body());
                } else
                    callback.returnError(response.message());
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                callback.returnError(t.getMessage());
            }
        });
    }

}
