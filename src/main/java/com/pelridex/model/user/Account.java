/*
 * Jackson bean for the account part of the user JSON with one property, authToken; under NON_NULL
 * a null token is left out when written.
 */
package com.pelridex.model.user;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "authToken"
})
public class Account {

    // Sent with every later request as the auth_token header.
    @JsonProperty("authToken")
    private String authToken;

    @JsonProperty("authToken")
    public String getAuthToken() {
        return authToken;
    }

    @JsonProperty("authToken")
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

}
