package com.android.grrb.home.bean;

import java.util.List;

/**
 * The home page image strip: whether to show it and its images.
 */
public class HomeImageBean {

    private boolean show;
    private List<DataBean> data;

    public boolean isShow() {
        return show;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Height as a fraction of the screen width; width/height gives the aspect ratio.
         */
        private double height;
        private double width;
        private String imgUrl;
        private String url;

        public double getHeight() {
            return height;
        }

        public double getWidth() {
            return width;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
