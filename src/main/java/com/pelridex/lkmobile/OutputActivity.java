/*
 * Builds the result screen by asking each card from the intent for a new view and appending the
 * views to R.id.output_cards.
 */
package com.pelridex.lkmobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.pelridex.lkmobile.output.cards.Card;

import java.util.ArrayList;

/**
 * Shows the cards of the "output_data" extra, in their order.
 */
public class OutputActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output);
        LinearLayout cards = (LinearLayout) findViewById(R.id.output_cards);
        // The extra must be an ArrayList of Card objects; a missing extra fails with
        // NullPointerException, a non-Card element with ClassCastException.
        for (Object card : (ArrayList) getIntent().getSerializableExtra("output_data")) {
            cards.addView(((Card) card).getView(this));
        }
    }
}
