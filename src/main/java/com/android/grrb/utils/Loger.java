/*
 * Static logging calls in d, v, i, e and w forms, each with and without a Throwable. Every body is
 * empty, so a call such as Loger.e(tag, msg) returns at once and writes nothing.
 */
package com.android.grrb.utils;

public class Loger {

    public static void d(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }


    public static void d(String tag, String msg, Throwable ex) {
    }

    public static void v(String tag, String msg, Throwable ex) {
    }

    public static void i(String tag, String msg, Throwable ex) {
    }

    public static void e(String tag, String msg, Throwable ex) {
    }

    public static void w(String tag, String msg, Throwable ex) {
    }
}
