/*
 * Holds a named-entity result read from JSON (language, raw text and an Entityextractor) and turns
 * its entities into a nested bubble-chart tree. buildBubble groups the entities by tag and stores
 * the tree in the bubble field, and getBubbleChart serializes that field to a JSON string. Because
 * getBubbleChart only reads the field, buildBubble must run first; otherwise Jackson writes the
 * literal null. Call truncate before buildBubble if the chart should reflect the shortened
 * extractor.
 */
package com.pelridex.model.ner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Unknown JSON properties are skipped when reading, so extra input fields do not make
 * deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class NER {

    private String lang;
    private String text_raw;
    private Entityextractor entityextractor;
    private EntitiesBubble bubble;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getText_raw() {
        return text_raw;
    }

    public void setText_raw(String text) {
        this.text_raw = text;
    }

    public Entityextractor getEntityextractor() {
        return entityextractor;
    }

    public void setEntityextractor(Entityextractor entityextractor) {
        this.entityextractor = entityextractor;
    }

    public void truncate(Integer number) {
        // Keeps whatever extractor the delegate returns; a null extractor throws
        // NullPointerException here.
        this.entityextractor = this.entityextractor.truncate(number);
    }

    public EntitiesBubble getBubble() {
        return bubble;
    }

    public void setBubble(EntitiesBubble bubble) {
        this.bubble = bubble;
    }

    public void buildBubble() {
        // Group order follows HashMap iteration, not input order, while entities keep input order
        // within a tag; for example, tags PER, LOC, PER give two groups, with PER holding two
        // entries.
        HashMap<String, ArrayList<Entities>> clusters = new HashMap<>();
        for (Entities entity : this.entityextractor.getEntities()) {
            if (clusters.containsKey(entity.getTag())) {
                clusters.get(entity.getTag()).add(entity);
            } else {
                clusters.put(entity.getTag(), new ArrayList<Entities>());
                clusters.get(entity.getTag()).add(entity);
            }
        }

        // Each call replaces any earlier tree with a fresh root.
        this.bubble = new EntitiesBubble();

        this.bubble.setName("entities");
        this.bubble.setChildren(new ArrayList<Group>());

        for (String tag : clusters.keySet()) {
            Group group = new Group();
            group.setName(tag);
            for (Entities entity : clusters.get(tag)) {
                // Each entity becomes one leaf sized by its frequency, and repeated entities are
                // not merged.
                Bubble b = new Bubble();
                b.setName(entity.getEntity());
                b.setSize(entity.getFrequency());
                group.getChildren().add(b);
            }
            this.bubble.getChildren().add(group);
        }
    }

    public String getBubbleChart() {
        String chart = "";
        try {
            ObjectMapper mapper = new ObjectMapper();
            chart = mapper.writeValueAsString(this.bubble);

        } catch (JsonProcessingException ex) {
            // On a serialization error, the error is logged and the empty string is returned
            // instead of an exception being thrown.
            Logger.getLogger(NER.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return chart;
    }

}
