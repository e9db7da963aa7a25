/*
 * Every HelperResponse check method throws this for HTTP 500.
 */
package com.pelridex.exception.api;

public class InternalServerErrorException extends ApiException {
}
