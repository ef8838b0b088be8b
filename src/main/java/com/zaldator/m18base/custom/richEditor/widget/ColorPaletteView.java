package com.zaldator.m18base.custom.richEditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Consumer;

/**
 * A row of colour swatches. Tapping one selects it (it stands full height, the others lower) and
 * hands its colour to the listener.
 */
public class ColorPaletteView extends LinearLayout {
    private static final int[] COLORS = {0xFF000000, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047,
            0xFF1E88E5, 0xFF8E24AA, 0xFF9E9E9E};
    private Consumer<Integer> listener;

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                select(v);
                if (listener != null) {
                    listener.accept(color);
                }
            });
            addView(swatch, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(null);
    }

    public void setOnColorSelectedListener(Consumer<Integer> listener) {
        this.listener = listener;
    }

    /** Marks the swatch as the selected one; null selects none. */
    public void select(View swatch) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleY(getChildAt(i) == swatch ? 1f : 0.6f);
        }
    }
}
