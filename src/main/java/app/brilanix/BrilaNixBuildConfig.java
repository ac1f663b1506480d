/*
 * Compile-time constants for the camera module's build: debug off, release build type, empty
 * flavor, and a version name and code.
 */
package app.brilanix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BrilaNixBuildConfig {
  public static final boolean DEBUG_ENABLED = false;

  public static final String PACKAGE_NAME = "com.webank.mbank.wecamera";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final String VERSION_NAME = "v1.0.35";

  public static final int VERSION_CODE = 43;
}
