/*
 * Two-way result hook for one HTTP request; onFailure carries no cause, so callers learn only that
 * it failed.
 */
package com.garvobex.onesdk.common.sdkInterface;

/**
 * Result of an OkHttpUtil request, delivered on the main thread. onResponse gets the parsed
 * answer, or null when the body could not be parsed into the requested class.
 */
public interface OkHttpCallBack<T> {

    void onFailure();

    void onResponse(T t);
}
