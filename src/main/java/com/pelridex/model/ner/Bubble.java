/*
 * Leaf of the bubble chart: a name plus a boxed size, which stays null until set.
 */
package com.pelridex.model.ner;

/**
 * One entity in the bubble chart, sized by its frequency.
 */
public class Bubble {

    private String name;
    private Integer size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

}
