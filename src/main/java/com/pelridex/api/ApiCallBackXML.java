/*
 * Works like the JSON callback, except that bodies arrive as raw strings.
 */
package com.pelridex.api;

/**
 * Receives the result of an ApiMethodPostXML task on the main thread.
 */
public interface ApiCallBackXML {
    void onSuccess(String response);

    void onFail(int statusCode, String response);
}
