/*
 * Thrown for HTTP 409 when no known code matches; parent of the coded subtypes.
 */
package com.pelridex.exception.api;

public class ConflictException extends ApiException {
}
