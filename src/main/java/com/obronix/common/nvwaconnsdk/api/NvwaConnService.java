package com.obronix.common.nvwaconnsdk.api;

import com.obronix.common.newconnection.api.listener.ConnMsgListener;

import androidx.annotation.NonNull;

import app.conn.send.Callback2;

import java.util.Map;

/**
 * Implemented by the provider that NvwaCaltaTraComponent registers with the framework.
 */
public interface NvwaConnService {
	/**
	 * 注册连接类消息监听器
	 */
	void registerBroadcastConnMsg(@NonNull ConnMsgListener listener);

	/**
	 * 解注册连接类消息监听器
	 */
	void unRegisterBroadcastConnMsg();

	/***
	 * 注册 连接类消息监听器
	 * @param method  连接类消息的方法名
	 * @param listener 连接类消息监听器
	 */
	void registerBroadcastConnMsg(String method, @NonNull ConnMsgListener listener);

	/***
	 * 解注册 连接类消息的监听器
	 * @param method 连接类消息的方法名
	 */

	void unRegisterBroadcastConnMsg(String method);

	/**
	 * Sends a message to one user; the result comes back through the callback.
	 */
	void sendMessageToUser(Long uid, Map<String, Object> messageContent, Callback2 callback);


	/**
	 * Sends a message to all members of a scene; the result comes back through the callback.
	 */
	void sendMessageToScene(String sceneId, Map<String, Object> messageContent, Callback2 callback);
}
