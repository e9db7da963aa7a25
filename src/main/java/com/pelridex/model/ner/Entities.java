/*
 * Row of the entity table: the entity text, its tag and a boxed frequency, all read by
 * NerTableCard; every field is null until set, including frequency.
 */
package com.pelridex.model.ner;

import java.io.Serializable;

/**
 * One entity found in the text. Serializable because it travels in an Intent.
 */
public class Entities implements Serializable {

    private String entity;
    private String tag;
    private Integer frequency;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

}
