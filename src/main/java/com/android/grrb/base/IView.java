/*
 * Empty marker interface for view types, generic over T.
 */
package com.android.grrb.base;

public interface IView<T> {

}
