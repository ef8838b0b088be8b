package es.dmoral.markdownview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for MarkdownView (not served by a reachable registry): shows the markdown source as
 * plain text, without rendering it.
 */
public class MarkdownView extends AppCompatTextView {

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadMarkdown(String markdown) {
        setText(markdown);
    }
}
