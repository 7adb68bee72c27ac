/*
 * Keeps two lists of ColumnsBean, subscribed and unsubscribed, as Gson JSON in the sp_name_columns
 * preferences, keyed by the ID of the first parent column in AppDateCommon. Every access first
 * points SharedPreferencesUtil at that file with newInstance, then uses its static save and get
 * calls. compareServiceAndLocal renames, adds and drops local columns to match the server's list.
 * It also records the server order in static fields that setListOrder sorts by, so setListOrder
 * needs compareServiceAndLocal to have run first.
 */
package com.android.grrb.utils;

import android.app.Activity;

import com.android.grrb.helper.AppDateCommon;
import com.android.grrb.home.bean.ColumnsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class SpColumnsHelper {
    private static final String SP_CLOUMNS = "sp_name_columns";
    private static final String SP_KEY_SUBSCRIBED_COLUMN = "sp_key_subcolumns_";
    private static final String SP_UNSUBSCRIBED_COLUMN = "sp_key_unsubcolumns_";

    private static Gson mGson;

    public static void saveSubColumnsMessage(Activity context, List<ColumnsBean> columnsBeans) {
        if (mGson == null) mGson = new Gson();
        // Requires AppDateCommon to hold at least one parent column, since get(0) throws on an
        // empty list. The ID suffix keeps the lists for each parent column apart; for example, ID
        // 12 gives the key sp_key_subcolumns_12.
        int serviceID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        if (columnsBeans != null && !columnsBeans.isEmpty()) {
            String mServiceStr = mGson.toJson(columnsBeans);
            SharedPreferencesUtil.newInstance(context, SP_CLOUMNS);
            SharedPreferencesUtil.saveString(SP_KEY_SUBSCRIBED_COLUMN + serviceID, mServiceStr);
        } else {
            SharedPreferencesUtil.newInstance(context, SP_CLOUMNS);
            SharedPreferencesUtil.saveString(SP_KEY_SUBSCRIBED_COLUMN + serviceID, null);
        }
    }

    public static void saveUnSubColumnsMessage(Activity context, List<ColumnsBean> columnsBeans) {
        if (mGson == null) mGson = new Gson();
        int serviceID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        if (columnsBeans != null && !columnsBeans.isEmpty()) {
            String mServiceStr = mGson.toJson(columnsBeans);
            SharedPreferencesUtil.newInstance(context, SP_CLOUMNS);
            SharedPreferencesUtil.saveString(SP_UNSUBSCRIBED_COLUMN + serviceID, mServiceStr);
        } else {
            SharedPreferencesUtil.newInstance(context, SP_CLOUMNS);
            SharedPreferencesUtil.saveString(SP_UNSUBSCRIBED_COLUMN + serviceID, null);
        }
    }

    public static String getSubColumnsMessage(Activity context) {
        if (mGson == null) mGson = new Gson();
        int serviceID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(context, SP_CLOUMNS);
        return SharedPreferencesUtil.getString(SP_KEY_SUBSCRIBED_COLUMN + serviceID, "");
    }

    public static String getUnSubColumnsMessage(Activity context) {
        if (mGson == null) mGson = new Gson();
        int serviceID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(context, SP_CLOUMNS);
        return SharedPreferencesUtil.getString(SP_UNSUBSCRIBED_COLUMN + serviceID, "");
    }

    public static List<ColumnsBean> getSubColumnsList(Activity context) {
        if (mGson == null) mGson = new Gson();
        int serviceID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(context, SP_CLOUMNS);
        String mServiceStr = SharedPreferencesUtil.getString(SP_KEY_SUBSCRIBED_COLUMN + serviceID, "");
        // When nothing is stored, the default "" reaches Gson, which returns null for empty input,
        // so callers must handle a null list.
        return mGson.fromJson(mServiceStr, new TypeToken<List<ColumnsBean>>() {
        }.getType());
    }


    public static List<ColumnsBean> getUnSubColumnsList(Activity context) {
        if (mGson == null) mGson = new Gson();
        int serviceID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(context, SP_CLOUMNS);
        String mServiceStr = SharedPreferencesUtil.getString(SP_UNSUBSCRIBED_COLUMN + serviceID, "");
        return mGson.fromJson(mServiceStr, new TypeToken<List<ColumnsBean>>() {
        }.getType());
    }


    /**
     * Server column IDs and names in server order, rebuilt by each compareServiceAndLocal call;
     * setListOrder ranks by serviceIDList.
     */
    private static ArrayList<Integer> serviceIDList;
    private static ArrayList<String> serviceStrList;

    public static void compareServiceAndLocal(Activity context, List<ColumnsBean> serviceColumnsList) {
        List<ColumnsBean> localSubList = getSubColumnsList(context);
        List<ColumnsBean> localUnSubList = getUnSubColumnsList(context);
        // Copies each server name onto any local column with the same ID in either list, so a
        // renamed column keeps its place and its subscription state.
        for (int i = 0; i < serviceColumnsList.size(); i++) {
            ColumnsBean serviceColumn = serviceColumnsList.get(i);
            // 本地订阅表
            if (localSubList != null && localSubList.size() != 0) {
                for (int j = 0; j < localSubList.size(); j++) {
                    ColumnsBean localColumn = localSubList.get(j);
                    if (localColumn.getColumnID() == serviceColumn.getColumnID()) {
                        if (!localColumn.getColumnName().equals(serviceColumn.getColumnName())) {
                            localColumn.setColumnName(serviceColumn.getColumnName());
                        }
                    }
                }
            }
            // 本地备选表
            if (localUnSubList != null && localUnSubList.size() != 0) {
                for (int j = 0; j < localUnSubList.size(); j++) {
                    ColumnsBean localUnsubColumn = localUnSubList.get(j);
                    if (localUnsubColumn.getColumnID() == serviceColumn.getColumnID()) {
                        if (!localUnsubColumn.getColumnName().equals(serviceColumn.getColumnName())) {
                            localUnsubColumn.setColumnName(serviceColumn.getColumnName());
                        }
                    }
                }
            }
        }
        // Saves the renames now, because the loops below trim localSubList and localUnSubList down
        // to the columns that are gone from the server.
        saveSubColumnsMessage(context, localSubList);
        saveUnSubColumnsMessage(context, localUnSubList);


        // 记录服务器列表排序
        serviceIDList = new ArrayList<>();
        serviceStrList = new ArrayList<>();
        for (int i = 0; i < serviceColumnsList.size(); i++) {
            serviceIDList.add(serviceColumnsList.get(i).getColumnID());
            serviceStrList.add(serviceColumnsList.get(i).getColumnName());

            Loger.e("123", "-------------------111---" + serviceColumnsList.get(i).getColumnID());
            Loger.e("123", "-------------------111---" + serviceColumnsList.get(i).getColumnName());
        }

        // 删除已经添加过的栏目
        for (int i = serviceColumnsList.size() - 1; i >= 0; i--) {
            // Indices run from the end so that remove keeps the lower indices valid. Afterwards
            // serviceColumnsList, the caller's own list, holds only columns new on the server, and
            // the local lists hold only columns the server lacks. For example, server [1,2,4], sub
            // [1,3] and unsub [2] leave [4], [3] and [].
            ColumnsBean service = serviceColumnsList.get(i);
            if (localSubList != null)
                for (int j = localSubList.size() - 1; j >= 0; j--) {
                    ColumnsBean local = localSubList.get(j);
                    if (service.getColumnID() == local.getColumnID()) {
                        serviceColumnsList.remove(i);
                        localSubList.remove(j);
                    }
                }
            if (localUnSubList != null)
                for (int j = localUnSubList.size() - 1; j >= 0; j--) {
                    ColumnsBean local = localUnSubList.get(j);
                    if (service.getColumnID() == local.getColumnID()) {
                        serviceColumnsList.remove(i);
                        localUnSubList.remove(j);
                    }
                }
        }
        // Reloads the full lists from preferences, because the in-memory local lists were trimmed
        // above.
        List<ColumnsBean> savedSubList = getSubColumnsList(context);
        List<ColumnsBean> savedUnSubList = getUnSubColumnsList(context);
        //新增的栏目默认添加到订阅列表中
        if (serviceColumnsList.size() != 0 && savedSubList != null) {
            // In the example, the saved sub list [1,3] becomes [1,3,4].
            savedSubList.addAll(serviceColumnsList);
            saveSubColumnsMessage(context, savedSubList);
        }

        // 删除服务器上已不存在的栏目
        if (localSubList != null && localSubList.size() != 0) {
            // removeAll matches the leftover columns by ColumnsBean.equals; in the example,
            // [1,3,4] minus [3] gives [1,4].
            savedSubList.removeAll(localSubList);
            saveSubColumnsMessage(context, savedSubList);
        }

        if (savedUnSubList != null && localUnSubList != null && localUnSubList.size() != 0) {
            savedUnSubList.removeAll(localUnSubList);
            saveUnSubColumnsMessage(context, savedUnSubList);
        }
    }

    /**
     * Sorts the given list in place by each column's position in the last server list, then
     * returns it. IDs not in that list get index -1 and go first. For example, with server order
     * [5,9,7], local [7,5,3] becomes [3,5,7].
     */
    public static List<ColumnsBean> setListOrder(List<ColumnsBean> localList) {
        // 所有栏目的排序
        Collections.sort(localList, (o1, o2) -> {
            //根据ID排序
            int index1 = serviceIDList.indexOf(o1.getColumnID());
            int index2 = serviceIDList.indexOf(o2.getColumnID());
            serviceIDList.indexOf(o1.getColumnName());
            serviceIDList.indexOf(o2.getColumnName());
            return index1 - index2;
        });
        return localList;
    }
}
