/*
 * checkSignUpResponse throws this for 409 with S409-0; ConflictException catches it.
 */
package com.pelridex.exception.api;

public class UserAlreadyExistsException extends ConflictException {
}
