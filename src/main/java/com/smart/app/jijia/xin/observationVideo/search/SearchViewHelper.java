/*
 * Drives the home search box. The constructor builds an EditText inside the given background view
 * plus a suggestion popup. setUp fetches hot words on a background thread and posts the result
 * back to the main-thread handler. Each text change restarts a 300 ms timer that fetches
 * suggestions the same way. Worker threads only post results through handler, so every field is
 * read and written on the main thread. The host calls setUp once and forwards onResume, onPause
 * and onDestroy, and destroyed keeps late replies from touching the views.
 */
package com.smart.app.jijia.xin.observationVideo.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.activity.BrowserActivity;
import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;
import com.smart.app.jijia.xin.observationVideo.network.ApiClient;
import com.smart.app.jijia.xin.observationVideo.search.api.HotInfosGetResponse;
import com.smart.app.jijia.xin.observationVideo.search.api.SuggestWordsResponse;
import com.smart.app.jijia.xin.observationVideo.utils.DimenUtils;
import com.smart.app.jijia.xin.observationVideo.widget.SearchRelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search box above the first home page. Hot words from the server take turns as its hint
 * (every 5 s while the page is resumed); typing asks the server for suggestions, shown under the
 * box. A hot word or suggestion opens its result page. The box shows only when there are hot
 * words.
 */
public class SearchViewHelper {
    private static final String TAG = "SearchViewHelper";
    /**
     * Hot-word hint rotation period and typing debounce, both in milliseconds.
     */
    private static final long HINT_INTERVAL = 5000L;
    private static final long SUGGEST_DELAY = 300L;

    private final Activity activity;
    private final LinearLayout searchBox;
    private final EditText editText;
    private final ListPopupWindow suggestPopup;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Start as empty immutable collections so reads before the reply arrives need no null check;
     * onHotWords replaces them.
     */
    private List<String> hotWords = Collections.emptyList();
    private Map<String, HotInfosGetResponse.Info> hotInfos = Collections.emptyMap();
    private List<SugWord> suggestions = new ArrayList<>();
    /**
     * The trimmed text the current suggestions were fetched for; search compares it with the
     * entered text to tell whether they still match.
     */
    private String suggestionsText = "";
    /**
     * Only grows; the modulo in nextHint maps it onto the list, e.g. index 12 with 10 hot words
     * shows hotWords.get(2).
     */
    private int hintIndex;
    private boolean searchEnabled;
    private boolean resumed;
    private boolean destroyed;

    /**
     * Shows the next hot word and re-posts itself every 5 s; it stops by itself when there are no
     * hot words.
     */
    private final Runnable nextHint = new Runnable() {
        @Override
        public void run() {
            if (!hotWords.isEmpty()) {
                editText.setHint(hotWords.get(hintIndex++ % hotWords.size()));
                handler.postDelayed(this, HINT_INTERVAL);
            }
        }
    };

    /**
     * Kept as one Runnable instance so removeCallbacks can cancel the pending fetch while typing
     * continues.
     */
    private final Runnable suggest = this::loadSuggestions;

    public SearchViewHelper(Activity activity, LinearLayout searchBox, SearchRelativeLayout searchBg) {
        this.activity = activity;
        this.searchBox = searchBox;
        editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setBackground(null);
        editText.setTextSize(14);
        // Makes the keyboard show a search action, which the editor-action listener below handles.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        int padding = DimenUtils.dp2px(activity, 12);
        editText.setPadding(padding, 0, padding, 0);
        searchBg.addView(editText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the IME search action and a hardware Enter key; returning true marks
            // the action as consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(editText.getText().toString());
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending fetch, so a request goes out only after
                // 300 ms without typing. Typing three letters quickly sends one request for all
                // three.
                handler.removeCallbacks(suggest);
                handler.postDelayed(suggest, SUGGEST_DELAY);
            }
        });
        suggestPopup = new ListPopupWindow(activity);
        suggestPopup.setAnchorView(searchBg);
        suggestPopup.setOnItemClickListener((parent, view, position, id) -> {
            suggestPopup.dismiss();
            // position indexes the same suggestions list that onSuggestions gave to the adapter,
            // so the two must stay in step.
            SugWord word = suggestions.get(position);
            open(word.getWord(), word.getLink(), "suggestion");
        });
    }

    /**
     * Loads the hot words; the box appears when there are some.
     */
    public void setUp() {
        final Map<String, String> params = new HashMap<>();
        // The param map is built on the calling thread before the worker starts.
        params.put("size", "10");
        // A plain thread because ApiClient blocks. A network failure leaves response null and
        // still posts, so onHotWords sees null and leaves the box as it was.
        new Thread(() -> {
            HotInfosGetResponse response = null;
            try {
                response = ApiClient.get("app/search/hot", params, HotInfosGetResponse.class);
            } catch (IOException e) {
                DebugLogUtil.debug(TAG, "hot words " + e);
            }
            // Copied to a final local so the posted lambda can capture it.
            final HotInfosGetResponse result = response;
            handler.post(() -> onHotWords(result));
        }, "SearchHotWords").start();
    }

    private void onHotWords(HotInfosGetResponse response) {
        // Ignores replies after onDestroy and any reply without a word list.
        if (destroyed || response == null || response.getData() == null || response.getData().getData() == null) {
            return;
        }
        hotWords = response.getData().getData();
        hotInfos = response.getData().getInfo() != null ? response.getData().getInfo() : Collections.emptyMap();
        // An empty list keeps the box hidden and searchEnabled false.
        searchEnabled = !hotWords.isEmpty();
        DebugLogUtil.debug(TAG, "hot words " + hotWords);
        if (searchEnabled) {
            searchBox.setVisibility(View.VISIBLE);
            // Cancels any running rotation before starting a new one, so two chains never post at
            // once.
            handler.removeCallbacks(nextHint);
            // When resumed, the first word shows now and rotation continues; otherwise word 0
            // shows and onResume starts the timer later.
            if (resumed) {
                nextHint.run();
            } else {
                editText.setHint(hotWords.get(0));
            }
        }
    }

    public boolean getSearchEnabled() {
        return searchEnabled;
    }

    private void loadSuggestions() {
        // Trimmed, so spaces alone send nothing and close the popup.
        final String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            suggestPopup.dismiss();
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("word", text);
        params.put("size", "8");
        new Thread(() -> {
            SuggestWordsResponse response = null;
            try {
                response = ApiClient.get("app/search/sug", params, SuggestWordsResponse.class);
            } catch (IOException e) {
                DebugLogUtil.debug(TAG, "suggestions " + e);
            }
            final SuggestWordsResponse result = response;
            // The text is passed along so the reply can be matched against what is in the box by
            // the time it arrives.
            handler.post(() -> onSuggestions(text, result));
        }, "SearchSuggest").start();
    }

    private void onSuggestions(String text, SuggestWordsResponse response) {
        // Drops a reply when the box text changed while it was loading, so a slow answer for an
        // older query never covers newer input.
        if (destroyed || !text.equals(editText.getText().toString().trim())) {
            return;
        }
        suggestionsText = text;
        // A failed or empty reply gives an empty list, which closes the popup.
        suggestions = response != null && response.getData() != null && response.getData().getWords() != null
                ? response.getData().getWords() : new ArrayList<>();
        if (suggestions.isEmpty()) {
            suggestPopup.dismiss();
            return;
        }
        // ArrayAdapter shows each item through toString, which for SugWord is the word.
        suggestPopup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, suggestions));
        suggestPopup.show();
    }

    /**
     * The typed text, or the hint (a hot word) when nothing is typed: a hot word opens its link,
     * other text its first suggestion.
     */
    private void search(String text) {
        String word = text.trim();
        // Empty input falls back to the hint, which is the hot word on show.
        if (word.isEmpty() && editText.getHint() != null) {
            word = editText.getHint().toString();
        }
        // A hot word wins. Other text opens the first suggestion only if the suggestions were
        // fetched for exactly that text. Pressing search within 300 ms of typing "cat" still finds
        // suggestionsText at the older text, so nothing opens.
        HotInfosGetResponse.Info info = hotInfos.get(word);
        if (info != null) {
            open(word, info.getLink(), "hot_word");
        } else if (!suggestions.isEmpty() && word.equals(suggestionsText)) {
            open(suggestions.get(0).getWord(), suggestions.get(0).getLink(), "search");
        }
    }

    private void open(String word, String link, String from) {
        // The event is reported even when the link is empty and nothing opens.
        AnalyticsReporter.onEvent(activity, "search", DataMap.get().append("word", word).append("from", from));
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Limited to this app's package, so only its own activities can receive the link.
        Intent intent = new Intent(BrowserActivity.ACTION);
        intent.setPackage(activity.getPackageName());
        intent.setData(Uri.parse(link));
        activity.startActivity(intent);
    }

    public void onResume() {
        resumed = true;
        // Restarts rotation with a full 5 s wait; with no hot words yet, onHotWords starts it when
        // they arrive.
        handler.removeCallbacks(nextHint);
        if (!hotWords.isEmpty()) {
            handler.postDelayed(nextHint, HINT_INTERVAL);
        }
    }

    public void onPause() {
        resumed = false;
        // hintIndex is kept, so the next resume continues the cycle where it stopped.
        handler.removeCallbacks(nextHint);
    }

    public void onDestroy() {
        destroyed = true;
        // Clears every pending hint and suggestion runnable; replies still in flight post later
        // and are dropped by the destroyed check.
        handler.removeCallbacksAndMessages(null);
        suggestPopup.dismiss();
    }
}
