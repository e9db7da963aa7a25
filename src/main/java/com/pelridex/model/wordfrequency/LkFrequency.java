/*
 * Plain holder for a word-frequency result: the language code and a map from each word to its
 * count, filled through the setters and read back through the getters.
 */
package com.pelridex.model.wordfrequency;

import java.util.Map;

/**
 * Each word of the text with its count, in order of first appearance.
 */
public class LkFrequency {

    private String lang;
    private Map<String, Integer> frequencies;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Map<String, Integer> getFrequencies() {
        return frequencies;
    }

    public void setFrequencies(Map<String, Integer> frequencies) {
        this.frequencies = frequencies;
    }

}
