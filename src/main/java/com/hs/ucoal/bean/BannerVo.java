/*
 * Plain holder for one banner image address, filled through its setter.
 */
package com.hs.ucoal.bean;

/**
 * 首页banner
 */
public class BannerVo {

    private String imageUrl; //图片地址

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
