/*
 * Declared lowest first, so ordinal order runs LOW, NORMAL, HIGH.
 */
package com.quavatro.ingkee.network.http.priority;

/**
 * Priority a request is tagged with; requests default to NORMAL.
 */
public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
