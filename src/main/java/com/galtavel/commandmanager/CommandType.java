package com.galtavel.commandmanager;

/**
 * 执行方式
 */
public enum CommandType {
    /**
     * 普通工作
     */
    COMMAND,
    /**
     * RX工作
     */
    RXCOMMAND,
    /**
     * 协程执行
     */
    COROUTINE;


    CommandType() {
    }
}
