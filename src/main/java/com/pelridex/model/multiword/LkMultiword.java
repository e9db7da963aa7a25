/*
 * Bean pairing a lang string with a map from word pair to count; the map is stored as given, so
 * any ordering depends on the Map passed in.
 */
package com.pelridex.model.multiword;

import java.util.Map;

/**
 * The most frequent pairs of adjacent words, each with its count, most frequent first.
 */
public class LkMultiword {

    private String lang;
    private Map<String, Integer> multiwords;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Map<String, Integer> getMultiwords() {
        return multiwords;
    }

    public void setMultiwords(Map<String, Integer> multiwords) {
        this.multiwords = multiwords;
    }

}
