package com.dalteza.fusionapplication;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalteza.hostcore";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hostCoreProd";
  public static final int VERSION_CODE = 172;
  public static final String VERSION_NAME = "1.71.0";
  public static final String DYNAMIC_DEEP_LINK_SCHEME = "hostcore";
  public static final String DYNAMIC_DEEP_LINK_HOST = "navigation";
  public static final String DOCKER_URL = "http://172.17.0.1/app/";
  public static final String APP_AUTH_SCHEME = "hostappauth";
  public static final String APP_AUTH_HOST = "appauth";
  public static final int AAMK_LOCK_SERVICE_CODE = 1;
  public static final String AAMK_APP_ID = "YOUR_AAMK_APP_ID";
  public static final String AAMK_APP_ID_DESCRIPTION = "YOUR_AAMK_APP_ID-1.71.0";
  public static final String AAMK_EMAIL_LOGS_MAIL = "logs@mail.example";
  public static final int DEFAULT_BOOK_SPACE_DAYS_IN_ADVANCE = 30;
  public static final boolean BUILDING_LIST_SORT_SEND_LOCATION = false;
}
