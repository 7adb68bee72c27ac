package com.android.grrb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zycx.jcrb.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2182;
  public static final String VERSION_NAME = "1.5.9";
  public static final String app_id = "com.zycx.jcrb.android";
  public static final String app_global_address = "https://appapi.news.example/api/";
  public static final String app_global_address_no_api = "https://appapi.news.example/";
  public static final String app_global_live_address = "http://appapi.news.example/";
  public static final String epaper_address = "https://web.app.epaper.example/epaper.html?id=1";
  public static final String app_share_localhost = "http://appapi.news.example/h5";
  public static final boolean asApp = Boolean.parseBoolean("false");
  public static final boolean LOG_DEBUG = Boolean.parseBoolean("false");
}
