/*
 * Rebuilds the text piece by piece: plain runs are copied as they are, and each marked run is
 * copied without its tags but with a yellow background span.
 */
package com.pelridex.lkmobile.output.cards;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The analysed text with its marked entities highlighted; the marks themselves are left out.
 */
public class HighlightedTextCard extends Card {

    // An entity as the service marks it: <b>entity</b>
    private static final Pattern MARK = Pattern.compile("<b>(.*?)</b>");

    private String text;

    public HighlightedTextCard(String text) {
        this.text = text;
    }

    @Override
    public View getView(Context context) {
        SpannableStringBuilder highlighted = new SpannableStringBuilder();
        Matcher mark = MARK.matcher(text);
        int end = 0;
        // The lazy .*? stops at the nearest </b>, so "<b>A</b> and <b>B</b>" gives two highlights;
        // a mark spanning a newline is not matched, since . excludes it.
        while (mark.find()) {
            highlighted.append(text, end, mark.start());
            int start = highlighted.length();
            highlighted.append(mark.group(1));
            highlighted.setSpan(new BackgroundColorSpan(Color.YELLOW), start, highlighted.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            end = mark.end();
        }
        // Appends the tail after the last mark, or the whole text when none matched.
        highlighted.append(text, end, text.length());

        TextView view = new TextView(context);
        view.setText(highlighted);
        return view;
    }
}
