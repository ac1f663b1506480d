package com.obronix.common.newconnection.api.datasource;

import com.obronix.common.newconnection.api.ConnImplManager;
import com.obronix.common.newconnection.api.ConnectionInterface;
import com.obronix.common.newconnection.api.entity.MsgItemResEntity;
import com.obronix.common.newconnection.api.listener.ConnMsgListener;

import androidx.annotation.NonNull;

public abstract class ConnectionDataSource implements ConnMsgListener{
    public ConnectionInterface connectionInterface;

    public ConnectionDataSource() {
        // Field initializers have already run, so this check is always true here; the default
        // interface comes from ConnImplManager.
        if (connectionInterface == null){
            connectionInterface = ConnImplManager.getInstance().getConnectionInterface();
        }
    }

    public interface ConnectionDataSourceListener {
        void onNewConnectionMsg(String content);
    }

    /**
     * Subclasses return the message type they accept; onHandleMessage forwards only entities whose
     * type equals it.
     */
    public abstract String getType();

    /**
     * Equality is exact and case-sensitive; a null type on the entity gives false, a null from
     * getType throws.
     */
    public boolean matchEventType(MsgItemResEntity msgItemResEntity) {
        return getType().equals(msgItemResEntity.type);
    }

    /**
     * 监听连接的消息
     * 如果消息和当前消息匹配，再往上回调
     */
    @Override
    public void onHandleMessage(String liveid, @NonNull MsgItemResEntity msgItemResEntity) {
        // A null listener throws here, so setListener must run before messages arrive; a null body
        // also throws.
        if (matchEventType(msgItemResEntity)){
            listener.onNewConnectionMsg(msgItemResEntity.body.toString());
        }
    }

    public ConnectionDataSourceListener listener;

    public void setConnectionInterface(ConnectionInterface connectionInterface) {
        this.connectionInterface = connectionInterface;
    }

    public void setListener(ConnectionDataSourceListener listener) {
        this.listener = listener;
        // Registration happens only here, so replacing the interface after setListener leaves this
        // source on the old one.
        if (connectionInterface != null) {
            connectionInterface.registerConnection(this);
        }
    }
}
