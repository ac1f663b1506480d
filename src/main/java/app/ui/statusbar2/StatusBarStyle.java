/*
 * Runtime-retained annotation for types that carries a status bar color and a system UI visibility
 * flag, both readable by reflection on the annotated class. The flag member is marked as needing
 * API 23 (M).
 */
package app.ui.statusbar2;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe: 状态栏样式
 * StatusColor 为状态栏颜色
 * SystemUiFlagType 为Android 6.0以上的状态栏图标样式，默认 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000，即深色图标
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface StatusBarStyle {

    int StatusColor() default 0xFF00D8C9;

    @RequiresApi(api = Build.VERSION_CODES.M)
    int SystemUiFlagType() default View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

}
