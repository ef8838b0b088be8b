package io.noties.markwon;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for Markwon, the markdown renderer (not served): shows the markdown text as it is. */
public class Markwon {

    public static Builder builder(Context context) {
        return new Builder();
    }

    public void setMarkdown(TextView view, String markdown) {
        view.setText(markdown);
    }

    public static class Builder {
        public Markwon build() {
            return new Markwon();
        }
    }
}
