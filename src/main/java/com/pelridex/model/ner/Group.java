/*
 * Middle node of the chart tree: a tag name plus its bubbles; the getter returns the live list, so
 * callers can append through it.
 */
package com.pelridex.model.ner;

import java.util.ArrayList;
import java.util.List;

/**
 * The bubbles of one tag. Starts with an empty list to add to.
 */
public class Group {

    private String name;
    private List<Bubble> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Bubble> getChildren() {
        return children;
    }

    public void setChildren(List<Bubble> children) {
        this.children = children;
    }

}
