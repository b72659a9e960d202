/*
 * A status code and a message. RegisterFragment treats status 1 as success.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class GeneralResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
