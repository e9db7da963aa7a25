/*
 * Holds the marked-up text with its entities and can return a shorter copy that keeps only the
 * leading entities.
 */
package com.pelridex.model.ner;

import java.util.ArrayList;
import java.util.List;

public class Entityextractor {

    /**
     * The input text with each entity marked.
     */
    private String text;
    private List<Entities> entities = new ArrayList<>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Entities> getEntities() {
        return entities;
    }

    public void setEntities(List<Entities> entities) {
        this.entities = entities;
    }

    /**
     * Returns a new extractor with the same text and the first number entities (all of them when
     * there are fewer).
     */
    public Entityextractor truncate(Integer number) {
        Entityextractor truncated = new Entityextractor();
        truncated.setText(this.text);
        // Copying the sublist keeps the result independent of this list: 10 entities truncated to
        // 3 keep indexes 0 to 2, and truncated to 20 keep all 10; a negative number makes subList
        // throw.
        truncated.setEntities(new ArrayList<>(this.entities.subList(0, Math.min(number, this.entities.size()))));
        return truncated;
    }

}
