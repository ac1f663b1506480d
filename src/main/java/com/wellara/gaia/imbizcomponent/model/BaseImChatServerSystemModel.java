/*
 * Holds a service card's text and link; the accessors read and write the public fields.
 */
package com.wellara.gaia.imbizcomponent.model;

/**
 * A service card row sent by the system (content type 123): its text and the page it links to.
 */
public class BaseImChatServerSystemModel extends BaseMessageModel {
    public String systemContent;
    /**
     * The page the card opens; null until it is set.
     */
    public String contentUrl;

    public BaseImChatServerSystemModel(long id) {
        super(id);
    }

    public String getSystemContent() {
        return systemContent;
    }

    public void setSystemContent(String systemContent) {
        this.systemContent = systemContent;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
