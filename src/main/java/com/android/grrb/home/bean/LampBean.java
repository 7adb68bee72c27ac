/*
 * Serializable holder of two public strings, title and info, with no accessors.
 */
package com.android.grrb.home.bean;

import java.io.Serializable;

public class LampBean implements Serializable {
    public String title;
    public String info;
}
