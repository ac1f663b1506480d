/*
 * Every SMS code request in LoginNetManager parses its reply into this class through
 * RspInkeDefault.
 */
package com.obronix.common.user.phone.bean;

import com.obronix.common.network.api.BaseModel;

/**
 * Reply of an SMS code request: the envelope and data.request_id, which the code check sends back.
 */
public class PhoneCodeRespondModel extends BaseModel {

    public Data data;

    public static class Data {

        /**
         * Pass it back unchanged as request_id in the matching login or check.
         */
        public String request_id;
    }
}
