/*
 * Base of serializable result cards: each subclass keeps only data in fields and builds its view
 * on demand, using the package helpers for tables whose first row holds headers.
 */
package com.pelridex.lkmobile.output.cards;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

/**
 * One card of OutputActivity. Cards travel in the Intent, so they are Serializable.
 */
public abstract class Card implements Serializable {

    /**
     * Returns a new view on each call, since OutputActivity adds it to its layout.
     */
    public abstract View getView(Context context);

    /** A table whose first row holds the headers. */
    static TableLayout table(Context context, List<String> headers) {
        TableLayout table = new TableLayout(context);
        addRow(table, headers.toArray(new String[0]));
        return table;
    }

    /**
     * Adds one padded TextView per cell, with 8 px left and right and 4 px top and bottom.
     */
    static void addRow(TableLayout table, String... cells) {
        TableRow row = new TableRow(table.getContext());
        for (String cell : cells) {
            TextView text = new TextView(table.getContext());
            text.setText(cell);
            text.setPadding(8, 4, 8, 4);
            row.addView(text);
        }
        table.addView(row);
    }
}
