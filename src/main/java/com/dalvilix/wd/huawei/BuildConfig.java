package com.dalvilix.wd.huawei;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.dalvilix.wd.huawei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 139;
  public static final String VERSION_NAME = "1.39";
  public static final String LIBRARY_PACKAGE_NAME = "com.dalvilix.wd.huawei";
}
