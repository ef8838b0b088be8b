/*
 * A search box made of an edit field, a search icon and a clear icon, inflated from its own layout
 * whichever constructor runs. A search sends the current text to the SearchListener when the icon
 * is tapped or the keyboard's search action fires, and then hides the soft keyboard. Every text
 * change toggles the clear icon and is passed to the TextChangeListener. Both listeners are
 * optional and are read when each event happens, so they can be set or replaced at any time.
 */
package com.zaldator.m18erptrdg.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.ButterKnife;

import com.zaldator.m18erptrdg.R;
import com.zaldator.m18mobile.SoftInputUtils;
import com.zaldator.m18mobile.SearchListener;
import com.zaldator.m18mobile.TextChangeListener;

public class SearchView extends RelativeLayout {

    public EditText searchEditor;

    public ImageView ivSearch;

    public ImageView clearIcon;

    public SearchListener searchListener;
    public TextChangeListener textChangeListener;

    /**
     * Each shorter constructor delegates to the next, so initView runs once whichever one is used.
     */
    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating with this view as parent attaches the layout to it and returns this view, so
        // the lookups below search its new children.
        final View root = LayoutInflater.from(context).inflate(R.layout.m18erptrdg_view_search, this);
        ivSearch = root.findViewById(R.id.iv_search);
        searchEditor = root.findViewById(R.id.et_search);
        clearIcon = root.findViewById(R.id.iv_clear);
        ButterKnife.bind(this, root);

        // HideReturnsTransformationMethod shows the text unmasked, as typed.
        searchEditor.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        ivSearch.setOnClickListener(v -> onSearchClick(context, v));
        searchEditor.setOnEditorActionListener((v, actionId, event) -> onEditorAction(context, v, actionId, event));
        searchEditor.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(context, v, hasFocus));
        searchEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();
                // Example: typing "a" shows the clear icon, and deleting back to "" hides it with
                // INVISIBLE, which keeps its space in the layout.
                if (!text.isEmpty()) {
                    clearIcon.setVisibility(VISIBLE);
                } else {
                    clearIcon.setVisibility(INVISIBLE);
                }
                // With no listener set, a change only updates the clear icon.
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(text);
                }
            }
        });
        clearIcon.setOnClickListener(this::onClearClick);
    }

    public EditText getSearchEditor() {
        return searchEditor;
    }

    public String getSearchValue() {
        return searchEditor.getText().toString();
    }

    public void setOnSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setSearchValue(String text) {
        // setText fires afterTextChanged, so the clear icon and the TextChangeListener react to
        // values set in code as well.
        searchEditor.setText(text);
    }

    public void setSearchReourse(@DrawableRes int resourceId) {
        this.ivSearch.setImageResource(resourceId);
    }

    private void onSearchClick(Context context, View v) {
        // With no listener, a tap does nothing at all, and the keyboard stays open.
        if (searchListener != null) {
            searchListener.onSearch(searchEditor.getText().toString());
            SoftInputUtils.hideSoftInput(context, ivSearch);
        }
    }

    private boolean onEditorAction(Context context, TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; any other action, or a key event, falls through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchListener != null) {
                searchListener.onSearch(v.getText().toString());
                SoftInputUtils.hideSoftInput(context, ivSearch);
            }
        }

        // Returning false leaves the event unconsumed, so the editor's default handling of the
        // action still runs.
        return false;
    }

    private void onFocusChange(Context context, View view, boolean hasFocus) {
        // Gaining focus hides the soft keyboard rather than showing it.
        if (hasFocus) {
            SoftInputUtils.hideSoftInput(context, ivSearch);
        }
    }

    private void onClearClick(View view) {
        // Clearing goes through setText, so afterTextChanged hides the clear icon and reports the
        // empty string.
        searchEditor.setText("");
    }
}
