/*
 * checkRequestResponse throws this for 409 with R409-0; ConflictException catches it.
 */
package com.pelridex.exception.api;

public class QueryLimitReachedException extends ConflictException {
}
