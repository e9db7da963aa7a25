/*
 * HelperResponse throws this for both HTTP 408 and HTTP 504.
 */
package com.pelridex.exception.api;

public class ServerTimeoutException extends ApiException {
}
