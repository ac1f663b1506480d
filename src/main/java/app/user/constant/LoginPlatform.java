/*
 * String keys naming login platforms. The marker annotation is kept only in source, so it affects
 * tooling, not runtime. Facebook uses the short key fb.
 */
package app.user.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LoginPlatform {
    @LoginPlatformAnnotation
    public static final String PHONE = "phone";
    @LoginPlatformAnnotation
    public static final String WEIXIN = "weixin";
    @LoginPlatformAnnotation
    public static final String QQ = "qq";
    @LoginPlatformAnnotation
    public static final String WEIBO = "weibo";
    @LoginPlatformAnnotation
    public static final String FACEBOOK = "fb";

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginPlatformAnnotation {
    }
}
