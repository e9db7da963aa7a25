/*
 * LkMobileException subtype; a catch for ApiException does not catch it.
 */
package com.pelridex.exception;

public class UserNotRegisteredException extends LkMobileException {
}
