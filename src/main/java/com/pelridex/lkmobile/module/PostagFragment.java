/*
 * Sends typed text with a chosen language to the part-of-speech tagging API and shows the tagged
 * words as a table on a separate screen. onCreateView presets the language spinner from the stored
 * default and passes the action button, scroll view and input frame to the base class. onSend
 * starts Api.postag with this fragment as the callback and gives the returned task to the progress
 * dialog. onSuccess turns the JSON into a single PostagTableCard and opens OutputActivity; onFail
 * only hides the dialog after the base handling.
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
import com.pelridex.lkmobile.output.cards.PostagTableCard;
import com.pelridex.model.postag.AnalyzedWord;
import com.pelridex.model.postag.LkPosTag;
import com.melnykov.fab.ObservableScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class PostagFragment extends ModuleFragment implements ApiCallBackJSON {

    public int titleResource = R.string.modulename_postagger;
    private Spinner languageSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_postag, container, false);


        this.llConfig = (LinearLayout) view.findViewById(R.id.ll_config);
        this.languageSpinner = (Spinner) view.findViewById(R.id.languageSpinner);
        // The spinner lists languagenames, while lookups use languagecodes at the same position,
        // so the two arrays must match in order and length.
        this.languageSpinner.setAdapter(new LanguageAdapter(
                getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.languagenames)
        ));

        //DEFAULT LANGUAGE
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
        List<String> languagecodes = Arrays.asList(getResources().getStringArray(R.array.languagecodes));
        // With no stored default the first code is used. An unknown stored code makes indexOf
        // return -1, which is passed to setSelection.
        String defaultLang = prefs.getString("pref_default_language",languagecodes.get(0));
        this.languageSpinner.setSelection(languagecodes.indexOf(defaultLang));

        this.fab = (CustomActionButton) view.findViewById(R.id.fab);
        this.observableScrollView = (ObservableScrollView)view.findViewById(R.id.input_scroll);
        // The button and scroll view fields must be assigned before this call, which takes them as
        // arguments.
        super.setupFABandMenu(fab,observableScrollView);

        this.inputFrame = (FrameLayout) view.findViewById(R.id.input_Frame);

        // inputFrame must already be set when setUpInput runs.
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

        // Proceeds only when the base class accepts the send.
        if(super.onSend()) {

            String inputText = this.getInputText().getText().toString();
            // Text made only of whitespace returns false without a request.
            if (inputText.trim().isEmpty()) {
                return false;
            }
            // Position-to-code mapping; for example, spinner position 0 sends languagecodes[0].
            String lang = getResources().getStringArray(R.array.languagecodes)[languageSpinner.getSelectedItemPosition()];
            AsyncTask task = Api.postag(inputText,lang,this);
            // The dialog tracks the request and is hidden in onSuccess or onFail.
            customProgressDialog.setTask(task);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        HelperJson helper = new HelperJson();
        LkPosTag posTag = helper.toPostag(response);
        // Copies the analyzed words into an ArrayList for the table card.
        ArrayList<AnalyzedWord> words = new ArrayList<>(posTag.getAnalyzedWords());


        List table_postag_headers = Arrays.asList(getResources().getStringArray(R.array.output_postag_table));
        ArrayList<String> tableheaders = new ArrayList<>(table_postag_headers);


        // Holds one table card and is sent as a Serializable extra, so the card must be
        // serializable.
        ArrayList output = new ArrayList<>();
        PostagTableCard postagTableCard = new PostagTableCard(tableheaders, words, posTag.getLang());
        output.add(postagTableCard);

        Intent intent = new Intent(getActivity(), OutputActivity.class);
        intent.putExtra("output_data", output);
        this.startActivity(intent);

        // Hidden after OutputActivity has been started.
        customProgressDialog.hide();

    }

    @Override
    public void onFail(final int statusCode, @Nullable JSONObject response) {
        super.onFail(statusCode, response);
        customProgressDialog.hide();
    }



}
