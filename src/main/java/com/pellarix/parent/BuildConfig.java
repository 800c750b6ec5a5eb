package com.pellarix.parent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pellarix.parent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "defaultChannel";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
  // Fields from default config.
  public static final boolean API_SOFT = true;
  public static final String CHANNEL_VALUE = "A-default";
}
