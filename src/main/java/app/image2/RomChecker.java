/*
 * Detects two device ROM traits. The first is whether Build exposes a hasSmartBar method. The
 * second is whether the system build.prop carries any of three MIUI properties, and that answer is
 * memoized in a shared static map.
 */
package app.image2;

import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

public class RomChecker {

  public static HashMap<String, Boolean> cache = new HashMap<>();

  /**
   * 是否有SmartBar
   *
   * @return true 是，false 不是
   */
  public static boolean isSmartBarDevice() {
    try {
      // getMethod throws instead of returning null when the method is absent, so any failed lookup
      // lands in the catch and yields false.
      return Build.class.getMethod("hasSmartBar") != null;
    } catch (Exception e) {
      return false;
    }
  }

  public static final String MIUI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
  public static final String MIUI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
  public static final String MIUI_STORAGE_KEY = "ro.miui.internal.storage";

  /**
   * 通过build.prop中的miui属性判断当前系统是否为miui系统，结果会被缓存.
   */
  @RequiresApi(api = 19)
  public static boolean isMiui() {
    // The map only ever holds the key Miui. A failed read also stores false, so later calls reuse
    // the stored answer instead of reading build.prop again.
    if (cache.get("Miui") != null) {
      return cache.get("Miui");
    }
    Properties prop = new Properties();
    try (FileInputStream miuiSettings = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
      prop.load(miuiSettings);
      boolean t = prop.getProperty(MIUI_VERSION_CODE_KEY, null) != null
              || prop.getProperty(MIUI_VERSION_NAME_KEY, null) != null
              || prop.getProperty(MIUI_STORAGE_KEY, null) != null;
      cache.put("Miui", t);
      return t;
    } catch (IOException e) {
      cache.put("Miui", false);
      e.printStackTrace();
      return false;
    }
  }

}
