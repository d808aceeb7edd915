package com.evrabex.epaper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evrabex.epaper";
  public static final String BUILD_TYPE = "P";
  public static final String FLAVOR = "sandesh";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "3.9";
}
