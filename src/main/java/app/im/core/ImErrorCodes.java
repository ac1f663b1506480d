package app.im.core;

/**
 * Error code 定义
 */
public class ImErrorCodes {
    //im sdk统一错误极
    public static final int errorCode = -1000;
}
