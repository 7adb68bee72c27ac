/*
 * Empty marker interface for presenters, typed by model M and view V.
 */
package com.android.grrb.base;

public interface IPresent<M, V> {
}
