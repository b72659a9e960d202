/*
 * Callback pair that receives either a parsed result or an error message.
 */
package com.garraren.taxi.taxivungtau.networking;

public interface ServiceCallback<T> {
    void returnResult(T result);
    void returnError(String error);
}
