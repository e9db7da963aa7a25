/*
 * Carries one dependency relation from a syntactic analysis as a serializable Jackson bean: a
 * dependent, a head and a relator, each with its text, category and position, plus a relation
 * type. When reading, unknown JSON properties are skipped. When writing, null fields are omitted,
 * so a relation with no relator is written without any relator keys at all.
 */
package com.pelridex.model.syntacticanalysis;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Analysi implements Serializable {

    /**
     * The dependent, head and relator each use the same trio of word, category and position
     * fields.
     */
    private String dependent;
    private String dependentCategory;
    /**
     * Positions are boxed Integer, so a missing position stays null and is omitted from the JSON
     * rather than written as 0.
     */
    private Integer dependentPosition;
    private String head;
    private String headCategory;
    private Integer headPosition;
    private String relator;
    private String relatorCategory;
    private Integer relatorPosition;
    /**
     * The type is a free string, and nothing here checks it against a fixed set of values.
     */
    private String type;

    public String getHeadCategory() {
        return headCategory;
    }

    public void setHeadCategory(String headCategory) {
        this.headCategory = headCategory;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getDependentPosition() {
        return dependentPosition;
    }

    public void setDependentPosition(Integer dependentPosition) {
        this.dependentPosition = dependentPosition;
    }

    public String getDependent() {
        return dependent;
    }

    public void setDependent(String dependent) {
        this.dependent = dependent;
    }

    public String getDependentCategory() {
        return dependentCategory;
    }

    public void setDependentCategory(String dependentCategory) {
        this.dependentCategory = dependentCategory;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public Integer getHeadPosition() {
        return headPosition;
    }

    public void setHeadPosition(Integer headPosition) {
        this.headPosition = headPosition;
    }

    public String getRelatorCategory() {
        return relatorCategory;
    }

    public void setRelatorCategory(String relatorCategory) {
        this.relatorCategory = relatorCategory;
    }

    public Integer getRelatorPosition() {
        return relatorPosition;
    }

    public void setRelatorPosition(Integer relatorPosition) {
        this.relatorPosition = relatorPosition;
    }

    public String getRelator() {
        return relator;
    }

    public void setRelator(String relator) {
        this.relator = relator;
    }

}
