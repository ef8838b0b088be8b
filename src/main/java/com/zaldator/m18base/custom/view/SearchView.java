/*
 * Builds a search bar from a layout with a text field, a clear button, a search button and a scan
 * button. Search key presses and search button taps both go through search, which hands the raw
 * text to the search listener. Every text change, typed or set in code, passes through one
 * TextWatcher. That watcher shows or hides the clear button and forwards the text to the text
 * change listener. The scan button's visibility follows whether a scan listener is set.
 */
package com.zaldator.m18base.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zaldator.m18base.R;
import com.zaldator.m18mobile.OnSearchListener;
import com.zaldator.m18mobile.ScanListener;
import com.zaldator.m18mobile.TextChangeListener;

/**
 * Search box: the search key or the search button starts a search, the clear button empties the
 * text, the scan button (shown once a scan listener is set) asks for a code scan.
 */
public class SearchView extends LinearLayout {

    private final EditText etSearch;
    private final View ivClear;
    private final View ivScan;
    private OnSearchListener searchListener;
    private TextChangeListener textChangeListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.m18base_view_search, this, true);
        etSearch = findViewById(R.id.et_search);
        ivClear = findViewById(R.id.iv_clear);
        ivScan = findViewById(R.id.iv_scan);
        findViewById(R.id.iv_search).setOnClickListener(v -> search());
        // Clearing goes through the TextWatcher, so the clear button hides and the text listener
        // gets "", but no search starts.
        ivClear.setOnClickListener(v -> etSearch.setText(""));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            // Returning false leaves the editor action to its default handling after the search.
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the button's space, so the field does not
                // change width as text appears.
                ivClear.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(s.toString());
                }
            }
        });
    }

    private void search() {
        if (searchListener != null) {
            // The text is passed as typed, without trimming.
            searchListener.onSearch(getSearchValue());
        }
    }

    public String getSearchValue() {
        return etSearch.getText().toString();
    }

    /**
     * Setting the value also triggers the TextWatcher, which updates the clear button and the text
     * change listener.
     */
    public void setSearchValue(String text) {
        etSearch.setText(text);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnScanListener(ScanListener listener) {
        // A null listener hides the scan button.
        ivScan.setVisibility(listener != null ? VISIBLE : GONE);
        ivScan.setOnClickListener(v -> listener.onScan());
    }
}
