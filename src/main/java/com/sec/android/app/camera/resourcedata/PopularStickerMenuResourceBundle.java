/*
 * Extends MenuResourceBundle with the listing details of one popular sticker package: product and
 * app ids, name, price, rating, version fields, an icon URL, an optional icon Bitmap and an
 * integer sticker type. The integer arguments go straight to the parent constructor, and every
 * other field keeps its default until its setter is called. PopularStickerResourceData fills these
 * fields through the setters for each package it lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.graphics.Bitmap;

public final class PopularStickerMenuResourceBundle extends MenuResourceBundle {
    private String appId;
    private String averageRating;
    /**
     * Stays null until setIconImg is called; iconImgURL is held separately, so a bundle can carry
     * the URL without a loaded bitmap.
     */
    private Bitmap iconImg = null;
    private String iconImgURL;
    private String price;
    private String productID;
    private String productName;
    private int mStickerType;
    private String versionCode;
    private String versionName;

    /**
     * Takes any number of ints and forwards them unchanged to MenuResourceBundle;
     * PopularStickerResourceData passes five.
     */
    public PopularStickerMenuResourceBundle(final int... args) {
        super(args);
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public String getAverageRating() {
        return this.averageRating;
    }

    public void setAverageRating(final String averageRating) {
        this.averageRating = averageRating;
    }

    public Bitmap getIconImg() {
        return this.iconImg;
    }

    public void setIconImg(final Bitmap iconImg) {
        this.iconImg = iconImg;
    }

    public String getIconImgURL() {
        return this.iconImgURL;
    }

    public void setIconImgURL(final String url) {
        this.iconImgURL = url;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(final String price) {
        this.price = price;
    }

    public String getProductID() {
        return this.productID;
    }

    public void setProductID(final String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(final String productName) {
        this.productName = productName;
    }

    public int getStickerType() {
        return this.mStickerType;
    }

    public void setStickerType(final int stickerType) {
        this.mStickerType = stickerType;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(final String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(final String versionName) {
        this.versionName = versionName;
    }
}
