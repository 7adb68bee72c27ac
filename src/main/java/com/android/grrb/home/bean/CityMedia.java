package com.android.grrb.home.bean;

import com.android.grrb.base.BaseBean;

import java.util.List;

/**
 * Media of a city. No caller reads the entries, so they are kept untyped.
 */
public class CityMedia extends BaseBean {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
