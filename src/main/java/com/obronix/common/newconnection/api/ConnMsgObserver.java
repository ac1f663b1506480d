/*
 * Receives an event and its JSON envelope and splits the envelope's ms array into items. Gson
 * turns each item into a MsgItemResEntity and copies liveid from the envelope onto it. The entity
 * is then passed with the event to every registered ConnMsgListener in turn. Listeners are held in
 * a CopyOnWriteArrayList, and registration rejects duplicates.
 */
package com.obronix.common.newconnection.api;

import android.util.Log;

import com.google.gson.Gson;
import com.obronix.common.newconnection.api.entity.MsgItemResEntity;
import com.obronix.common.newconnection.api.listener.ConnMsgListener;

import app.text.util.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnMsgObserver extends BaseMsgObserver {

    public static final String TAG = "LiveRoomMsgObserver";

    public List<ConnMsgListener> mLiveRoomMsgListener = new CopyOnWriteArrayList<>();

    public Gson mGson = new Gson();


    @Override
    public void onMessage(String event, JSONObject obj) {
        // Messages with no event or no JSON are dropped before any listener sees them.
        if (StringUtils.isEmpty(event) || obj == null) {
            return;
        }

        Log.d(TAG, "event: " + event + ", json: " + obj);

        handlePubMsg(event, obj);
    }

    private void handlePubMsg(String event, JSONObject json) {
        try {
            // An envelope without an ms array calls no listener.
            JSONArray msgArray = json.optJSONArray("ms");
            if (msgArray != null) {
                for (int i = 0; i < msgArray.length(); i++) {
                    JSONObject msg = (JSONObject) msgArray.get(i);
                    if (msg == null) {
                        continue;
                    }

                    MsgItemResEntity entity = mGson.fromJson(msg.toString(), MsgItemResEntity.class);
                    // liveid comes from the envelope, not the item, so every item of one message
                    // carries the same value; TEST_JSON's single item gets "100106" and event
                    // "s.m".
                    entity.liveid = json.optString("liveid");
                    Log.d(TAG, "mLiveRoomMsgListener listener count = " + mLiveRoomMsgListener.size());
                    // Listeners are called on the delivering thread; registering or removing one
                    // from inside a callback does not affect the snapshot being iterated.
                    for (ConnMsgListener listener : mLiveRoomMsgListener) {
                        Log.d(TAG, "mLiveRoomMsgListener listener = " + listener);
                        listener.onHandleMessage(event, entity);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized makes the contains check and the add one step, so two threads registering the
     * same listener cannot both add it.
     */
    public synchronized void registerListener(ConnMsgListener listener) {
        if (mLiveRoomMsgListener.contains(listener)) {
            Log.d(TAG, "registerCarouselRoomMsgListener listener is existed..");
            return;
        }
        mLiveRoomMsgListener.add(listener);
    }

    public void unRegisterListener(ConnMsgListener listener) {
        mLiveRoomMsgListener.remove(listener);
    }

    public void clearAllListener() {
        mLiveRoomMsgListener.clear();
    }
}
