/*
 * Bean of a lang string and a polarity string; polarity is kept as free text, and nothing here
 * limits it to the three values.
 */
package com.pelridex.model.sentiment;

/**
 * The polarity of the text: "positive", "negative" or "neutral".
 */
public class LkSentiment {

    private String lang;
    private String polarity;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPolarity() {
        return polarity;
    }

    public void setPolarity(String polarity) {
        this.polarity = polarity;
    }

}
