package com.garraren.taxi.taxivungtau.network.util;

/**
 * One key and value of a request's parameters or headers.
 */
public class HttpParam {
    private final String key;
    private final String value;

    public HttpParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
