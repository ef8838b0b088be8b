package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

/**
 * Stand-in for MaterialIntroView (a first-run hint overlay, not served by a reachable registry):
 * a dimmed overlay over the activity with the hint text under the target, shown once per usage
 * id and closed by a tap. Focus shapes and animations are not drawn.
 */
public class MaterialIntroView extends FrameLayout {

    private static final String PREFS = "material_intro_preferences";

    private final String usageId;
    private final View target;
    private final boolean performClick;

    MaterialIntroView(Activity activity, String usageId, CharSequence infoText, View target, boolean performClick) {
        super(activity);
        this.usageId = usageId;
        this.target = target;
        this.performClick = performClick;
        setBackgroundColor(Color.argb(0xB0, 0, 0, 0));
        TextView text = new TextView(activity);
        text.setText(infoText);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        int[] location = new int[2];
        target.getLocationInWindow(location);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = location[1] + target.getHeight();
        addView(text, params);
        setOnClickListener(v -> dismiss());
    }

    private void dismiss() {
        prefs(getContext()).edit().putBoolean(usageId, true).apply();
        ((ViewGroup) getParent()).removeView(this);
        if (performClick) {
            target.performClick();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Collects the hint's text, target and usage id; show() puts it up after the delay. */
    public static class Builder {

        private final Activity activity;
        private String usageId;
        private int delayMillis;
        private CharSequence infoText;
        private View target;
        private boolean performClick;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setUsageId(String usageId) {
            this.usageId = usageId;
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            return this;
        }

        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        /** Whether closing the hint also clicks the target. */
        public Builder performClick(boolean performClick) {
            this.performClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence infoText) {
            this.infoText = infoText;
            return this;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        /** Shows the hint unless the one with this usage id was already closed. */
        public void show() {
            if (prefs(activity).getBoolean(usageId, false)) {
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.postDelayed(() -> {
                if (!activity.isFinishing()) {
                    content.addView(new MaterialIntroView(activity, usageId, infoText, target, performClick));
                }
            }, delayMillis);
        }
    }
}
