/*
 * Fans out long-connection messages to local listeners. The inner ListenerAdapter is what gets
 * registered with the global ConnImplManager connection, and each message it receives is passed to
 * every ConnMsgListener in the list, in the order they were added.
 */
package app.newconnection.impl;

import com.obronix.common.newconnection.api.ConnImplManager;
import com.obronix.common.newconnection.api.ConnectionInterface;
import com.obronix.common.newconnection.api.entity.MsgItemResEntity;
import com.obronix.common.newconnection.api.listener.ConnMsgListener;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ConnectionManager implements ConnectionInterface {
    public ArrayList<ConnMsgListener> listeners;
    public ListenerAdapter listenerAdapter;

    public ConnectionManager() {
        listeners = new ArrayList<>();
        listenerAdapter = new ListenerAdapter();
    }

    private void clearListeners() {
        listeners.clear();
    }

    public ListenerAdapter getListenerAdapter() {
        return listenerAdapter;
    }

    /**
     * Non-static inner class, so it can reach the enclosing manager's dispatchMessage and listener
     * list.
     */
    public class ListenerAdapter implements ConnMsgListener {
        @Override
        public void onHandleMessage(String msgId, @NonNull MsgItemResEntity msgItemResEntity) {
            dispatchMessage(msgId, msgItemResEntity);
        }
    }

    @Override
    public void registerConnection(ConnMsgListener connMsgListener) {
        listeners.add(connMsgListener);
        // The same adapter instance is registered again on every call. The list keeps duplicates,
        // so a listener added twice gets each message twice.
        ConnImplManager.getInstance().getConnectionInterface().registerConnection(listenerAdapter);
    }


    public void dispatchMessage(String msgId, MsgItemResEntity msgItemResEntity) {
        for (ConnMsgListener listener : listeners) {
            listener.onHandleMessage(msgId, msgItemResEntity);
        }
    }

}
