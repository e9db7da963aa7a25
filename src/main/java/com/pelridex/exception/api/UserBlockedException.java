/*
 * checkLoginResponse throws this for 409 with L409-1; ConflictException catches it.
 */
package com.pelridex.exception.api;

public class UserBlockedException extends ConflictException {
}
