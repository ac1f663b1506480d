/*
 * A plain enum with no fields. The code that checks it gives it meaning.
 */
package com.quavatro.ingkee.network.http;

/**
 * When a request parameter checked by ParamRules.ParamCheck must be non-null: ALWAYS, only when a
 * bound parameter is set (BIND), or never.
 */
public enum When {
    ALWAYS,
    BIND,
    NEVER
}
