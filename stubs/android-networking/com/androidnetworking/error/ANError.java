/* Stand-in for Fast Android Networking's error: see com.androidnetworking.AndroidNetworking. */
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }
}
