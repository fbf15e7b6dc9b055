/*
 * Carries the failure text that a pay screen's onErrorResponse receives.
 */
package com.velrorio.http;

/**
 * 网络请求失败（无应答、超时、应答不是JSON）
 */
public class HttpError {
    public final String message;

    public HttpError(String message) {
        this.message = message;
    }
}
