/*
 * Builds a titled, horizontally scrolling row of labelled circles from a JSON string kept in the
 * card. getView parses that string on every call and walks both levels of the tree. It emits the
 * circles in the order given, so they are grouped by tag only through that order, and every circle
 * shares the card's colour and alpha.
 */
package com.pelridex.lkmobile.output.cards;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A title over a plain bubble chart of the JSON NER.getBubbleChart() gives
 * ({"name":..,"children":[{"name":tag,"children":[{"name","size"}]}]}): one circle per entity, its
 * area growing with its size, in the given colour and alpha, with the entity's name in it.
 */
public class HeaderBubbleCard extends Card {

    private String title;
    private String bubbleJson;
    private int colour;
    /**
     * Alpha of the GradientDrawable, from 0 for transparent to 255 for opaque.
     */
    private int alpha;

    public HeaderBubbleCard(String title, String bubbleJson, int colour, int alpha) {
        this.title = title;
        this.bubbleJson = bubbleJson;
        this.colour = colour;
        this.alpha = alpha;
    }

    @Override
    public View getView(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setText(title);
        card.addView(header);

        LinearLayout bubbles = new LinearLayout(context);
        bubbles.setGravity(Gravity.CENTER_VERTICAL);
        // On malformed or incomplete JSON, parsing stops at the first error; circles added before
        // it stay, and the title still shows.
        try {
            JSONArray groups = new JSONObject(bubbleJson).getJSONArray("children");
            for (int g = 0; g < groups.length(); g++) {
                JSONArray children = groups.getJSONObject(g).getJSONArray("children");
                for (int i = 0; i < children.length(); i++) {
                    JSONObject bubble = children.getJSONObject(i);
                    bubbles.addView(bubble(context, bubble.getString("name"), bubble.getInt("size")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(bubbles);
        card.addView(scroll);
        return card;
    }

    private View bubble(Context context, String name, int size) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(colour);
        // Alpha is set on the background drawable only, so the name text stays fully opaque.
        circle.setAlpha(alpha);

        TextView bubble = new TextView(context);
        bubble.setText(name);
        bubble.setGravity(Gravity.CENTER);
        bubble.setBackground(circle);
        // The diameter is 64 dp times the square root of size, so area grows linearly: size 1
        // gives 64 dp, and size 4 gives 128 dp, which is 256 px at density 2.0. Size 0 gives an
        // empty view, and a negative size's NaN casts to 0.
        int diameter = (int) (64 * context.getResources().getDisplayMetrics().density * Math.sqrt(size));
        bubble.setLayoutParams(new LinearLayout.LayoutParams(diameter, diameter));
        return bubble;
    }
}
