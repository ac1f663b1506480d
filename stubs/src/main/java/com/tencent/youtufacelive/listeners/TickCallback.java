/* Stand-in for the YouTu face-live library's TickCallback (com.tencent.youtufacelive.listeners), not served: told of each colour the reflection mask shows (its index, how long it shows, how many there are). */
package com.tencent.youtufacelive.listeners;

public interface TickCallback {
    void onTick(int index, int duration, int total);
}
