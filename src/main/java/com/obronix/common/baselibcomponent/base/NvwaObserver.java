package com.obronix.common.baselibcomponent.base;

/**
 * Marker of the SDK's result observers (success / error callbacks).
 */
public interface NvwaObserver {
}
