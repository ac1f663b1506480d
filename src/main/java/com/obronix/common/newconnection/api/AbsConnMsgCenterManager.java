/*
 * Base class that turns raw connection messages into java.util.Observable notifications. The
 * constructor registers a MsgListener with NewConnectionService, and each message that passes the
 * subclass's filterMsg becomes a pooled ConnMessage. That ConnMessage is sent to the observers and
 * released afterwards. The single ConnMsgObserver only receives these once startListenerConnMsg
 * has added it, while register and unregister manage the ConnMsgListener callbacks held inside it.
 * The constructor also installs a ConnectionInterface in ConnImplManager, which forwards
 * registerConnection to this manager.
 */
package com.obronix.common.newconnection.api;

import android.text.TextUtils;
import android.util.Log;

import com.obronix.common.newconnection.api.listener.ConnMsgListener;

import app.msg.MsgListener;
import app.service.ServiceLocator;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Optional;
import java.util.function.Function;

public abstract class AbsConnMsgCenterManager extends Observable {

    public ConnMsgObserver mConnMsgObserver;

    public AbsConnMsgCenterManager() {
        // The forwarding interface is installed before mConnMsgObserver is assigned at the end of
        // the constructor, so registerMsgObserver must not be reached through it until
        // construction has finished.
        setDefaultImpl();
        ServiceLocator.getInstance().getService(NewConnectionService.class).registerMsgDataCenterObserver(new MsgListener() {
            @Override
            public void onNewMsg(JSONObject jsonObject) {

                // filterMsg runs twice for every message, once for this log line and once for the
                // branch, so a subclass's filterMsg should return the same answer both times.
                Log.d("ConnMsgCenterManager", "111onNewMsg() msg: " + jsonObject + " boolean = " + filterMsg(jsonObject));
                if (filterMsg(jsonObject)) {
                    String event = getEvent(jsonObject);
                    Log.d("ConnMsgCenterManager", "onNewMsg() event: " + event);
                    ConnMessage msg = ConnMessage.obtain(event, jsonObject);
                    Log.d("ConnMsgCenterManager", "onNewMsg() msg: " + jsonObject);

                    onMessage(msg);
                }
            }
        });
        // Created here but not yet an observer; until startListenerConnMsg is called,
        // notifyObservers reaches no one and filtered messages are dropped.
        mConnMsgObserver = new ConnMsgObserver();
    }

    private void setDefaultImpl() {
        ConnImplManager.getInstance().setConnectionInterface(new ConnectionInterface() {
            @Override
            public void registerConnection(ConnMsgListener listener) {
                registerMsgObserver(listener);
            }
        });
    }

    public void registerMsgObserver(ConnMsgListener listener) {
        mConnMsgObserver.registerListener(listener);
    }

    public void unRegisterMsgObserver(ConnMsgListener listener) {
        mConnMsgObserver.unRegisterListener(listener);
    }

    public void endListenerConnMsg() {
        // Clears the listeners but leaves mConnMsgObserver added, so messages still reach it and
        // find no listener to call.
        mConnMsgObserver.clearAllListener();
    }


    /**
     * 过滤消息
     *
     * @param jsonObject
     * @return
     */
    public abstract boolean filterMsg(JSONObject jsonObject);


    public void startListenerConnMsg() {
        // Observable.addObserver ignores an observer that is already present, so calling this
        // twice does not deliver a message twice.
        addObserver(mConnMsgObserver);
    }


    public static String getEvent(JSONObject msg) {
        // Reads the event name from b.ev; for example, TEST_JSON gives "s.m", and a message with
        // no b object, or a b without ev, gives "".
        return Optional.ofNullable(msg.optJSONObject("b")).map(new Function<JSONObject, String>() {
            @Override
            public String apply(JSONObject jsonObject) {
                return jsonObject.optString("ev");
            }
        }).orElse("");
    }

    private void onMessage(ConnMessage msg) {

        // java.util.Observable only notifies after setChanged, and notifyObservers clears the flag
        // again, so this must come before each notification.
        setChanged();
        try {
            notifyObservers(msg);
        } finally {
            // The message goes back to the pool in finally, even if an observer throws, so
            // observers must not keep the ConnMessage or its fields past their callback.
            msg.release();
        }
    }


    /**
     * Unlike real messages, test messages skip filterMsg and go straight to the observers.
     */
    public void sendTestMsg(String jsonObj) {

        if (TextUtils.isEmpty(jsonObj)) {
            // A null or empty argument falls back to the built-in sample message.
            jsonObj = AbsConnMsgCenterManager.TEST_JSON;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        String event = getEvent(jsonObject);

        ConnMessage msg = ConnMessage.obtain(event, jsonObject);
        Log.d("ConnMsgCenterManager", "onNewMsg() msg: " + jsonObject + " Thread = " + Thread.currentThread().getName());
        onMessage(msg);

    }


    /**
     * Sample envelope with event "s.m", liveid "100106" and one item in the ms array, used when
     * sendTestMsg gets no input.
     */
    public static final String TEST_JSON = "{\n" +
            "    \"b\":{\n" +
            "        \"ev\":\"s.m\"\n" +
            "    },\n" +
            "    \"blacklist\":null,\n" +
            "    \"dest\":3,\n" +
            "    \"gid\":\"\",\n" +
            "    \"liveid\":\"100106\",\n" +
            "    \"messageId\":\"eos_1tsrhNCUcBW\",\n" +
            "    \"ms\":[\n" +
            "        {\n" +
            "            \"bd\":{\n" +
            "                \"at_uid\":0,\n" +
            "                \"c\":\"oii\",\n" +
            "                \"c_tp\":0,\n" +
            "                \"from\":{\n" +
            "                    \"uid\":333,\n" +
            "                    \"nick\":\"游客3333\"\n" +
            "                },\n" +
            "                \"g_ext\":null,\n" +
            "                \"glc\":\"#FFFFFF\",\n" +
            "                \"msg_id\":154,\n" +
            "                \"privilege_info\":null,\n" +
            "                \"extra\":{\n" +
            "                    \"is_buyed\":true,\n" +
            "                    \"buy_num\":18\n" +
            "                },\n" +
            "                \"to\":null\n" +
            "            },\n" +
            "            \"tp\":\"cr.pub\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"priority\":0,\n" +
            "    \"userid\":333\n" +
            "}";
}
