package org.fenratia.huijian.business;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "org.fenratia.huijian.business";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_DEBUG = Boolean.parseBoolean("false");

}
