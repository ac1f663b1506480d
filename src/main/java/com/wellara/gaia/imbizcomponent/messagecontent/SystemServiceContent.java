/*
 * Service message content holding a text body and a URL as two independent strings. Nothing here
 * links the two or checks their values.
 */
package com.wellara.gaia.imbizcomponent.messagecontent;

import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

public class SystemServiceContent extends BaseMessageContent {

    public String system_content;

    public String content_url;

    public String getContent_url() {
        return content_url;
    }

    public String getSystem_content() {
        return system_content;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setSystem_content(String system_content) {
        this.system_content = system_content;
    }
}
