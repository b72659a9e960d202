/*
 * Contract for starting, stopping and querying a sync, with ISyncDataCallback listeners.
 */
package com.garraren.taxi.taxivungtau.network;

public interface ISyncManager {
	void sync();
	void stopSync();
	boolean isSyncRunning();
	void registerSyncDataCallback(ISyncDataCallback callback);
	void unRegisterSyncDataCallback(ISyncDataCallback  callback);
}
