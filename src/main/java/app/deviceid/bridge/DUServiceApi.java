/*
 * Binder interface of the remote device-id service, with nine calls: integer code queries and
 * updates, event notifications, a string lookup, a status query and map fetches. Two of the map
 * fetches pass an IdResultCallback across the process boundary. Every call can throw
 * RemoteException when the remote side fails.
 */
package app.deviceid.bridge;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface DUServiceApi extends IInterface {

    Map fetchMap(String key, String value, String pkg) throws RemoteException;

    Map fetchMapAsync(String key, String type, IdResultCallback handler) throws RemoteException;

    Map fetchMapWithCallback(String key, String type, String pkg, IdResultCallback callback) throws RemoteException;

    String getValue(String value, String key) throws RemoteException;

    void notifyEvent(String key, String value) throws RemoteException;

    int queryCode(String type, String key) throws RemoteException;

    int queryStatus() throws RemoteException;

    void submitAsync(String key, String value) throws RemoteException;

    int setCode(String key, String value) throws RemoteException;
}
