/*
 * Turns a failed HTTP exchange into a typed ApiException: each static method takes the status code
 * and the server's optional error code, and every path throws, so none returns normally.
 * checkResponse looks at the status alone. The login, sign-up and request variants also read the
 * error code, for 404/409, 409 and 400/409 respectively, and pick a subtype of the generic status
 * exception, so a catch for the parent still catches it. Status 0 and any status not listed, 200
 * included, give a plain ApiException.
 */
package com.pelridex.api;

import android.support.annotation.Nullable;

import com.pelridex.exception.api.ApiException;
import com.pelridex.exception.api.BadRequestException;
import com.pelridex.exception.api.CharLimitReachedException;
import com.pelridex.exception.api.ConflictException;
import com.pelridex.exception.api.InternalServerErrorException;
import com.pelridex.exception.api.LanguageNotSupportedException;
import com.pelridex.exception.api.ModuleNotInPlanException;
import com.pelridex.exception.api.NoContentException;
import com.pelridex.exception.api.NotFoundApiException;
import com.pelridex.exception.api.QueryLimitReachedException;
import com.pelridex.exception.api.ServerTimeoutException;
import com.pelridex.exception.api.SessionExpiredException;
import com.pelridex.exception.api.UserAlreadyExistsException;
import com.pelridex.exception.api.UserBlockedException;
import com.pelridex.exception.api.UserNotFoundException;
import com.pelridex.exception.api.UserValidationPendingException;

public class HelperResponse {
    /**
     * errorCode is ignored here; only the status picks the exception.
     */
    public static void checkResponse(final int httpStatusCode, @Nullable final String errorCode) throws ApiException {
        // Status 0 gets a plain ApiException here, the same result the default branch would give.
        if (httpStatusCode == 0) throw new ApiException();
        switch(httpStatusCode) {
            case 400:
                throw new BadRequestException();
            case 404:
                throw new NotFoundApiException();
            case 408:
            case 504:
                throw new ServerTimeoutException();
            case 409:
                throw new ConflictException();
            case 500:
                throw new InternalServerErrorException();
            default:
                throw new ApiException();
        }
    }

    public static void checkLoginResponse(final int httpStatusCode, @Nullable final String errorCode) throws ApiException {
        if (httpStatusCode == 0) throw new ApiException();
        // Concatenating with an empty string turns a null errorCode into the text "null", so the
        // string switch below never receives null, which would throw NullPointerException; such a
        // code matches no case and falls to the default.
        String completeErrorCode = "" + errorCode;
        switch(httpStatusCode) {
            case 400:
                throw new BadRequestException();
            case 404:
                // Example: (404, "L404-0") throws UserNotFoundException, while (404, null) throws
                // NotFoundApiException.
                switch (completeErrorCode) {
                    case "L404-0": throw new UserNotFoundException();
                    default: throw new NotFoundApiException();
                }
            case 408:
            case 504:
                throw new ServerTimeoutException();
            case 409:
                // Any code other than these two, null included, gives a plain ConflictException.
                switch (completeErrorCode) {
                    case "L409-0": throw new UserValidationPendingException();
                    case "L409-1": throw new UserBlockedException();
                    default: throw new ConflictException();
                }
            case 500:
                throw new InternalServerErrorException();
            default:
                throw new ApiException();
        }
    }

    public static void checkSignUpResponse(final int httpStatusCode, @Nullable final String errorCode) throws ApiException {
        if (httpStatusCode == 0) throw new ApiException();
        String completeErrorCode = "" + errorCode;
        // There is no 404 case here, so a 404 during sign-up ends in the default ApiException.
        switch(httpStatusCode) {
            case 400:
                throw new BadRequestException();
            case 408:
            case 504:
                throw new ServerTimeoutException();
            case 409:
                switch (completeErrorCode) {
                    case "S409-0": throw new UserAlreadyExistsException();
                    default: throw new ConflictException();
                }
            case 500:
                throw new InternalServerErrorException();
            default:
                throw new ApiException();
        }
    }

    public static void checkRequestResponse(final int httpStatusCode, @Nullable final String errorCode) throws ApiException {
        if (httpStatusCode == 0) throw new ApiException();
        String completeErrorCode = "" + errorCode;
        switch (httpStatusCode) {
            // Only this variant treats 204 as an error; the other methods send 204 to the default
            // ApiException.
            case 204:
                throw new NoContentException();
            case 400:
                // R400-3 gives LanguageNotSupportedException, a BadRequestException subtype; any
                // other code gives the plain BadRequestException.
                switch (completeErrorCode) {
                    case "R400-3": throw new LanguageNotSupportedException();
                    default: throw new BadRequestException();
                }
            case 408:
            case 504:
                throw new ServerTimeoutException();
            case 409:
                // Four codes map to ConflictException subtypes; for example (409, "R409-2") throws
                // SessionExpiredException, and (409, "R409-9") throws ConflictException.
                switch (completeErrorCode) {
                    case "R409-0": throw new QueryLimitReachedException();
                    case "R409-1": throw new CharLimitReachedException();
                    case "R409-2": throw new SessionExpiredException();
                    case "R409-3": throw new ModuleNotInPlanException();
                    default: throw new ConflictException();
                }
            case 500:
                throw new InternalServerErrorException();
            default:
                throw new ApiException();
        }
    }
}
