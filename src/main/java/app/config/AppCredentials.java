/*
 * Plain mutable holder for an app id, key and secret.
 */
package app.config;

public class AppCredentials {

    public String appId = "";
    public String appKey = "";
    public String appSecret = "";
}
