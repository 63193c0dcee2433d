package org.sr.srpaas;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "org.sr.srpaas";
  public static final String BUILD_TYPE = "release";
  public static final int PROJECT_TYPE = 0;
  public static final boolean IS_SYSTEM_SU = false;
  public static final int PLATFORM_TYPE = 2;
  public static final String compileSdkVersion = "android-30";
}
