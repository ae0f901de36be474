/*
 * Plain holder for one attachment image address, with a getter and a setter.
 */
package com.hs.ucoal.bean;

/**
 * 附件图片
 */
public class ImageUrlVo {

    private String imageUrl; //图片地址

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
