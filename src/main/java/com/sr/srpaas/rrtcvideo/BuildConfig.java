package com.sr.srpaas.rrtcvideo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sr.srpaas.rrtcvideo";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_SYSTEM_SU = false;
  public static final String compileSdkVersion = "android-30";
}
