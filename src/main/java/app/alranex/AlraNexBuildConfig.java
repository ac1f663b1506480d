/*
 * Build-time constants for the emulator-check module: debug flag, build type, flavor and version
 * name and code.
 */
package app.alranex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AlraNexBuildConfig {
  /**
   * Parsed at class load, so unlike the other fields this is not a compile-time constant and
   * callers read it at run time.
   */
  public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("true");

  public static final String PACKAGE_NAME = "com.webank.mbank.securecheck";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "";

  public static final String VERSION_NAME = "v1.0.10";

  public static final int VERSION_CODE = 17;
}
