/*
 * Holds one picture's full address and a flag for whether its upload succeeded, as public fields
 * with plain getters and setters.
 */
package com.android.grrb.greenhouse.bean;

public class PhotoBean{
    public String imageurl;//图片完整地址，
    public boolean uploadSucess;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public boolean isUploadSucess() {
        return uploadSucess;
    }

    public void setUploadSucess(boolean uploadSucess) {
        this.uploadSucess = uploadSucess;
    }
}
