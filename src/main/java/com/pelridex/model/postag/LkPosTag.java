/*
 * Result of the tagging call: a lang string and the analysed words, with the list starting empty
 * so callers can add without a null check.
 */
package com.pelridex.model.postag;

import java.util.ArrayList;
import java.util.List;

public class LkPosTag {

    private String lang;
    private List<AnalyzedWord> analyzedWords = new ArrayList<>();

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<AnalyzedWord> getAnalyzedWords() {
        return analyzedWords;
    }

    public void setAnalyzedWords(List<AnalyzedWord> analyzedWords) {
        this.analyzedWords = analyzedWords;
    }

}
