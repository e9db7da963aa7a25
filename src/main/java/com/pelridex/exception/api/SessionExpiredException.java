/*
 * checkRequestResponse throws this for 409 with R409-2; ConflictException catches it.
 */
package com.pelridex.exception.api;

public class SessionExpiredException extends ConflictException {
}
