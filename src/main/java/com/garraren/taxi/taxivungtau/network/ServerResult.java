/*
 * Carries a server reply as an error code, message, JSON content and HTTP status in public mutable
 * fields. Code 0 is success, and isError is true for any nonzero code, so -200, 900 and 901 also
 * count as errors.
 */
package com.garraren.taxi.taxivungtau.network;

import org.json.JSONObject;

public class ServerResult {
	public static final ServerResult OK = new ServerResult(0, null);
	public static final ServerResult ERROR = new ServerResult(-100, null);

	public int errorCode;
	public String message;
	public JSONObject content;
	public int httpErrorCode;

	public ServerResult() {
	}

	public ServerResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public ServerResult(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public boolean isOK() {
		return errorCode == 0;
	}

	public boolean isError() {
		return errorCode != 0;
	}

	public boolean isNoConnection() {
		return errorCode == -200;
	}

	public boolean isAuthFails() {
		return errorCode == 900;
	}

	public boolean isLimitDevices() {
		return errorCode == 901;
	}

	/**
	 * Builds a new instance instead of setting content on the shared OK constant, which every
	 * other user of OK would then see.
	 */
	public static ServerResult okWithContent(JSONObject obj) {
		ServerResult result = new ServerResult(ServerResult.OK.errorCode, ServerResult.OK.message);
		result.content = obj;
		return result;
	}
}
