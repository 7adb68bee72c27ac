/*
 * Serializable wrapper that carries one generic list as its only field.
 */
package com.android.grrb.helper.cache;

import java.io.Serializable;
import java.util.List;

public class ACacheList<T> implements Serializable {
    public List<T> list;
}
