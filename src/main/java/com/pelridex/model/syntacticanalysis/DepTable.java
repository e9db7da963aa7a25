/*
 * Pairs one analyzed sentence with its list of Analysi dependency relations, read with unknown
 * properties ignored and written with null fields omitted.
 */
package com.pelridex.model.syntacticanalysis;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DepTable implements Serializable {

    private String analyzedSentence;
    /**
     * Starts empty, so input without an analysis key yields an empty list rather than null.
     */
    private List<Analysi> analysis = new ArrayList<>();

    public String getAnalyzedSentence() {
        return analyzedSentence;
    }

    public void setAnalyzedSentence(String analyzedSentence) {
        this.analyzedSentence = analyzedSentence;
    }

    public List<Analysi> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(List<Analysi> analysis) {
        this.analysis = analysis;
    }

}
