/* Stand-in for the YouTu face-live library's IYTMaskStateListener (com.tencent.youtufacelive.listeners), not served: told of the reflection mask's state (0 prepare, 1 colours running, 2 end). */
package com.tencent.youtufacelive.listeners;

public interface IYTMaskStateListener {
    void onStateChanged(int state);
}
