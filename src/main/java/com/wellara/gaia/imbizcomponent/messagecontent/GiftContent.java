/*
 * Gift message content with a 2x icon reference and a list of CBean entries, each holding two
 * strings. Values pass straight through the public fields or the getters and setters.
 */
package com.wellara.gaia.imbizcomponent.messagecontent;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

import java.util.List;

public class GiftContent extends BaseMessageContent {

    public String gift_icon_2x;

    /**
     * Null until set; getC returns this same list reference, so changes to the returned list
     * change this object.
     */
    public List<CBean> c;

    public static class CBean implements ProguardKeep {
        public String msg;

        public String cl;

        public String getCl() {
            return cl;
        }

        public String getMsg() {
            return msg;
        }

        public void setCl(String cl) {
            this.cl = cl;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public List<CBean> getC() {
        return c;
    }

    public String getGift_icon_2x() {
        return gift_icon_2x;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public void setGift_icon_2x(String gift_icon_2x) {
        this.gift_icon_2x = gift_icon_2x;
    }
}
