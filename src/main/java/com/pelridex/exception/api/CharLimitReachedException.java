/*
 * checkRequestResponse throws this for 409 with R409-1; ConflictException catches it.
 */
package com.pelridex.exception.api;

public class CharLimitReachedException extends ConflictException {
}
