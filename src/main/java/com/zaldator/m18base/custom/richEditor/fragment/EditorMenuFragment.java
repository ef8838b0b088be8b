/*
 * Turns the menu's buttons into edits on the rich editor's text. Inline styles go on the
 * selection, block styles on the whole paragraphs around it, and some buttons insert text. span
 * and paragraph pick the range and pass it to format, which uses clear to drop spans of the same
 * kind first, or to switch a style off when the button toggles. Everything works on host.etEditor,
 * so initView must run with a RichEditorActivity as host before any button is tapped.
 */
package com.zaldator.m18base.custom.richEditor.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.zaldator.m18base.R;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.richEditor.widget.ColorPaletteView;
import com.zaldator.m18mobile.AlertDialogBuilder;

/**
 * The rich editor's format menu. Each control formats the selected text of the editor, or the
 * paragraphs holding it, with the text spans that the HTML conversion writes out.
 */
public class EditorMenuFragment extends BaseFragment {
    /**
     * Sizes are in dp, since the size span is made with dip set to true.
     */
    private static final String[] SIZES = {"12", "14", "16", "18", "20", "24", "32"};
    private static final String[] FONTS = {"sans-serif", "serif", "monospace"};
    /**
     * Letter spacing in em. It is set on the whole editor rather than as a span, so it is not part
     * of the text the HTML is made from.
     */
    private static final String[] SPACINGS = {"0", "0.05", "0.1", "0.2"};
    /** Relative sizes of headings 1 to 6, as HTML shows them. */
    private static final float[] HEADINGS = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};
    /**
     * The horizontal rule and the table are inserted as plain characters, with no spans.
     */
    private static final String LINE = "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n";
    private static final String TABLE = "\n|      |      |\n|      |      |\n";

    TextView tvFontSize;
    TextView tvFontName;
    TextView tvFontSpacing;
    ImageView ivBold;
    ImageView ivItalic;
    ImageView ivUnderline;
    ImageView ivStrikeThrough;
    ImageView ivJustifyLeft;
    ImageView ivJustifyCenter;
    ImageView ivJustifyRight;
    ImageView ivJustifyFull;
    ImageView ivOrdered;
    ImageView ivUnOrdered;
    ImageView ivIndent;
    ImageView ivOutdent;
    ImageView ivSubScript;
    ImageView ivSuperScript;
    ImageView ivImage;
    ImageView ivLink;
    ImageView ivTable;
    ImageView ivLine;
    ImageView ivBlockQuote;
    ImageView ivCodeBlock;
    ImageView ivCodeView;
    LinearLayout llNormal;
    LinearLayout llH1;
    LinearLayout llH2;
    LinearLayout llH3;
    LinearLayout llH4;
    LinearLayout llH5;
    LinearLayout llH6;
    ColorPaletteView cpvFontTextColor;
    ColorPaletteView cpvHighlightColor;
    TextView tvHighlightNone;
    private RichEditorActivity host;

    @Override
    public int getLayoutId() {
        return R.layout.m18base_fragment_editor_menu;
    }

    @Override
    public void initView() {
        // The cast fails if the menu is hosted by another activity.
        host = (RichEditorActivity) getHostActivity();
        tvFontSize.setOnClickListener(v -> pick(tvFontSize, R.string.m18base_editor_font_size, SIZES,
                size -> span(new AbsoluteSizeSpan(Integer.parseInt(size), true), false)));
        tvFontName.setOnClickListener(v -> pick(tvFontName, R.string.m18base_editor_font_name, FONTS,
                name -> span(new TypefaceSpan(name), false)));
        tvFontSpacing.setOnClickListener(v -> pick(tvFontSpacing, R.string.m18base_editor_font_spacing, SPACINGS,
                em -> host.etEditor.setLetterSpacing(Float.parseFloat(em))));
        ivBold.setOnClickListener(v -> span(new StyleSpan(Typeface.BOLD), true));
        ivItalic.setOnClickListener(v -> span(new StyleSpan(Typeface.ITALIC), true));
        ivUnderline.setOnClickListener(v -> span(new UnderlineSpan(), true));
        ivStrikeThrough.setOnClickListener(v -> span(new StrikethroughSpan(), true));
        ivSubScript.setOnClickListener(v -> span(new SubscriptSpan(), true));
        ivSuperScript.setOnClickListener(v -> span(new SuperscriptSpan(), true));
        ivJustifyLeft.setOnClickListener(v -> align(Layout.Alignment.ALIGN_NORMAL, false));
        ivJustifyCenter.setOnClickListener(v -> align(Layout.Alignment.ALIGN_CENTER, false));
        ivJustifyRight.setOnClickListener(v -> align(Layout.Alignment.ALIGN_OPPOSITE, false));
        ivJustifyFull.setOnClickListener(v -> align(Layout.Alignment.ALIGN_NORMAL, true));
        ivOrdered.setOnClickListener(v -> numberLines());
        ivUnOrdered.setOnClickListener(v -> paragraph(new BulletSpan(), true));
        ivIndent.setOnClickListener(v -> indent());
        ivOutdent.setOnClickListener(v -> outdent());
        ivBlockQuote.setOnClickListener(v -> paragraph(new QuoteSpan(), true));
        ivCodeBlock.setOnClickListener(v -> paragraph(new TypefaceSpan("monospace"), true));
        ivImage.setOnClickListener(v -> ask(R.string.m18base_editor_image, this::insertImage));
        ivLink.setOnClickListener(v -> ask(R.string.m18base_editor_link, this::insertLink));
        ivTable.setOnClickListener(v -> insert(TABLE));
        ivLine.setOnClickListener(v -> insert(LINE));
        ivCodeView.setOnClickListener(v -> host.toggleCodeView());
        LinearLayout[] formats = {llNormal, llH1, llH2, llH3, llH4, llH5, llH6};
        for (int i = 0; i < formats.length; i++) {
            // A per-pass copy of i, because the lambda can only capture an effectively final
            // variable; index 0 means normal text.
            int level = i;
            formats[i].setOnClickListener(v -> heading(level));
        }
        cpvFontTextColor.setOnColorSelectedListener(color -> span(new ForegroundColorSpan(color), false));
        cpvHighlightColor.setOnColorSelectedListener(color -> span(new BackgroundColorSpan(color), false));
        tvHighlightNone.setOnClickListener(v -> {
            // Clears the palette's choice, then removes every background span touching the
            // selection, even ones that reach past it.
            cpvHighlightColor.select(null);
            int[] selection = selection();
            clear(new BackgroundColorSpan(0), selection[0], selection[1], true);
        });
    }

    private Editable text() {
        return host.etEditor.getText();
    }

    /** Start and end of the selected text. */
    private int[] selection() {
        int start = host.etEditor.getSelectionStart();
        int end = host.etEditor.getSelectionEnd();
        // The selection can run backwards, so the smaller end comes first.
        return new int[] {Math.min(start, end), Math.max(start, end)};
    }

    /** Start and end of the paragraphs that hold the selection. */
    private int[] paragraphs() {
        String text = text().toString();
        int[] selection = selection();
        // Example with text "ab\ncd\nef" and the caret at 4: the previous newline is at 2, so
        // start is 3; the next newline from 3 is at 5, so end is 6, covering "cd" and its line
        // break. Searching from the selection end minus 1 keeps a selection that ends just after a
        // newline out of the next paragraph. A last paragraph with no newline ends at the text
        // length.
        int start = text.lastIndexOf('\n', selection[0] - 1) + 1;
        int end = text.indexOf('\n', Math.max(start, selection[1] - 1));
        return new int[] {start, end < 0 ? text.length() : end + 1};
    }

    /**
     * Removes the spans of the sample's kind (of its style, for bold and italic) that touch
     * start..end, or only those inside it; true if one was removed.
     */
    private boolean clear(Object sample, int start, int end, boolean touching) {
        boolean removed = false;
        // getSpans also returns spans that only touch or partly overlap the range; touching
        // decides whether those are removed too.
        for (Object span : text().getSpans(start, end, sample.getClass())) {
            boolean inside = text().getSpanStart(span) >= start && text().getSpanEnd(span) <= end;
            // Bold and italic share the StyleSpan class, so the style must match; switching bold
            // off leaves italic alone.
            if ((touching || inside) && (!(span instanceof StyleSpan)
                    || ((StyleSpan) span).getStyle() == ((StyleSpan) sample).getStyle())) {
                text().removeSpan(span);
                removed = true;
            }
        }
        return removed;
    }

    /** Puts the span on start..end over the ones of its kind; a toggle removes those instead, if any. */
    private void format(Object span, int start, int end, boolean toggle, int flags) {
        // A toggle that removed something ends here, so pressing bold twice switches it off.
        // Otherwise clear removed only spans lying fully inside the range, and the new span is
        // laid over the rest. An empty range gets no span.
        if (!(clear(span, start, end, toggle) && toggle) && start < end) {
            text().setSpan(span, start, end, flags);
        }
    }

    private void span(Object span, boolean toggle) {
        int[] selection = selection();
        // Exclusive bounds keep text typed at either edge out of the span.
        format(span, selection[0], selection[1], toggle, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void paragraph(Object span, boolean toggle) {
        int[] paragraphs = paragraphs();
        // SPAN_PARAGRAPH spans must start and end on paragraph boundaries, which paragraphs()
        // supplies.
        format(span, paragraphs[0], paragraphs[1], toggle, Spanned.SPAN_PARAGRAPH);
    }

    /** HTML has no justified text: justify aligns to the start and justifies the editor's lines. */
    private void align(Layout.Alignment alignment, boolean justify) {
        paragraph(new AlignmentSpan.Standard(alignment), false);
        // Justification mode exists from API 26 on and applies to the whole editor, not to the
        // chosen paragraphs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            host.etEditor.setJustificationMode(justify ? Layout.JUSTIFICATION_MODE_INTER_WORD
                    : Layout.JUSTIFICATION_MODE_NONE);
        }
    }

    private void heading(int level) {
        int[] paragraphs = paragraphs();
        // Only size and bold spans lying fully inside the paragraphs are removed. Level 0 stops
        // there as normal text; level 1 uses HEADINGS[0], 1.5 times the size.
        clear(new RelativeSizeSpan(1f), paragraphs[0], paragraphs[1], false);
        clear(new StyleSpan(Typeface.BOLD), paragraphs[0], paragraphs[1], false);
        if (level > 0) {
            paragraph(new RelativeSizeSpan(HEADINGS[level - 1]), false);
            paragraph(new StyleSpan(Typeface.BOLD), false);
        }
    }

    /** Numbers the paragraphs of the selection "1. ", "2. ", ... (HTML keeps no numbered list). */
    private void numberLines() {
        int[] paragraphs = paragraphs();
        int at = paragraphs[0];
        int end = paragraphs[1];
        // Example: "ab\ncd" with both lines selected gives 0..5. Pass 1 inserts "1. " at 0, so end
        // becomes 8, then jumps past the newline now at 5 to 6. Pass 2 inserts "2. " at 6 and
        // finds no further newline, so at becomes 0 and the loop stops. The n == 1 test numbers an
        // empty paragraph once.
        for (int n = 1; at < end || n == 1; n++) {
            String mark = n + ". ";
            text().insert(at, mark);
            end += mark.length();
            at = TextUtils.indexOf(text(), '\n', at) + 1;
            if (at == 0) {
                break;
            }
        }
    }

    /** Indents the paragraphs by one level: a quote with no stripe, written as a blockquote. */
    private void indent() {
        int[] paragraphs = paragraphs();
        if (paragraphs[0] < paragraphs[1]) {
            text().setSpan(new QuoteSpan(Color.TRANSPARENT), paragraphs[0], paragraphs[1], Spanned.SPAN_PARAGRAPH);
        }
    }

    private void outdent() {
        int[] paragraphs = paragraphs();
        // Removes a single QuoteSpan per tap, the last one getSpans returns, whether it came from
        // indent or from the quote button.
        QuoteSpan[] quotes = text().getSpans(paragraphs[0], paragraphs[1], QuoteSpan.class);
        if (quotes.length > 0) {
            text().removeSpan(quotes[quotes.length - 1]);
        }
    }

    private void insert(CharSequence value) {
        int[] selection = selection();
        // Replaces the selection, or inserts at the caret when the selection is empty.
        text().replace(selection[0], selection[1], value);
    }

    private void insertImage(String url) {
        Drawable image = ContextCompat.getDrawable(requireContext(), R.drawable.m18base_ic_file_image);
        // An ImageSpan drawable needs bounds before it can be drawn; its intrinsic size is used.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        SpannableString text = new SpannableString("\uFFFC");
        // The span carries the address as its source, while the editor shows a fixed file image in
        // its place.
        text.setSpan(new ImageSpan(image, url), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insert(text);
    }

    /** Links the selected text to the address; with no selection the address itself is inserted. */
    private void insertLink(String url) {
        int[] selection = selection();
        if (selection[0] == selection[1]) {
            insert(url);
            // Example: caret at 4 and an 11-character address; the address is inserted at 4 and
            // linked over 4..15.
            selection[1] += url.length();
        }
        text().setSpan(new URLSpan(url), selection[0], selection[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Asks for an address in a small dialog. */
    private void ask(int title, Consumer<String> then) {
        // The callback then receives the entered text as a String.
        new AlertDialogBuilder().setTitle(title)
                .input("https://", null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, false, false,
                        (dialog, input) -> then.accept(input.toString()))
                .setPositiveButton(R.string.m18base_btn_confirm).setNegativeButton(R.string.m18base_btn_cancel).show(this);
    }

    /** Opens the list of the setting's values; the chosen one shows in the row and is applied. */
    private void pick(TextView row, int label, String[] values, Consumer<String> then) {
        startFragment(FontSettingFragment.newInstance(values, value -> {
            // The row then reads the label, a colon and the value, for example "<label>: 16" for
            // size 16.
            row.setText(getString(label) + ": " + value);
            then.accept(value);
        }));
    }
}
