/*
 * Empty marker interface bounding BaseFragment's model type parameter.
 */
package com.android.grrb.base;

public interface IModel {

}
