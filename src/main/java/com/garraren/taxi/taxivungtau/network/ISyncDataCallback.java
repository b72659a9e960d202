/*
 * Listener told when a sync starts and when it fails.
 */
package com.garraren.taxi.taxivungtau.network;

public interface ISyncDataCallback {
	void onSyncStart();
	void onSyncError(Exception e);
}
