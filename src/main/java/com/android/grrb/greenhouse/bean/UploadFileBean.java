package com.android.grrb.greenhouse.bean;

import com.android.grrb.base.BaseBean;

/**
 * Response to uploadFile, carrying the address of the uploaded file.
 */
public class UploadFileBean extends BaseBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
