/*
 * Carries the user's newsletter choice between JSON and Java through Jackson; the single property
 * is left out on output while it is null.
 */
package com.pelridex.model.user;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "wantToReceiveLKNewsLetter"
})
public class Preferences {

    // "true" or "false", kept as the string received.
    @JsonProperty("wantToReceiveLKNewsLetter")
    private String wantToReceiveLKNewsLetter;

    @JsonProperty("wantToReceiveLKNewsLetter")
    public String getWantToReceiveLKNewsLetter() {
        return wantToReceiveLKNewsLetter;
    }

    // Stores the string as given, so any value passes through unchanged, not only "true" or
    // "false".
    @JsonProperty("wantToReceiveLKNewsLetter")
    public void setWantToReceiveLKNewsLetter(String wantToReceiveLKNewsLetter) {
        this.wantToReceiveLKNewsLetter = wantToReceiveLKNewsLetter;
    }

}
