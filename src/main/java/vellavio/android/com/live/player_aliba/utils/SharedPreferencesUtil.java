/*
 * Keeps one process-wide SharedPreferences file, opened in private mode, behind static helpers
 * that save and read booleans, strings and ints, plus one that clears the file. newInstance must
 * run first with a context whose application context is an Application. It records that context
 * and the file name in static fields, which getSp reads. getSp opens the preferences on first use
 * and hands the same handle to every later helper call.
 */
package vellavio.android.com.live.player_aliba.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * ==============================================
 * SharedPreferences的辅助类
 * <p/>
 * <p/>
 * ===============================================
 */
public class SharedPreferencesUtil {


    /**
     * The returned instance holds no state; every helper is static and works through the static
     * fields below.
     */
    private volatile static SharedPreferencesUtil mInstance;
    private volatile static SharedPreferences sp;
    //配置文件名
    private volatile static String fileName;
    /**
     * Only the application context is stored here, so no Activity is kept alive by this static
     * reference.
     */
    private volatile static Context mContext;

    /**
     * 私有构造方法
     */
    private SharedPreferencesUtil() {

    }

    /**
     * 初始化singleton对象
     *
     * @param context
     * @param fileName 配置文件名
     */
    public static SharedPreferencesUtil newInstance(final Context context, final String fileName) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null!");
        }

        //保证SharedPreferencesUtil持有的是ApplicationContext的引用，否则会有内存泄露的风险
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            // The file name and context are overwritten on every call, even when the singleton
            // already exists.
            SharedPreferencesUtil.fileName = fileName;
            mContext = appContext;
            // Double-checked locking; volatile makes the new object visible to other threads once
            // assigned.
            if (mInstance == null) {
                synchronized (SharedPreferencesUtil.class) {
                    if (mInstance == null) {
                        mInstance = new SharedPreferencesUtil();
                    }
                }
            }
        } else {
            throw new IllegalStateException("Context must be ApplicationContext!");
        }
        return mInstance;
    }

    private static SharedPreferences getSp() {

        // Calling any helper before newInstance ends here with an exception instead of a
        // NullPointerException.
        if (mContext == null || fileName == null) {
            throw new IllegalStateException("SharedPreferencesUtil not initialized! Call newInstance() first.");
        }

        // The handle is opened once from the current fileName and cached, and later calls reuse
        // it.
        if (sp == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sp == null) {
                    sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                }
            }
        }
        return sp;
    }

    /**
     * 存放布尔值
     *
     * @param key
     * @param value
     */
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences sp = getSp();
        // apply() writes to disk in the background and reports no result, but getBoolean sees the
        // new value at once.
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 获取布尔值
     *
     * @param key
     * @param value
     */
    public static boolean getBoolean(String key, boolean value) {
        SharedPreferences sp = getSp();
        // The second argument is the default returned when the key is absent.
        return sp.getBoolean(key, value);
    }

    /**
     * 存放字符串
     *
     * @param key
     * @param value
     */
    public static void saveString(String key, String value) {
        SharedPreferences sp = getSp();
        sp.edit().putString(key, value).apply();
    }

    /**
     * 获取字符串
     *
     * @param key
     * @param value
     */
    public static String getString(String key, String value) {
        SharedPreferences sp = getSp();
        return sp.getString(key, value);
    }

    public static void saveInt(String key, int value) {
        SharedPreferences sp = getSp();
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int value) {
        SharedPreferences sp = getSp();
        return sp.getInt(key, value);
    }

    public static boolean getClear() {
        // commit() clears synchronously and returns whether the write to disk succeeded; only
        // success is logged.
        boolean result = getSp().edit().clear().commit();
        if (result) {
            Log.e("SharedPreferencesUtil", "SP file cleared successfully.");
        }
        return result;
    }
}
