/*
 * Nested data model: the top level holds a BBean, gid and liveid strings, an int userid and a list
 * of MsBean, and each MsBean pairs a tp string with a BdBean whose only field, extra, is a plain
 * Object. Every field is public and also has a getter and setter that read or write it directly,
 * so both routes touch the same state. Nothing here assigns defaults, so b, ms and the nested
 * beans stay null until they are set.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.util.List;

public class GSLongConnectBean implements ProguardKeep {

    public BBean b;
    public String gid;
    public String liveid;
    /**
     * Declared as a primitive int, so userid can never be null and reads 0 when unset.
     */
    public int userid;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<MsBean> ms;

    public BBean getB() {
        return b;
    }

    public String getGid() {
        return gid;
    }

    public String getLiveid() {
        return liveid;
    }

    public List<MsBean> getMs() {
        return ms;
    }

    public int getUserid() {
        return userid;
    }

    public void setB(BBean b) {
        this.b = b;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setMs(List<MsBean> ms) {
        this.ms = ms;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public static class BBean implements ProguardKeep {
        public String c;
        /**
         * Primitive int, so an absent value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        public int err;
        public String ev;
        public String id;

        public String getC() {
            return c;
        }

        public int getErr() {
            return err;
        }

        public String getEv() {
            return ev;
        }

        public String getId() {
            return id;
        }

        public void setC(String c) {
            this.c = c;
        }

        public void setErr(int err) {
            this.err = err;
        }

        public void setEv(String ev) {
            this.ev = ev;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class MsBean implements ProguardKeep{
        /**
         * bd : {}
         * tp : test
         */

        public BdBean bd;
        public String tp;

        public BdBean getBd() {
            return bd;
        }

        public String getTp() {
            return tp;
        }

        public void setBd(BdBean bd) {
            this.bd = bd;
        }

        public void setTp(String tp) {
            this.tp = tp;
        }

        public static class BdBean implements ProguardKeep{
            /**
             * extra : {}
             */

            public Object extra;

            /**
             * Returns extra as Object, so the caller must check its runtime type, which depends
             * entirely on how the instance was populated, before casting.
             */
            public Object getExtra() {
                return extra;
            }

            public void setExtra(Object extra) {
                this.extra = extra;
            }
        }
    }
}
