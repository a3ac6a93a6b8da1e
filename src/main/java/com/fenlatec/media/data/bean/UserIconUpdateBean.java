/*
 * Carries an image URL that is fixed at construction and can only be read afterward.
 */
package com.fenlatec.media.data.bean;

public class UserIconUpdateBean {

    private String imageUrl;
    public UserIconUpdateBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
