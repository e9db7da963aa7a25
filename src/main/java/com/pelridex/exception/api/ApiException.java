package com.pelridex.exception.api;

import com.pelridex.exception.LkMobileException;

/***
 * Base class where all API exceptions derive.
 */
public class ApiException extends LkMobileException {
}
