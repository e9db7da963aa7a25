/*
 * Two-outcome callback: success carries the JSON body, failure carries the HTTP status and
 * possibly a body.
 */
package com.pelridex.api;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Receives the result of an ApiMethod*JSON task on the main thread.
 */
public interface ApiCallBackJSON {
    void onSuccess(JSONObject response);

    void onFail(int statusCode, @Nullable JSONObject response);
}
