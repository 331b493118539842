/*
 * Runs one query across several platforms: a search field, a history list stored as JSON in
 * LocalCache, and a ViewPager of PlatformCardView pages kept in step with a tab strip. search() is
 * the single entry point for a query. It records the word in history, hides the history panel and
 * asks only the visible card to search. Every card is built with this activity as its
 * KeyWordProvider, so it can read the word through getKeyWord(). When a card needs platform login
 * it calls requestAuth, which runs the login flow and repeats that card's search on success.
 * keyWord stays null until the first search, and that null is what keeps the history panel
 * visible.
 */
package com.smart.system.cps.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.ViewPagerHelper;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.UIUtil;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.JsonUtil;
import com.smart.system.cps.bean.ConfigInfoBean;
import com.smart.system.cps.ui.search.PlatformCardView;

import java.util.ArrayList;
import java.util.List;

import account.user.LocalCache;
import account.user.LoginManager;
import app.cps.sdk.core.config.AppConfig;
import app.cps.sdk.core.ui.search.KeyWordProvider;
import app.ui.binding.PlatformSearchActivityBinding;
import cps.login.PlatformLoginHelper;

/**
 * Search across platforms: one result card per platform in a pager with platform tabs, and the
 * search history (newest first, at most 10).
 */
public class PlatformSearchActivity extends BaseActivity implements KeyWordProvider {

    public static final String KEY_HISTORY = "search_history";
    public static final int MAX_HISTORY = 10;

    public PlatformSearchActivityBinding binding;
    /**
     * Backs both the pager adapter and the tab navigator, so index i is the same platform in both;
     * it is filled once in initPlatforms.
     */
    public final List<PlatformCardView> cards = new ArrayList<>();
    /**
     * Null until the first non-empty search; renderHistory uses this to decide whether history may
     * show.
     */
    public String keyWord;
    public String from;

    public static void start(Activity activity, String from, int platform) {
        activity.startActivity(new Intent(activity, PlatformSearchActivity.class)
                .putExtra("from", from).putExtra("platform", platform));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlatformSearchActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        from = getIntent().getStringExtra("from");
        binding.backButton.setOnClickListener(v -> finish());
        // The button and the keyboard's search action both trim the text, so an all-blank entry
        // becomes empty and search() ignores it.
        binding.searchButton.setOnClickListener(v -> search(binding.searchEdit.getText().toString().trim()));
        binding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.searchEdit.getText().toString().trim());
                return true;
            }
            // Other editor actions return false, so the field handles them normally.
            return false;
        });
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText from search() and from the clear
                // button, so the clear button shows exactly when there is text.
                binding.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        binding.clearButton.setOnClickListener(v -> binding.searchEdit.setText(""));
        binding.deleteHistoryButton.setOnClickListener(v -> {
            // With the key gone, getHistory returns an empty list, so renderHistory clears the
            // chips and hides the panel.
            LocalCache.remove(KEY_HISTORY);
            renderHistory();
        });
        // -1 when the extra is absent; no configured type is expected to match it, so the
        // configured order is kept.
        initPlatforms(getIntent().getIntExtra("platform", -1));
        renderHistory();
    }

    /** Every supported platform gets a card; the one asked for comes first. */
    private void initPlatforms(int platform) {
        ConfigInfoBean config = LoginManager.getInstance().getUserInfo().getConfigInfoBean();
        // Falls back to the fixed order 3, 4, 2, 1 when the user's config is missing or lists no
        // platforms.
        List<Integer> types = config != null && config.getSupportPlatforms() != null && !config.getSupportPlatforms().isEmpty()
                ? config.getSupportPlatforms() : java.util.Arrays.asList(3, 4, 2, 1);
        for (Integer type : types) {
            AppConfig app = AppConfig.of(type);
            // Types for which AppConfig.of returns null get no card, so there can be fewer cards
            // than types.
            if (app != null) {
                PlatformCardView card = new PlatformCardView(this, app, this);
                // The Integer is unboxed for the comparison. The requested type moves to the
                // front: types [3,4,2,1] with platform 2 give cards [2,3,4,1].
                if (type == platform) {
                    cards.add(0, card);
                } else {
                    cards.add(card);
                }
            }
        }
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return cards.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each card view is created once and only attached or detached here, so a card
                // keeps its state while it is off screen.
                container.addView(cards.get(position));
                return cards.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires when a swipe or a tab tap changes the page; the newly selected card is
                // told through setUserVisibleHint(true) that it is now visible.
                cards.get(position).setUserVisibleHint(true);
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs over the full width of the strip instead of letting it
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return cards.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(cards.get(index).searchConfig.getName());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                title.setNormalColor(0xFF333333);
                title.setSelectedColor(0xFFEF3737);
                // index is the card index, so tapping a tab selects the matching pager page.
                title.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(0xFFEF3737);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(navigator);
        // Links the indicator to the pager, so swipes move the highlighted tab and the line under
        // it.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    public final void search(String word) {
        // A null or empty word leaves history, keyWord and the cards untouched.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        keyWord = word;
        binding.searchEdit.setText(word);
        List<String> history = getHistory();
        // Removing before inserting at 0 moves a repeated word to the front instead of adding it
        // twice: [b, a, c] searching a gives [a, b, c].
        history.remove(word);
        history.add(0, word);
        // Drops entries from the end, the oldest ones, until MAX_HISTORY remain; an eleventh new
        // word pushes out the last entry.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        LocalCache.put(KEY_HISTORY, history);
        renderHistory();
        // Once keyWord is set the panel stays hidden from here on, because renderHistory also
        // hides it.
        binding.searchHistoryContainer.setVisibility(View.GONE);
        if (!cards.isEmpty()) {
            // Only the current page searches now; the other cards can read the word later through
            // getKeyWord().
            cards.get(binding.viewPager.getCurrentItem()).search(word);
        }
    }

    public final List<String> getHistory() {
        // Reads the JSON list stored under KEY_HISTORY; a null result becomes a fresh ArrayList,
        // so search() can always add and remove.
        List<String> history = JsonUtil.fromJson(LocalCache.get(KEY_HISTORY, null), new TypeToken<List<String>>() {
        }.getType());
        return history == null ? new ArrayList<>() : history;
    }

    private void renderHistory() {
        // Rebuilt from storage on every call, so the chips always match what LocalCache holds.
        binding.flowLayout.removeAllViews();
        List<String> history = getHistory();
        for (String word : history) {
            TextView chip = new TextView(this);
            chip.setText(word);
            chip.setPadding(24, 8, 24, 8);
            chip.setBackgroundColor(0xFFF2F2F2);
            // A tapped chip reruns search(), which also moves that word to the front of history.
            chip.setOnClickListener(v -> search(word));
            binding.flowLayout.addView(chip);
        }
        // Visible only while no search has run and at least one word is stored.
        binding.searchHistoryContainer.setVisibility(history.isEmpty() || keyWord != null ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getKeyWord() {
        return keyWord;
    }

    @Override
    public void requestAuth(AppConfig platform) {
        PlatformLoginHelper.applyLogin(this, "searchPage", platform.getPlatformType(), new FnRunnable<PlatformLoginHelper.LoginResult>() {
            @Override
            public void call(PlatformLoginHelper.LoginResult result) {
                // Only result codes 4 and 1 repeat the search; any other code leaves the cards
                // unchanged.
                if (result.code == 4 || result.code == 1) {
                    for (PlatformCardView card : cards) {
                        // Compares by reference, so only a card whose searchConfig is the very
                        // AppConfig object passed in repeats its search.
                        if (card.searchConfig == platform) {
                            // Uses the current keyWord, which is still null if no search has
                            // happened yet.
                            card.search(keyWord);
                        }
                    }
                }
            }
        });
    }
}
