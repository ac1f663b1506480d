/*
 * Abstract base with one hook; each subclass decides what release frees.
 */
package com.obronix.common.user.api;

/**
 * Base of the per-platform login executors (phone, WeChat, QQ): release frees what the executor
 * holds (request ids, the platform SDK handle).
 */
public abstract class BaseLoginExec {

    public abstract void release();
}
