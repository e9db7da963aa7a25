/*
 * checkLoginResponse throws this for 409 with L409-0; ConflictException catches it.
 */
package com.pelridex.exception.api;

public class UserValidationPendingException extends ConflictException {
}
