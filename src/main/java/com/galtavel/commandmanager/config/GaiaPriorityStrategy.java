package com.galtavel.commandmanager.config;

/**
 *   指令执行的优先级策略
 */
public enum  GaiaPriorityStrategy {

    /**
     * Values are ordered from highest to lowest priority.
     */
    EXTREMELY_HIGH, // 最高级

    HIGH,  // 高级

    ORDINARY, // 普通级别

    LOW, // 低级

    Very_LOW // 最低级别
}
