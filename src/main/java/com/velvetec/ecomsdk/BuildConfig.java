package com.velvetec.ecomsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velvetec.ecomsdk";
  public static final String BUILD_TYPE = "release";
  public static final String UID = "YOUR_UID_HERE";
  public static final String API_URL = "https://www.velvetec.com.ua/r3/%s/api/json-test/index/uid/%s/";

  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "3.0.9";
}
