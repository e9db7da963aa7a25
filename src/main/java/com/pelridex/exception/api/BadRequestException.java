/*
 * HelperResponse throws this for HTTP 400; LanguageNotSupportedException extends it.
 */
package com.pelridex.exception.api;

public class BadRequestException extends ApiException {
}
