/*
 * Top node of the chart tree; its children list stays null until set, unlike Group, whose list
 * starts empty.
 */
package com.pelridex.model.ner;

import java.util.List;

/**
 * Root of the bubble chart: one group per tag.
 */
public class EntitiesBubble {

    private String name;
    private List<Group> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Group> getChildren() {
        return children;
    }

    public void setChildren(List<Group> children) {
        this.children = children;
    }

}
