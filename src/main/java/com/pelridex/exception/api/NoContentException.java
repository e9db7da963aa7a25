/*
 * Within HelperResponse, only checkRequestResponse throws this, for HTTP 204.
 */
package com.pelridex.exception.api;

public class NoContentException extends ApiException {
}
