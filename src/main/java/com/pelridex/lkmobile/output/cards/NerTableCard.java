/*
 * Builds a table with the header row first, then one row per entity in list order, each cell
 * rendered as text.
 */
package com.pelridex.lkmobile.output.cards;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;

import com.pelridex.model.ner.Entities;

import java.util.ArrayList;

/** Table of the entities found: entity, tag, frequency. */
public class NerTableCard extends Card {

    private ArrayList<String> headers;
    private ArrayList<Entities> entities;
    private String lang;

    public NerTableCard(ArrayList<String> headers, ArrayList<Entities> entities, String lang) {
        this.headers = headers;
        this.entities = entities;
        this.lang = lang;
    }

    @Override
    public View getView(Context context) {
        TableLayout table = table(context, headers);
        for (Entities entity : entities) {
            // String.valueOf turns a null frequency into the text "null" instead of failing.
            addRow(table, entity.getEntity(), entity.getTag(), String.valueOf(entity.getFrequency()));
        }
        return table;
    }
}
