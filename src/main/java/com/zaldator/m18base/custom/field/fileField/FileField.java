/*
 * Shows which file a form field holds and offers choose, download and clear buttons. Their
 * visibility depends on the rights and on whether a file id is set. Button taps only call the
 * listeners; the host does the work and reports back through onLoadStart and onLoadResult. Those
 * two share fileId and the pending loading handle, so a slow result for an older file cannot
 * overwrite a newer one.
 */
package com.zaldator.m18base.custom.field.fileField;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldator.m18base.R;
import com.zaldator.m18base.model.FieldRight;

import io.reactivex.disposables.Disposable;

/**
 * File field: the name of the attached file, with buttons to choose, download and clear it. The
 * screen loads the file's name by id (onLoadStart, then onLoadResult) and handles the buttons.
 */
public class FileField extends LinearLayout {
    private final TextView tvLabel;
    private final TextView tvContent;
    private final ImageView ivRequire;
    private final ImageView ivTips;
    private final ImageView ivFolder;
    private final ImageView ivDownload;
    private final ImageView ivClear;
    private FieldRight fieldRight = FieldRight.NORMAL;
    /**
     * Id of the shown file; 0 or below means none, which hides the clear and download buttons.
     */
    private long fileId;
    /**
     * Handle of the pending name lookup; it is disposed when a new load starts or a result lands.
     */
    private Disposable loading;
    private OnSelectFileListener onSelectFileListener;
    private OnDownloadFileListener onDownloadFileListener;
    private OnClearFileListener onClearFileListener;

    public FileField(Context context) {
        this(context, null);
    }

    public FileField(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.m18base_view_file_field, this, true);
        tvLabel = findViewById(R.id.tv_label);
        tvContent = findViewById(R.id.tv_content);
        ivRequire = findViewById(R.id.iv_require);
        ivTips = findViewById(R.id.iv_tips);
        ivFolder = findViewById(R.id.iv_folder);
        ivDownload = findViewById(R.id.iv_download);
        ivClear = findViewById(R.id.iv_clear);
        ivFolder.setOnClickListener(v -> {
            if (onSelectFileListener != null) {
                onSelectFileListener.onSelectFile();
            }
        });
        ivDownload.setOnClickListener(v -> {
            if (onDownloadFileListener != null) {
                // Passes the name exactly as the field currently shows it.
                onDownloadFileListener.onDownloadFile(fileId, tvContent.getText().toString());
            }
        });
        ivClear.setOnClickListener(v -> {
            if (onClearFileListener != null) {
                onClearFileListener.onClearFile();
            }
        });
        setBackgroundColor(Color.WHITE);
        // With fileId still 0, only the folder button can show at first, and only with NORMAL
        // rights.
        updateButtons();
    }

    public long getFileId() {
        return fileId;
    }

    public void onLoadStart(long fileId, Disposable loading) {
        // A new load cancels the previous one before taking its place.
        disposeLoading();
        this.loading = loading;
        this.fileId = fileId;
        tvContent.setText(R.string.m18base_loading);
    }

    /** Shows the loaded file name, or the error; clear empties the field. */
    public void onLoadResult(long fileId, String fileName, boolean clear) {
        // Drops a result for another id while a load is pending. Example: onLoadStart(5), then
        // onLoadStart(7), then the result for 5 arrives; 5 differs from 7, so it is ignored. A
        // clear, or any result with no load pending, always applies.
        if (!clear && loading != null && fileId != this.fileId) {
            return;
        }
        disposeLoading();
        // Clearing resets the id to 0, so updateButtons hides the clear and download buttons.
        this.fileId = clear ? 0 : fileId;
        tvContent.setText(clear ? "" : fileName);
        updateButtons();
    }

    private void disposeLoading() {
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
    }

    private void updateButtons() {
        boolean normal = fieldRight == FieldRight.NORMAL;
        ivFolder.setVisibility(normal ? VISIBLE : GONE);
        // Clear needs NORMAL rights, but download only needs rights other than CENSORED, so
        // READ_ONLY fields can still download.
        ivClear.setVisibility(normal && fileId > 0 ? VISIBLE : GONE);
        ivDownload.setVisibility(fieldRight != FieldRight.CENSORED && fileId > 0 ? VISIBLE : GONE);
    }

    public void setFieldRight(FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        setVisibility(fieldRight == FieldRight.HIDDEN ? GONE : VISIBLE);
        updateButtons();
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    /** true hides the label but keeps its space. */
    public void setLabelShow(boolean hide) {
        tvLabel.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    public void setRequire(boolean require) {
        ivRequire.setVisibility(require ? VISIBLE : INVISIBLE);
    }

    public void setNote(String note) {
        ivTips.setContentDescription(note);
    }

    public void setTipsShow(boolean show) {
        ivTips.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnSelectFileListener(OnSelectFileListener listener) {
        this.onSelectFileListener = listener;
    }

    public void setOnDownloadFileListener(OnDownloadFileListener listener) {
        this.onDownloadFileListener = listener;
    }

    public void setOnClearFileListener(OnClearFileListener listener) {
        this.onClearFileListener = listener;
    }

    public interface OnSelectFileListener {
        void onSelectFile();
    }

    public interface OnDownloadFileListener {
        void onDownloadFile(long fileId, String fileName);
    }

    public interface OnClearFileListener {
        void onClearFile();
    }
}
