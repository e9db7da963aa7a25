/*
 * Maps a user's record dates (entered, last access, last update, validation) to and from JSON as
 * plain strings, without parsing them. Known keys fill the typed fields, and any other key goes
 * through the any-setter into additionalProperties. The any-getter writes those entries back out
 * next to the typed fields, so unknown input keys survive a read-then-write cycle.
 */
package com.pelridex.model.user;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Null dates are dropped on write, and the four known keys are written in the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "dateEntered",
    "dateLastAccess",
    "dateLastUpdate",
    "dateValidation"
})
public class Record {

    @JsonProperty("dateEntered")
    private String dateEntered;
    @JsonProperty("dateLastAccess")
    private String dateLastAccess;
    @JsonProperty("dateLastUpdate")
    private String dateLastUpdate;
    @JsonProperty("dateValidation")
    private String dateValidation;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     *
     * @return The dateEntered
     */
    @JsonProperty("dateEntered")
    public String getDateEntered() {
        return dateEntered;
    }

    /**
     *
     * @param dateEntered The dateEntered
     */
    @JsonProperty("dateEntered")
    public void setDateEntered(String dateEntered) {
        this.dateEntered = dateEntered;
    }

    /**
     *
     * @return The dateLastAccess
     */
    @JsonProperty("dateLastAccess")
    public String getDateLastAccess() {
        return dateLastAccess;
    }

    /**
     *
     * @param dateLastAccess The dateLastAccess
     */
    @JsonProperty("dateLastAccess")
    public void setDateLastAccess(String dateLastAccess) {
        this.dateLastAccess = dateLastAccess;
    }

    /**
     *
     * @return The dateLastUpdate
     */
    @JsonProperty("dateLastUpdate")
    public String getDateLastUpdate() {
        return dateLastUpdate;
    }

    /**
     *
     * @param dateLastUpdate The dateLastUpdate
     */
    @JsonProperty("dateLastUpdate")
    public void setDateLastUpdate(String dateLastUpdate) {
        this.dateLastUpdate = dateLastUpdate;
    }

    /**
     *
     * @return The dateValidation
     */
    @JsonProperty("dateValidation")
    public String getDateValidation() {
        return dateValidation;
    }

    /**
     *
     * @param dateValidation The dateValidation
     */
    @JsonProperty("dateValidation")
    public void setDateValidation(String dateValidation) {
        this.dateValidation = dateValidation;
    }

    /**
     *
     * @return The additionalProperties
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so caller changes appear in the next serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this once for each key without a matching property, and a repeated key
        // overwrites the earlier value; for example, {"dateEntered":"x","foo":1} sets the field
        // and stores foo mapped to 1 here.
        this.additionalProperties.put(name, value);
    }

}
