/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.android.grrb.home.bean;

public class EventBeanWemedia {
}
