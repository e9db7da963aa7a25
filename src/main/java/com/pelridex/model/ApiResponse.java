/*
 * Jackson-mapped error body; unknown properties are ignored, so extra fields in the body don't
 * break parsing.
 */
package com.pelridex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An error body of the service; only its code is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiResponse {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
