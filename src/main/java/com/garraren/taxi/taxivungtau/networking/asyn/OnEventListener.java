/*
 * Listener for a background task's result or its exception.
 */
package com.garraren.taxi.taxivungtau.networking.asyn;

public interface OnEventListener<T> {
    void onSuccess(T object);
    void onFailure(Exception e);
}
