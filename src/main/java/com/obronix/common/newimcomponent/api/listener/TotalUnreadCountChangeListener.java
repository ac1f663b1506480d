/*
 * Single callback carrying the whole total, not the difference from the last one.
 */
package com.obronix.common.newimcomponent.api.listener;

/**
 * Told of the total unread message count whenever the engine learns it.
 */
public interface TotalUnreadCountChangeListener {
    void onTotalUnreadCountChange(int unreadCount);
}
