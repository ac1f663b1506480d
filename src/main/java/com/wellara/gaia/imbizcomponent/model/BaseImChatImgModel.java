/*
 * Holds an image row's URL and drawn size, and the accessors read and write the public fields
 * directly.
 */
package com.wellara.gaia.imbizcomponent.model;

/**
 * An image message row (content type 2): the image URL and the size the bubble is drawn at, in
 * pixels (MessageListConverter.fitImageSize).
 */
public class BaseImChatImgModel extends BaseMessageModel {
    public String img;
    /**
     * 0 until it is set; this is the bubble's drawn size, not the picture's own size.
     */
    public int width;
    public int height;

    public BaseImChatImgModel(long id) {
        super(id);
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
