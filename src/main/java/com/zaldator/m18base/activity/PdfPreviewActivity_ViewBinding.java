/*
 * Assigns the four views of the PDF preview screen to the activity's public fields. Each view is
 * looked up by id under the given root view and cast to the field's type, so a layout lacking any
 * of them fails during binding rather than at first use. unbind leaves the fields as they are.
 */
package com.zaldator.m18base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.zaldator.m18base.R;

public class PdfPreviewActivity_ViewBinding implements Unbinder {

    @UiThread
    public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target, View view) {
        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.viewPdf = Utils.findRequiredViewAsType(view, R.id.view_pdf, "field 'viewPdf'", PDFView.class);
        target.ivShare = Utils.findRequiredViewAsType(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
