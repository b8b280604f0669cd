/*
 * Full-screen search screen that grows a URL field from a given position to full width and offers
 * search suggestions while the user types. onCreate binds the views, reads the intent extras, sets
 * up the suggestion list, then fills the field and starts the animation; the text watcher is added
 * last so setting the text does not fire searches. Typed text goes to the selected search engine,
 * whose async reply refills the adapter. Choosing a suggestion or pressing enter returns the URL
 * as an activity result, and closing the keyboard or tapping the background finishes without one.
 */
package com.example.sa.mirror.activities.browser.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.util.FirebaseUtil;
import com.example.sa.mirror.activities.browser.util.SimpleAnimatorListener;
import com.example.sa.mirror.activities.browser.util.SimpleTextWatcher;
import com.example.sa.mirror.activities.browser.util.StringUtil;
import com.example.sa.mirror.activities.browser.util.view.UrlEditText;
import com.example.sa.mirror.activities.browser.websearch.SearchEngineManager;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_SPEECH_RECOGNIZE = 0;

    private static final int MAX_HISTORY_RECORDS_IN_RESULTS = 2;
    private static final int MAX_SEARCH_RESULTS = 5;

    /**
     * Extra key under which the URL is passed in and returned in the result intent.
     */
    public static final String URL = "url";

    /**
     * Extra key for the status value; a status of "2" makes the screen return the passed URL at
     * once.
     */
    private static final String STATUS = "3";

    private ListView suggestionListView;
    private UrlEditText urlEditText;
    private String status;

    private SuggestionAdapter suggestionAdapter;

    private String url;
    /**
     * Left offset and width in pixels that the URL field starts from before animating to full
     * width.
     */
    private int left;
    private int width;

    private static final String LEFT = "left";
    private static final String WIDTH = "width";

    /**
     * Builds the launch intent; SINGLE_TOP with CLEAR_TOP reuses an instance already at the top
     * instead of stacking another.
     */
    public static Intent newIntent(Context context, String url, int left, int width, String status) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(URL, url);
        intent.putExtra(LEFT, left);
        intent.putExtra(WIDTH, width);
        intent.putExtra(STATUS, status);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero animation resources suppress the enter transition; finish does the same for the
        // exit.
        overridePendingTransition(0, 0);

        setContentView(R.layout.fragment_search);

        init();
        readArguments();
        initSuggestionList();
        initUrlEditText();
    }

    private void init() {
        urlEditText = findViewById(R.id.url);
        View clearButton = findViewById(R.id.btnClear);
        suggestionListView = findViewById(R.id.suggestionList);
        RelativeLayout background = findViewById(R.id.background);

        // Posted so the cursor is moved to the end after onCreate has set the text.
        urlEditText.post(new Runnable() {
            @Override
            public void run() {
                urlEditText.setSelection(urlEditText.getText().length());
            }
        });

        background.setOnClickListener(view -> finish());
        clearButton.setOnClickListener(view -> urlEditText.setText(null));
    }

    private void readArguments() {
        url = getIntent().getStringExtra(URL);
        left = getIntent().getIntExtra(LEFT, 0);
        width = getIntent().getIntExtra(WIDTH, 0);
        status = getIntent().getStringExtra(STATUS);
    }

    private void initUrlEditText() {
        // Falls back to the extra again, then to whatever text the field holds, so url is non-null
        // before it is set.
        if (url == null) {
            url = getIntent().getStringExtra(URL);
            if (url == null) {
                url = urlEditText.getText().toString();
            }
        }
        urlEditText.requestFocus();
        urlEditText.setText(url);
        FirebaseUtil.checkForUrl(getApplicationContext(), "Url_search", "" + url);
        // Status "2" skips user input and immediately returns the passed URL as the result.
        if(status!=null && status.equals("2")){
            onEnterClick(url);
        }

        // startAnimation sets the text again, so it runs before the watcher is added.
        startAnimation();
        urlEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field resets the searched text and clears the list instead of querying
                // the engine.
                if (TextUtils.isEmpty(urlEditText.getText().toString())) {
                    suggestionAdapter.setSearchedText(null);
                    suggestionAdapter.clear();
                } else {
                    search();
                }
            }
        });

        urlEditText.setOnKeyboardActionListener(new UrlEditText.OnKeyboardActionListener() {
            @Override
            public void onKeyboardClose(UrlEditText urlEditText) {
                finish();
            }

            @Override
            public void onEnterClick(UrlEditText urlEditText) {
                // Trims the typed text before returning it as the result URL.
                String url = urlEditText.getText().toString().trim();
                SearchActivity.this.onEnterClick(url);
            }
        });
    }

    private void initSuggestionList() {
        // The per-row button copies the suggestion into the field, which fires the watcher and a
        // new search, while tapping the row returns the URL.
        SuggestionAdapter.SuggestionItemCallback callback = (position -> {
            String url = suggestionAdapter.getItem(position).getUrl();
            urlEditText.setText(url);
            urlEditText.setSelection(urlEditText.getText().length());
        });
        suggestionAdapter = new SuggestionAdapter(this, callback);
        suggestionListView.setAdapter(suggestionAdapter);
        suggestionListView.setOnItemClickListener((parent, view, position, id) ->
                onEnterClick(suggestionAdapter.getItem(position).getUrl()));
    }

    private void search() {
        // The query is captured here so the reply is labelled with the text that produced it, even
        // if the field changed meanwhile.
        String query = urlEditText.getText().toString();
        FirebaseUtil.checkForAppFlow(getApplicationContext(), "SearchActivitySearch", "" + query);
            SearchEngineManager.getInstance()
                    .getSelectedEngine(this)
                    .asyncSuggestions(query, (error, suggestions) -> {
                        FirebaseUtil.checkForAppFlow(getApplicationContext(), "SearchActivitygetSelectedEngine", error + "------" + Arrays.toString(suggestions));
                        // Setting the searched text lets the adapter hide the copy button on an
                        // item equal to the query.
                        suggestionAdapter.setSearchedText(query);
                        suggestionAdapter.clear();
                        int historyRecordsCount = Math.min(suggestionAdapter.getCount(), MAX_HISTORY_RECORDS_IN_RESULTS);

                        // remove subsequent records
                        for (int i = suggestionAdapter.getCount() - 1; i >= historyRecordsCount; i--) {
                            suggestionAdapter.remove(suggestionAdapter.getItem(i));
                        }

                        // Adds up to MAX_SEARCH_RESULTS minus historyRecordsCount suggestions,
                        // each unquoted; e.g. 8 suggestions with historyRecordsCount 2 show only
                        // the first 3.
                        for (int i = 0; i < Math.min(suggestions.length, MAX_SEARCH_RESULTS - historyRecordsCount); i++) {
                            String suggestion = StringUtil.unquote(suggestions[i]);
                            suggestionAdapter.add(new SuggestionItem(suggestion));
                        }
                        suggestionAdapter.notifyDataSetChanged();
                        FirebaseUtil.checkForAppFlow(getApplicationContext(), "SearchActivityAdapter", "");
                    });
    }

    private void startAnimation() {
        // Measures the field with empty text and no size limit to get the width the margins are
        // computed against.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        String text = urlEditText.getText().toString();
        urlEditText.setText(null);
        urlEditText.measure(measureSpec, measureSpec);
        int startWidth = urlEditText.getMeasuredWidth();
        urlEditText.setText(text);

        // The right margin that makes the field exactly width wide at offset left; e.g. startWidth
        // 700, left 40, width 600 gives 60.
        int finalMarginRight = startWidth - left - width;
        updateUrlEditTextWidth(left, finalMarginRight);

        ValueAnimator animator = ValueAnimator.ofInt(left, 0);
        animator.addUpdateListener(animation -> {
            int marginLeft = (int) animation.getAnimatedValue();
            // The right margin shrinks in proportion to the left one; e.g. at marginLeft 20 of 40
            // it is 30 of 60, reaching 0 at the end.
            float percentage = (float) marginLeft / left;
            updateUrlEditTextWidth(marginLeft, (int) (percentage * finalMarginRight));
        });
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // After the grow animation the field is focused with all text selected so typing
                // replaces it.
                urlEditText.requestFocus();
                urlEditText.selectAll();
            }
        });
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void updateUrlEditTextWidth(int marginLeft, int marginRight) {
        // Assumes the field sits in a LinearLayout; the margins are set on its layout params, and
        // reassigning them triggers a relayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) urlEditText.getLayoutParams();
        layoutParams.setMargins(marginLeft, layoutParams.topMargin, marginRight, layoutParams.bottomMargin);
        urlEditText.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SPEECH_RECOGNIZE:
                    // The first recognised phrase replaces the field text, which in turn fires the
                    // watcher and a search.
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!matches.isEmpty()) {
                        urlEditText.setText(matches.get(0));
                    }
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit transition is suppressed as well.
        overridePendingTransition(0, 0);
    }

    /**
     * Returns the URL under the URL key with RESULT_OK and closes the screen; the caller reads it
     * from onActivityResult.
     */
    public void onEnterClick(String url) {
        Intent intent = new Intent();
        intent.putExtra(SearchActivity.URL, url);
        setResult(RESULT_OK, intent);
        finish();
    }

}
