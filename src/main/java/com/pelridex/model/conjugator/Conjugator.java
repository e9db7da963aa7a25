/*
 * Mutable bean pairing a lang string with a list of Conjugation entries; both stay null until set,
 * and the list is stored as given, not copied.
 */
package com.pelridex.model.conjugator;

import java.util.List;

/**
 * The tenses of the conjugated verb.
 */
public class Conjugator {

    private String lang;
    private List<Conjugation> conjugation;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<Conjugation> getConjugation() {
        return conjugation;
    }

    public void setConjugation(List<Conjugation> conjugation) {
        this.conjugation = conjugation;
    }

}
