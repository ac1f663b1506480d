/*
 * Plain settings holder read by Logger at init; empty strings fall back to defaults, and
 * maxFileSize defaults to 50 MiB.
 */
package app.log.config;

public class LogConfig {
    public String tag;
    public String logDir;
    public String recorderDir;
    public int mode;
    /**
     * 是否同时输出到控制台
     */
    public boolean consoleOpen;

    // 超过这个大小，旧文件优先删除
    public long maxFileSize = 50 * 1024 * 1024;

    // 文件前缀名
    public String namePrefix;

    // 传给 xlog 的公钥
    public String publicKey = "";

    public boolean showLocation = false;

}
