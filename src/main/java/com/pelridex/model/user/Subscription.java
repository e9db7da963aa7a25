/*
 * Maps a user's subscription (entry date, renewal date, a nested Plan and the remaining query
 * count) to and from JSON. Known keys fill the typed fields, and unknown keys go through the
 * any-setter into additionalProperties. The any-getter writes those entries back out, so fields
 * this class does not model are kept across a round trip.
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
 * Null fields are omitted on write, and the four known keys are written in the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "dateEntered",
    "dateRenewal",
    "plan",
    "queriesLeft"
})
public class Subscription {

    @JsonProperty("dateEntered")
    private String dateEntered;
    @JsonProperty("dateRenewal")
    private String dateRenewal;
    @JsonProperty("plan")
    private Plan plan;
    @JsonProperty("queriesLeft")
    private String queriesLeft;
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
     * @return The dateRenewal
     */
    @JsonProperty("dateRenewal")
    public String getDateRenewal() {
        return dateRenewal;
    }

    /**
     *
     * @param dateRenewal The dateRenewal
     */
    @JsonProperty("dateRenewal")
    public void setDateRenewal(String dateRenewal) {
        this.dateRenewal = dateRenewal;
    }

    /**
     *
     * @return The plan
     */
    @JsonProperty("plan")
    public Plan getPlan() {
        return plan;
    }

    /**
     *
     * @param plan The plan
     */
    @JsonProperty("plan")
    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    /**
     *
     * @return The queriesLeft
     */
    @JsonProperty("queriesLeft")
    public String getQueriesLeft() {
        return queriesLeft;
    }

    /**
     *
     * @param queriesLeft The queriesLeft
     */
    @JsonProperty("queriesLeft")
    public void setQueriesLeft(String queriesLeft) {
        this.queriesLeft = queriesLeft;
    }

    /**
     *
     * @return The additionalProperties
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key replaces the earlier value stored for it.
        this.additionalProperties.put(name, value);
    }

}
