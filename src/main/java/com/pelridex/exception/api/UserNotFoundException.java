/*
 * checkLoginResponse throws this for 404 with L404-0; NotFoundApiException catches it.
 */
package com.pelridex.exception.api;

public class UserNotFoundException extends NotFoundApiException {
}
