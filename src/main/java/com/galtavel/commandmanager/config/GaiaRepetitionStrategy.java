/*
 * Four constants; the shown code attaches no behavior to any of them.
 */
package com.galtavel.commandmanager.config;

/**
 * 指令重复策略
 *
 *  针对重复的指令id的策略
 */
public enum  GaiaRepetitionStrategy {

    NONE,

    ADDEND,

    KEEP,

    REPLACE,
}
