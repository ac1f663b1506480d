/*
 * Two-outcome callback generic in both data and platform, so one interface serves every login and
 * bind platform.
 */
package com.obronix.common.user.api;

/**
 * Result of a platform call: the data on success, the code and message on failure; both carry the
 * platform they come from ("phone", "weixin", ...).
 *
 * @param <A> the data type
 * @param <B> the platform type
 */
public interface Callback<A, B> {

    void onSuccess(B platform, A data);

    void onFailure(B platform, int errorCode, String errorMessage);
}
