/*
 * Enumerates four status values: success, error, loading and unloading.
 */
package com.wellara.gaia.rmbasecomponent.http;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING,
    UNLOADING ;
}
