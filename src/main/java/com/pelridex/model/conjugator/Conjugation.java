/*
 * Holds one tense of a conjugation as a Jackson bean: a tense code, a tense label and its list of
 * VerbalForm entries.
 */
package com.pelridex.model.conjugator;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * Null fields are left out when Jackson writes this object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Conjugation {

    private String codeTense;
    private String tense;
    /**
     * Starts empty, so callers can add forms before any setter runs.
     */
    private List<VerbalForm> verbalForm = new ArrayList<VerbalForm>();

    public String getTense() {
        return tense;
    }

    public void setTense(String tense) {
        this.tense = tense;
    }

    public String getCodeTense() {
        return codeTense;
    }

    public void setCodeTense(String codeTense) {
        this.codeTense = codeTense;
    }

    public List<VerbalForm> getVerbalForm() {
        return verbalForm;
    }

    public void setVerbalForm(List<VerbalForm> verbalForm) {
        this.verbalForm = verbalForm;
    }

}
