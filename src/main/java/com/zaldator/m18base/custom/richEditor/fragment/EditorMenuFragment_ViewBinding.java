/*
 * Fills the view fields of an EditorMenuFragment from an inflated layout. The constructor looks up
 * each child of source by resource id, checks its type and writes it straight into the fragment,
 * covering text labels, formatting icons, heading rows and two color palettes. All lookups run
 * once, on the UI thread, so source must already hold every listed id. No click listeners are
 * attached here, and unbind does nothing.
 */
package com.zaldator.m18base.custom.richEditor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.richEditor.widget.ColorPaletteView;

public class EditorMenuFragment_ViewBinding implements Unbinder {

  @UiThread
  public EditorMenuFragment_ViewBinding(EditorMenuFragment target, View source) {
    // Lookups run in this order, so if one id is absent the exception stops binding and every
    // later field stays unassigned.
    target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
    target.tvFontName = Utils.findRequiredViewAsType(source, R.id.tv_font_name, "field 'tvFontName'", TextView.class);
    target.tvFontSpacing = Utils.findRequiredViewAsType(source, R.id.tv_font_spacing, "field 'tvFontSpacing'", TextView.class);
    target.ivBold = Utils.findRequiredViewAsType(source, R.id.iv_action_bold, "field 'ivBold'", ImageView.class);
    target.ivItalic = Utils.findRequiredViewAsType(source, R.id.iv_action_italic, "field 'ivItalic'", ImageView.class);
    target.ivUnderline = Utils.findRequiredViewAsType(source, R.id.iv_action_underline, "field 'ivUnderline'", ImageView.class);
    target.ivStrikeThrough = Utils.findRequiredViewAsType(source, R.id.iv_action_strikethrough, "field 'ivStrikeThrough'", ImageView.class);
    target.ivJustifyLeft = Utils.findRequiredViewAsType(source, R.id.iv_action_justify_left, "field 'ivJustifyLeft'", ImageView.class);
    target.ivJustifyCenter = Utils.findRequiredViewAsType(source, R.id.iv_action_justify_center, "field 'ivJustifyCenter'", ImageView.class);
    target.ivJustifyRight = Utils.findRequiredViewAsType(source, R.id.iv_action_justify_right, "field 'ivJustifyRight'", ImageView.class);
    target.ivJustifyFull = Utils.findRequiredViewAsType(source, R.id.iv_action_justify_full, "field 'ivJustifyFull'", ImageView.class);
    // The numbered and bulleted list icons come from the insert_numbers and insert_bullets ids,
    // whose names differ from the fields.
    target.ivOrdered = Utils.findRequiredViewAsType(source, R.id.iv_action_insert_numbers, "field 'ivOrdered'", ImageView.class);
    target.ivUnOrdered = Utils.findRequiredViewAsType(source, R.id.iv_action_insert_bullets, "field 'ivUnOrdered'", ImageView.class);
    target.ivIndent = Utils.findRequiredViewAsType(source, R.id.iv_action_indent, "field 'ivIndent'", ImageView.class);
    target.ivOutdent = Utils.findRequiredViewAsType(source, R.id.iv_action_outdent, "field 'ivOutdent'", ImageView.class);
    target.ivSubScript = Utils.findRequiredViewAsType(source, R.id.iv_action_subscript, "field 'ivSubScript'", ImageView.class);
    target.ivSuperScript = Utils.findRequiredViewAsType(source, R.id.iv_action_superscript, "field 'ivSuperScript'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_action_insert_image, "field 'ivImage'", ImageView.class);
    target.ivLink = Utils.findRequiredViewAsType(source, R.id.iv_action_insert_link, "field 'ivLink'", ImageView.class);
    target.ivTable = Utils.findRequiredViewAsType(source, R.id.iv_action_table, "field 'ivTable'", ImageView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_action_line, "field 'ivLine'", ImageView.class);
    target.ivBlockQuote = Utils.findRequiredViewAsType(source, R.id.iv_action_blockquote, "field 'ivBlockQuote'", ImageView.class);
    target.ivCodeBlock = Utils.findRequiredViewAsType(source, R.id.iv_action_code_block, "field 'ivCodeBlock'", ImageView.class);
    target.ivCodeView = Utils.findRequiredViewAsType(source, R.id.iv_action_code_view, "field 'ivCodeView'", ImageView.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    // llNormal and the heading rows llH1 to llH6 are checked as LinearLayout, so changing them to
    // another view type in the layout fails here.
    target.llH1 = Utils.findRequiredViewAsType(source, R.id.ll_h1, "field 'llH1'", LinearLayout.class);
    target.llH2 = Utils.findRequiredViewAsType(source, R.id.ll_h2, "field 'llH2'", LinearLayout.class);
    target.llH3 = Utils.findRequiredViewAsType(source, R.id.ll_h3, "field 'llH3'", LinearLayout.class);
    target.llH4 = Utils.findRequiredViewAsType(source, R.id.ll_h4, "field 'llH4'", LinearLayout.class);
    target.llH5 = Utils.findRequiredViewAsType(source, R.id.ll_h5, "field 'llH5'", LinearLayout.class);
    target.llH6 = Utils.findRequiredViewAsType(source, R.id.ll_h6, "field 'llH6'", LinearLayout.class);
    // The cast is checked against the custom ColorPaletteView class, so the layout must use that
    // widget or a subclass of it.
    target.cpvFontTextColor = Utils.findRequiredViewAsType(source, R.id.cpv_font_text_color, "field 'cpvFontTextColor'", ColorPaletteView.class);
    target.cpvHighlightColor = Utils.findRequiredViewAsType(source, R.id.cpv_highlight_color, "field 'cpvHighlightColor'", ColorPaletteView.class);
    // tvHighlightNone is looked up under the id tv_font_color_auto, so renaming either side means
    // changing this line to match.
    target.tvHighlightNone = Utils.findRequiredViewAsType(source, R.id.tv_font_color_auto, "field 'tvHighlightNone'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
