/*
 * Holds everything a gift row draws: three text segments with their colours, the count, the label
 * and the picture. The accessors read and write the public fields directly.
 */
package com.wellara.gaia.imbizcomponent.model;

/**
 * A gift row (content type 22): the three text segments of the gift message (title, receiver,
 * charm) with their colours, the count, the "for whom" label and the gift's picture.
 */
public class BaseImGiftImgModel extends BaseMessageModel {
    public String title;
    public String receiveName;
    public String charm;
    /**
     * The colours are kept as text and are only parsed by whatever draws the segments.
     */
    public String color1;
    public String color2;
    public String color3;
    /**
     * Primitive, so 0 until it is set.
     */
    public int num;
    public String toWhom;
    /**
     * The gift picture's address, as text; null until it is set.
     */
    public String giftImg;

    public BaseImGiftImgModel(long id) {
        super(id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public String getColor3() {
        return color3;
    }

    public void setColor3(String color3) {
        this.color3 = color3;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getToWhom() {
        return toWhom;
    }

    public void setToWhom(String toWhom) {
        this.toWhom = toWhom;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }
}
