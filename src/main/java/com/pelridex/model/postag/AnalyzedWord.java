/*
 * Bean of three strings for one analysed token; PostagTableCard reads them in word, lemma, tag
 * order, and all three start null.
 */
package com.pelridex.model.postag;

import java.io.Serializable;

/**
 * One row of the PoS output table. Serializable because it travels in an Intent.
 */
public class AnalyzedWord implements Serializable {

    private String word;
    private String lemma;
    private String tag;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getLemma() {
        return lemma;
    }

    public void setLemma(String lemma) {
        this.lemma = lemma;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
