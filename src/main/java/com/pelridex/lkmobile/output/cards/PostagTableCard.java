/*
 * Builds a table with the header row first, then one row of word, lemma and tag for each analysed
 * word, in list order.
 */
package com.pelridex.lkmobile.output.cards;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;

import com.pelridex.model.postag.AnalyzedWord;

import java.util.ArrayList;

/** Table of the analysed words: word, lemma, tag. */
public class PostagTableCard extends Card {

    private ArrayList<String> headers;
    private ArrayList<AnalyzedWord> words;
    private String lang;

    public PostagTableCard(ArrayList<String> headers, ArrayList<AnalyzedWord> words, String lang) {
        this.headers = headers;
        this.words = words;
        this.lang = lang;
    }

    @Override
    public View getView(Context context) {
        TableLayout table = table(context, headers);
        for (AnalyzedWord word : words) {
            // A null field shows as an empty cell, since TextView treats null text as empty.
            addRow(table, word.getWord(), word.getLemma(), word.getTag());
        }
        return table;
    }
}
