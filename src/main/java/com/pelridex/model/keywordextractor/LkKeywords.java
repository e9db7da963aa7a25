/*
 * Bean pairing a lang string with a map from word to count; the map is stored as given, so any
 * ordering depends on the Map passed in.
 */
package com.pelridex.model.keywordextractor;

import java.util.Map;

/**
 * The most frequent words, each with its count, most frequent first.
 */
public class LkKeywords {

    private String lang;
    private Map<String, Integer> keywords;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Map<String, Integer> getKeywords() {
        return keywords;
    }

    public void setKeywords(Map<String, Integer> keywords) {
        this.keywords = keywords;
    }

}
