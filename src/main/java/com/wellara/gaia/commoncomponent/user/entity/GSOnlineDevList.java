/*
 * Nested model pairing a boxed Long uid with a list of DevBean entries, one for each device, where
 * each entry's ExtraBean holds a single untyped is_living value. Every field is public and also
 * reachable through a getter and setter that read or write it directly. Nothing sets defaults, so
 * dev and each extra stay null until assigned.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.util.List;

public class GSOnlineDevList implements  ProguardKeep{

    /**
     * Boxed Long, so uid may be null, and assigning it to a long without a check throws
     * NullPointerException.
     */
    public Long uid;
    public List<DevBean> dev;

    public List<DevBean> getDev() {
        return dev;
    }

    public Long getUid() {
        return uid;
    }

    public void setDev(List<DevBean> dev) {
        this.dev = dev;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public static class DevBean implements ProguardKeep {
        public String unit_type;
        public ExtraBean extra;
        public String did;
        /**
         * The login time is kept as a String, so any time comparison needs parsing first.
         */
        public String login_time;
        /**
         * An int flag rather than a boolean; it reads 0 when unset.
         */
        public int is_online;

        public String getUnit_type() {
            return unit_type;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public String getDid() {
            return did;
        }

        public String getLogin_time() {
            return login_time;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setUnit_type(String unit_type) {
            this.unit_type = unit_type;
        }

        public void setExtra(ExtraBean extra) {
            this.extra = extra;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setLogin_time(String login_time) {
            this.login_time = login_time;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public static class ExtraBean implements ProguardKeep{
            /**
             * is_living :
             */

            public Object is_living;

            /**
             * Declared as Object, so check the runtime type before casting.
             */
            public Object getIs_living() {
                return is_living;
            }

            public void setIs_living(Object is_living) {
                this.is_living = is_living;
            }
        }
    }
}
