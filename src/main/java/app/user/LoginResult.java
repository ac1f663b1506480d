/*
 * Plain holder pairing a success flag with the user info produced; both fields are public and
 * mutable.
 */
package app.user;

import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo;

public class LoginResult {
     public boolean success;
     public GSUserInfo userInfo;

    public LoginResult(boolean success, GSUserInfo userInfo) {
        this.success = success;
        this.userInfo = userInfo;
    }
}
