/*
 * checkResponse and checkLoginResponse throw this for 404; UserNotFoundException extends it.
 */
package com.pelridex.exception.api;

public class NotFoundApiException extends ApiException {
}
