/*
 * Jackson mapping of the user JSON: each field is bound to a key of the same name on the field and
 * on both accessors, and @JsonPropertyOrder fixes the order keys are written in. Account,
 * Preferences, Subscription and Record are nested objects mapped by their own classes.
 */
package com.pelridex.model.user;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The user as the login and password-change answers send it. Null fields are omitted.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "name",
    "lastName",
    "account",
    "preferences",
    "subscription",
    "record"
})
public class LKUser {

    // The explicit names keep the JSON keys fixed even if a Java field or accessor is renamed.
    @JsonProperty("name")
    private String name;
    @JsonProperty("lastName")
    private String lastName;
    // Carries the auth token; null when the answer has no account part, and then omitted when
    // written.
    @JsonProperty("account")
    private Account account;
    @JsonProperty("preferences")
    private Preferences preferences;
    @JsonProperty("subscription")
    private Subscription subscription;
    @JsonProperty("record")
    private Record record;

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("lastName")
    public String getLastName() {
        return lastName;
    }

    @JsonProperty("lastName")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("account")
    public Account getAccount() {
        return account;
    }

    @JsonProperty("account")
    public void setAccount(Account account) {
        this.account = account;
    }

    @JsonProperty("preferences")
    public Preferences getPreferences() {
        return preferences;
    }

    @JsonProperty("preferences")
    public void setPreferences(Preferences preferences) {
        this.preferences = preferences;
    }

    @JsonProperty("subscription")
    public Subscription getSubscription() {
        return subscription;
    }

    @JsonProperty("subscription")
    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    @JsonProperty("record")
    public Record getRecord() {
        return record;
    }

    @JsonProperty("record")
    public void setRecord(Record record) {
        this.record = record;
    }

}
