/*
 * Mutable bean of two strings with matching getters and setters; both values start null and are
 * stored without any check.
 */
package com.pelridex.model.conjugator;

/**
 * One person of a tense: the pronoun and the verb form that goes with it.
 */
public class VerbalForm {

    private String pronoun;
    private String form;

    public String getPronoun() {
        return pronoun;
    }

    public void setPronoun(String pronoun) {
        this.pronoun = pronoun;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

}
