/*
 * Empty class with no fields or methods.
 */
package com.android.grrb.usercenter.bean;

public class GetUserInfo {
}
