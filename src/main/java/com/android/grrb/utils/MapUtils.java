/*
 * Reads HashMap values without failing on a null map, an absent key or a null value, returning a
 * fallback in those cases. It also builds UTF-8 XML bytes from a string map.
 */
package com.android.grrb.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class MapUtils {

    /**
     * map 不存在key或者value为null  返回""
     *
     * @param map
     * @param key
     * @return
     */
    public static String getString(HashMap<String, ?> map, String key) {
        String result = map != null && map.containsKey(key)
                && map.get(key) != null ? map.get(key).toString() : "";
        // A value whose text is the word null is also turned into empty, so a stored "null" and a
        // missing key look the same to callers.
        return "null".equals(result) ? "" : result;
    }

    /**
     * map 不存在key或者value为null  返回0
     *
     * @param map
     * @param key
     * @return
     */
    public static int getInteger(HashMap<String, ?> map, String key) {
        // Parses the value's toString, so Integer 5 or the string "5" give 5, while text such as
        // "5.0" or "" makes Integer.parseInt throw NumberFormatException.
        int result = map != null && map.containsKey(key)
                && map.get(key) != null ? Integer.parseInt(map.get(key).toString()) : 0;
        return result;
    }

    public static JSONArray getJSONArray(HashMap<String, ?> map, String key) {
        return map != null && map.containsKey(key) && map.get(key) != null ? (JSONArray) map.get(key) : null;
    }

    public static ArrayList<HashMap<String, String>> getList(
            HashMap<String, ArrayList<HashMap<String, String>>> map, String key) {
        ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        // If the key is present but maps to null, this returns null rather than the empty list.
        if (map != null && map.containsKey(key)) {
            result = map.get(key);
        }
        return result;
    }

    /**
     * Opens the extraType tags in order, writes one element per map entry in iteration order with
     * content wrapped in CDATA, then closes the tags in reverse. For example, {"a","b"} with
     * {title=x} gives the header, then <a><b><title>x</title></b></a>. Returns null if encoding
     * throws.
     */
    public static byte[] mapToByte(Map<String, String> properties, String[] extraType) {
        byte[] newbytes = null;
        try {
            int len = extraType.length;
            String xmlData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
            for (int i = 0; i < len; i++) {
                xmlData += "<" + extraType[i] + ">";
            }
            for (String key : properties.keySet()) {
                String value = properties.get(key);
                if ("content".equals(key)) {
                    xmlData += "<" + key + "> <![CDATA[" + value + "]]></" + key + ">";
                } else {
                    xmlData += "<" + key + ">" + value + "</" + key + ">";
                }
            }
            for (int i = len; i > 0; i--) {
                xmlData += "</" + extraType[i - 1] + ">";
            }
            newbytes = xmlData.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return newbytes;
    }

}
