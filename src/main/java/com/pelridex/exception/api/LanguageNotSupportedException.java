/*
 * checkRequestResponse throws this for 400 with R400-3; a BadRequestException.
 */
package com.pelridex.exception.api;

public class LanguageNotSupportedException extends BadRequestException {
}
