/*
 * Data record for one column, filled from JSON by Gson through four static parsers. Two read a
 * single object and two read a list, and in each pair one form parses the whole text while the
 * other first takes the JSON string stored under a key. The parsers fail in different ways, so
 * callers must check for null, an empty list or a thrown exception, as noted on each. The last
 * three booleans are plain fields that the parsers fill only when the JSON has them.
 */
package com.android.grrb.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewColumn implements Serializable {

    public int columnID;
    public String columnName;
    public String description;
    public String columnStyle;
    public String linkUrl;
    public String channelType;
    public int topCount;
    public String imgUrl;
    public int isHide;
    public int hasSubColumn;
    /**
     * Starts with a fixed label. Gson builds the object through the default constructor, so this
     * value stays unless the JSON supplies keyword.
     */
    public String keyword="分类";
    public String fullColumn;
    public String version;
    public String icon1;
    public String icon2;
    public int localIcon1;
    public int localIcon2;

    public boolean isChosenColumn;
    public boolean isClicked;

    public boolean showcolumn;
    /**
     * Any exception during parsing, malformed JSON included, is swallowed, and the method returns
     * null.
     */
    public static NewColumn objectFromData(String str) {
        NewColumn entity = null;
        try {
               entity=new Gson().fromJson(str,NewColumn.class);
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * Reads the value under key as a string and then parses that string. If str isn't a JSON
     * object or lacks key, the JSONException is printed and null is returned.
     */
    public static NewColumn objectFromData(String str, String key) {
        NewColumn MyConfig = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            MyConfig = new Gson().fromJson(jsonObject.getString(key), NewColumn.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MyConfig;
    }

    /**
     * Parses a JSON array of columns. Nothing is caught here, so malformed input throws to the
     * caller.
     */
    public static List<NewColumn> arrayNewColumnFromData(String str) {
        Type listType = new TypeToken<ArrayList<NewColumn>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * Returns an empty list, not null, when str isn't a JSON object or key is missing, because the
     * list starts empty and the JSONException is only printed.
     */
    public static List<NewColumn> arrayNewColumnFromData(String str, String key) {
        List<NewColumn> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<NewColumn>>() {
            }.getType();
            list = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public String toString() {
        return "NewColumn{" +
                "columnID=" + columnID +
                ", columnName='" + columnName + '\'' +
                ", description='" + description + '\'' +
                ", columnStyle='" + columnStyle + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", channelType='" + channelType + '\'' +
                ", topCount=" + topCount +
                ", imgUrl='" + imgUrl + '\'' +
                ", isHide=" + isHide +
                ", hasSubColumn=" + hasSubColumn +
                ", keyword='" + keyword + '\'' +
                ", fullColumn='" + fullColumn + '\'' +
                ", version='" + version + '\'' +
                ", isChosenColumn=" + isChosenColumn +
                ", isClicked=" + isClicked +
                ", showcolumn=" + showcolumn +
                '}';
    }
}
