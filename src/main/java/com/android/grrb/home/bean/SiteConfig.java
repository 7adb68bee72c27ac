/*
 * BaseBean subtype with a root column id and a loosely typed citys value, which two helper methods
 * turn into lists of map keys and map values by reparsing its string form with Gson.
 */
package com.android.grrb.home.bean;

import com.android.grrb.base.BaseBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class SiteConfig extends BaseBean {

    private int rootColumnID;
    private Object citys;

    public int getRootColumnID() {
        return rootColumnID;
    }

    public void setRootColumnID(int rootColumnID) {
        this.rootColumnID = rootColumnID;
    }

    public Object getCitys() {
        return citys;
    }

    public ArrayList<String> getCitysKey() {
        if (getCitys() != null) {
            // Each call parses toString() again; if that text is not a JSON object Gson throws
            // instead of returning a map.
            Map map = new Gson().fromJson(getCitys().toString(), Map.class);
            ArrayList<String> keys = new ArrayList<>();
            keys.addAll(map.keySet());
            return keys;
        } else {
            return null;
        }
    }

    public ArrayList<String> getCitysValue() {
        if (getCitys() != null) {
            Map map = new Gson().fromJson(getCitys().toString(), Map.class);
            ArrayList<String> values = new ArrayList<>();
            for (String key : (Set<String>) map.keySet()) {
                // A value that is not a JSON string, such as a number Gson reads as Double, fails
                // this cast with ClassCastException.
                values.add((String) map.get(key));
            }
            return values;
        } else {
            return null;
        }
    }

    public void setCitys(Object citys) {
        this.citys = citys;
    }
}
