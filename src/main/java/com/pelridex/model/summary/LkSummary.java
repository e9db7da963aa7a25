/*
 * Two-string bean with getters and setters; both values are null until set and stored without any
 * check.
 */
package com.pelridex.model.summary;

/**
 * The summarizer's answer: the language and the summary text.
 */
public class LkSummary {

    private String lang;
    private String summary;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
