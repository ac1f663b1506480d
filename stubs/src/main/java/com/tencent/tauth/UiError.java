/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth, which no registry serves here), written from
 * the app's callers: the error a QQ SDK call reports.
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
