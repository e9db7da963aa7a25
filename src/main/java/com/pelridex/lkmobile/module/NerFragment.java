/*
 * Lets the user run named-entity recognition on typed text in a chosen language, then shows the
 * result on a separate screen. onCreateView sets up the layout and presets the language spinner
 * from the stored default. It then passes the action button and scroll view to the base class.
 * onSend reads the text and the language code at the spinner's position, starts Api.ner with this
 * fragment as the callback, and attaches the returned task to the progress dialog. The API then
 * calls onSuccess, which builds three output cards and opens OutputActivity, or it calls onFail;
 * both hide the progress dialog.
 */
package com.pelridex.lkmobile.module;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelridex.api.Api;
import com.pelridex.api.ApiCallBackJSON;
import com.pelridex.api.HelperJson;
import com.pelridex.exception.api.CharLimitReachedException;
import com.pelridex.lkmobile.CustomActionButton;
import com.pelridex.lkmobile.OutputActivity;
import com.pelridex.lkmobile.R;
import com.pelridex.lkmobile.output.cards.HeaderBubbleCard;
import com.pelridex.lkmobile.output.cards.HighlightedTextCard;
import com.pelridex.lkmobile.output.cards.NerTableCard;
import com.pelridex.model.ner.Entities;
import com.pelridex.model.ner.Entityextractor;
import com.pelridex.model.ner.NER;
import com.melnykov.fab.ObservableScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class NerFragment extends ModuleFragment implements ApiCallBackJSON {

    /**
     * Public title string resource, returned by getTitleResource.
     */
    public int titleResource = R.string.modulename_ner;
    private Spinner languageSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ner, container, false);

        this.llConfig = (LinearLayout) view.findViewById(R.id.ll_config);
        this.languageSpinner = (Spinner) view.findViewById(R.id.languageSpinner);
        // The spinner shows languagenames, but the default lookup and onSend read languagecodes at
        // the same position, so both arrays must have the same order and length.
        this.languageSpinner.setAdapter(new LanguageAdapter(
                getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.languagenames)
        ));

        //DEFAULT LANGUAGE
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
        List<String> languagecodes = Arrays.asList(getResources().getStringArray(R.array.languagecodes));
        // Falls back to the first language code when no default is stored. If the stored code is
        // not in the array, indexOf passes -1 to setSelection.
        String defaultLang = prefs.getString("pref_default_language",languagecodes.get(0));
        this.languageSpinner.setSelection(languagecodes.indexOf(defaultLang));

        this.fab = (CustomActionButton) view.findViewById(R.id.fab);
        this.observableScrollView = (ObservableScrollView)view.findViewById(R.id.input_scroll);
        // fab and observableScrollView are assigned just above because this call receives them.
        super.setupFABandMenu(fab,observableScrollView);

        this.inputFrame = (FrameLayout) view.findViewById(R.id.input_Frame);

        // inputFrame is assigned before setUpInput runs.
        this.setUpInput();

        return view;
    }

    public Spinner getLanguageSpinner() {
        return languageSpinner;
    }


    public FrameLayout getInputFrame() {
        return inputFrame;
    }

    @Override
    public int getTitleResource() {
        return titleResource;
    }

    @Override
    public boolean onSend() throws CharLimitReachedException {

        // Continues only when the base class accepts the send; otherwise neither the text check
        // nor the request happens.
        if(super.onSend()) {

            String inputText = this.getInputText().getText().toString();
            // Whitespace-only input such as "   " returns false and sends no request.
            if (inputText.trim().isEmpty()) {
                return false;
            }
            // Maps the spinner position to a language code; for example, position 2 selects
            // languagecodes[2].
            String lang = getResources().getStringArray(R.array.languagecodes)[languageSpinner.getSelectedItemPosition()];
            AsyncTask task = Api.ner(inputText,lang,this);
            // Giving the task to the progress dialog ties the dialog to the running request;
            // onSuccess and onFail hide it again.
            customProgressDialog.setTask(task);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean onConfig() {
        // VISIBLE becomes GONE, and any other state (GONE or INVISIBLE) becomes VISIBLE; the event
        // is always reported as handled.
        if(llConfig.getVisibility()==View.VISIBLE){
            llConfig.setVisibility(View.GONE);
        }else{
            llConfig.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        HelperJson helper = new HelperJson();
        NER lkNER = helper.toNer(response);
        // buildBubble runs here, before getBubbleChart is read for the bubble card below.
        lkNER.buildBubble();
        Entityextractor extractor = lkNER.getEntityextractor();
        // Copies the extracted entities into an ArrayList for the table card.
        ArrayList<Entities> entities = new ArrayList<>(extractor.getEntities());


        List table_ner_headers = Arrays.asList(getResources().getStringArray(R.array.output_ner_table));
        ArrayList<String> tableheaders = new ArrayList<>(table_ner_headers);


        // OutputActivity receives the cards in insertion order: entity table, highlighted text,
        // bubble chart. The list travels as a Serializable extra, so every card it holds must be
        // serializable.
        ArrayList output = new ArrayList<>();
        NerTableCard nerTableCard = new NerTableCard(tableheaders, entities, lkNER.getLang());
        output.add(nerTableCard);
        String text = extractor.getText();
        HighlightedTextCard card = new HighlightedTextCard(text);
        output.add(card);

        HeaderBubbleCard bubbleCard = new HeaderBubbleCard(getString(R.string.output_bubbles),lkNER.getBubbleChart(),
                getResources().getColor(R.color.theme_color_accent), 0xFF);
        output.add(bubbleCard);

        Intent intent = new Intent(getActivity(), OutputActivity.class);
        intent.putExtra("output_data", output);
        this.startActivity(intent);

        // The dialog is hidden only after the output screen has been started.
        customProgressDialog.hide();

    }

    @Override
    public void onFail(final int statusCode, @Nullable JSONObject response) {
        super.onFail(statusCode, response);
        customProgressDialog.hide();
    }



}
