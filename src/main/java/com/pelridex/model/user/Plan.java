/*
 * Holds a user's plan as Jackson maps it: a name, a queries limit and a per-query character limit,
 * each read and written under the same JSON name by both its field and its getter and setter pair.
 * Null fields are left out when the object is written, and the others come out in the order name,
 * queriesLimit, queriesCharacterLimit.
 */
package com.pelridex.model.user;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The limits are kept as strings; callers parse them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "name",
    "queriesLimit",
    "queriesCharacterLimit"
})
public class Plan {

    @JsonProperty("name")
    private String name;
    @JsonProperty("queriesLimit")
    private String queriesLimit;
    // Stays null when the JSON lacks it, and under NON_NULL it is then omitted again on output.
    @JsonProperty("queriesCharacterLimit")
    private String queriesCharacterLimit;

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("queriesLimit")
    public String getQueriesLimit() {
        return queriesLimit;
    }

    @JsonProperty("queriesLimit")
    public void setQueriesLimit(String queriesLimit) {
        this.queriesLimit = queriesLimit;
    }

    @JsonProperty("queriesCharacterLimit")
    public String getQueriesCharacterLimit() {
        return queriesCharacterLimit;
    }

    @JsonProperty("queriesCharacterLimit")
    public void setQueriesCharacterLimit(String queriesCharacterLimit) {
        this.queriesCharacterLimit = queriesCharacterLimit;
    }

}
