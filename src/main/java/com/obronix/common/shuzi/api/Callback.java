/*
 * Single-method callback that ShuziService.getSmid calls later with the id.
 */
package com.obronix.common.shuzi.api;

/**
 * Receives the Shuzilm device id (smid) once it is known.
 */
public interface Callback {
    void onResult(String smid);
}
