/*
 * Thin facade over the NvwaConnService registered in ServiceLocator. Each method forwards its
 * arguments unchanged to that service, covering listener registration with or without a method
 * name and sending message maps, with a Callback2, to a user or a scene. The single instance is
 * obtained through getInstance.
 */
package com.obronix.common.nvwaconnsdk.api;

import com.obronix.common.baselibcomponent.util.Singleton;
import com.obronix.common.newconnection.api.listener.ConnMsgListener;

import androidx.annotation.NonNull;

import app.conn.send.Callback2;
import app.service.ServiceLocator;

import java.util.Map;

public class NvwaCaltaTra {
	public static Singleton<NvwaCaltaTra> singleton = new Singleton<NvwaCaltaTra>() {
		@Override
		public NvwaCaltaTra create() {
			return new NvwaCaltaTra();
		}
	};

	public static NvwaCaltaTra getInstance() {
		return singleton.get();
	}

	public NvwaConnService mNvwaConnService;

	/**
	 * The service is looked up only once, here, so NvwaCaltaTraComponent.beforeAppCreate must have
	 * registered it before the first getInstance call.
	 */
	private NvwaCaltaTra() {
		mNvwaConnService = ServiceLocator.getInstance().getService(NvwaConnService.class);
	}

	public void registerBroadcastConnMsg(@NonNull ConnMsgListener listener) {
		mNvwaConnService.registerBroadcastConnMsg(listener);
	}

	public void unRegisterBroadcastConnMsg() {
		mNvwaConnService.unRegisterBroadcastConnMsg();
	}

	public void registerBroadcastConnMsg(String name, @NonNull ConnMsgListener listener) {
		mNvwaConnService.registerBroadcastConnMsg(name, listener);
	}

	public void unRegisterBroadcastConnMsg(String name) {
		mNvwaConnService.unRegisterBroadcastConnMsg(name);
	}

	public void sendMessageToUser(Long uid, Map<String, Object> messageContent, Callback2 callback) {
		mNvwaConnService.sendMessageToUser(uid, messageContent, callback);
	}


	public void sendMessageToScene(String sceneId, Map<String, Object> messageContent, Callback2 callback) {
		mNvwaConnService.sendMessageToScene(sceneId, messageContent, callback);
	}
}
