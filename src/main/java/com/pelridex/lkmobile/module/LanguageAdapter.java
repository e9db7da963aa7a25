/*
 * Thin ArrayAdapter subclass that adds nothing; it feeds a fixed array of strings into the given
 * row layout.
 */
package com.pelridex.lkmobile.module;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter of the language spinner: one row per language name.
 */
public class LanguageAdapter extends ArrayAdapter<String> {

    public LanguageAdapter(Context context, int resource, String[] languages) {
        super(context, resource, languages);
    }
}
