/*
 * Four hooks that LoginManager calls before and after each login and logout.
 */
package app.login.event;

public interface LoginListener {

    /**
     * 注意：不要在这里执行Model解析和存储的操作，
     * 执行登陆前预置操作，执行异步任务
     */
    void onPreLogin();

    void onPostLogin();

    void onPreLogout();

    void onPostLogout();
}
