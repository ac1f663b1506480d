/*
 * Adds only the text, which stays null until setText; the id, sender and conversation come from
 * BaseMessageModel.
 */
package com.wellara.gaia.imbizcomponent.model;

/**
 * A text message row (content type 1).
 */
public class BaseImChatTextModel extends BaseMessageModel {
    public String text;

    public BaseImChatTextModel(long id) {
        super(id);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
