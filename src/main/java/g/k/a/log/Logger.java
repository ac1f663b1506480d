/*
 * Interface for a sink that receives a tagged log message.
 */
package g.k.a.log;

/**
 * 日志接口
 */
public interface Logger {

    void log(String tag, String string);
}
