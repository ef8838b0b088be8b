/*
 * Shows one image in a form field, with a label, a required mark, a tips icon and icons to clear,
 * download and select the image. loadImage records the image key, refreshes icon state through
 * setFieldRight and has Glide load the built URL into the image view. setFieldRight shows the
 * clear and download icons only while a key is held, and enables them only under NORMAL. READ_ONLY
 * grays the label and saves its earlier colors so that NORMAL can restore them. Taps on the icons
 * and the image are passed to the listeners set through the setters, and the tips icon shows the
 * note as an overlay.
 */
package com.zaldator.m18base.custom.field.imageField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.ImageUrlHelper;
import com.zaldator.m18mobile.TextLinkMovement;

@SuppressLint("ViewConstructor")
public class ImageField extends RelativeLayout {

    @BindView(R2.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R2.id.iv_require)
    public ImageView ivRequire;

    @BindView(R2.id.iv_image)
    public ImageView ivImage;
    @BindView(R2.id.iv_clear)
    public ImageView ivClear;
    @BindView(R2.id.iv_download)
    public ImageView ivDownload;
    @BindView(R2.id.iv_folder)
    public ImageView ivFolder;
    @BindView(R2.id.iv_tips)
    public ImageView ivTips;

    /**
     * Holds the image key exactly as passed to loadImage, not the built URL. Null or empty
     * means no image. The click and download callbacks receive this value.
     */
    private String imagePath;

    /**
     * Last right applied; loadImage applies it again so clear and download visibility follows the
     * new imagePath.
     */
    private FieldRight fieldRight = FieldRight.NORMAL;

    /**
     * Label text colors in effect before READ_ONLY first grayed the label. NORMAL restores them.
     */
    private ColorStateList labelTextColors;

    /**
     * Full URL built by the last non-empty loadImage and returned by getText; clearing the image
     * does not reset it.
     */
    private String text;
    /**
     * Text for the tips overlay; stays null until setNote is called.
     */
    private String note;
    private OnSelectImageListener selectListener;
    private OnDownloadImageListener downloadListener;
    private OnClearImageListener clearListener;
    private OnClickImageListener clickListener;

    public ImageField(Context context) {
        this(context, null);
    }

    public ImageField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before applyAttributes, because the label helper styles tvLabel, which is
     * null until ButterKnife binds it.
     */
    public ImageField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            final LabelAttrHelper labelAttrHelper = new LabelAttrHelper(context, attrs);
            labelAttrHelper.apply(tvLabel);
        }
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true adds the layout's children directly to this view, so
        // the bind below finds them in it.
        View view = LayoutInflater.from(context).inflate(R.layout.m18base_view_image_field, this, true);
        ButterKnife.bind(this, view);

        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        ivClear.setOnClickListener(this::clearImage);
        ivImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an empty image are ignored, so the listener never receives a null or
                // empty key.
                if(clickListener != null && !TextUtils.isEmpty(imagePath)) {
                    clickListener.onImageClick(imagePath);
                }
            }
        });
        ivDownload.setOnClickListener(this::downloadImage);
        ivFolder.setOnClickListener(this::selectImage);
        ivTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the field's note as an intro overlay on the tips icon
                MaterialIntroView.Builder builder = new MaterialIntroView.Builder((AppCompatActivity) context);
                // Each tap gets a new usage id, so the overlay is not treated as already shown and
                // appears every time. The cast above requires the context to be an
                // AppCompatActivity, or the tap throws ClassCastException.
                builder.setUsageId(String.valueOf(System.currentTimeMillis()));
                builder.setFocusGravity(FocusGravity.CENTER);
                builder.setFocusType(Focus.MINIMUM);
                builder.setDelayMillis(200);
                builder.enableFadeAnimation(false);
                builder.enableDotAnimation(true);
                builder.setInfoText(note);
                builder.setTarget(ivTips);
                builder.show();
            }
        });
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * An empty url clears the view and any pending Glide request, stores the url and refreshes the
     * icons. A non-empty url equal to the held key returns without reloading, even if baseUrl
     * differs. For example, a second loadImage("a.jpg", base) stops at the equality check.
     */
    public void loadImage(String url, String baseUrl) {
        if(TextUtils.isEmpty(url)) {
            // Clearing the Glide request before nulling the drawable stops an unfinished load from
            // filling the view afterwards.
            Glide.with(getContext()).clear(ivImage);
            ivImage.setImageDrawable(null);
            imagePath = url;
            setFieldRight(fieldRight);
            return;
        }

        if(!TextUtils.isEmpty(imagePath) && imagePath.equals(url)) return;

        imagePath = url;
        // Runs before the load starts, so the clear and download icons appear for the new key at
        // once.
        setFieldRight(fieldRight);

        text = ImageUrlHelper.getImageUrl(baseUrl, url);
        final RequestBuilder<Drawable> request = Glide.with(getContext())
                .load(text);
        // The placeholder shows while loading and the error drawable replaces it if the load
        // fails.
        request.placeholder(R.drawable.m18base_anim_loading);
        request.error(R.drawable.m18base_ic_error);
        request.into(ivImage);
    }

    /**
     * HIDDEN only hides the whole field and leaves the icons as they were. CENSORED grays the
     * background but not the label, and READ_ONLY grays the label but does not set the background,
     * so that keeps whatever the previous right left.
     */
    public void setFieldRight(@NonNull FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        switch (fieldRight) {
            case NORMAL:
                ivClear.setVisibility(TextUtils.isEmpty(imagePath) ? GONE : VISIBLE);
                ivDownload.setVisibility(TextUtils.isEmpty(imagePath) ? GONE : VISIBLE);
                ivFolder.setEnabled(true);
                ivClear.setEnabled(true);
                ivDownload.setEnabled(true);
                // Restores only colors that an earlier READ_ONLY saved; otherwise the label keeps
                // its current colors.
                if(labelTextColors != null) tvLabel.setTextColor(labelTextColors);
                setBackgroundResource(R.color.white);
                setVisibility(View.VISIBLE);
                break;
            case HIDDEN:
                setVisibility(View.GONE);
                break;
            case CENSORED:
                ivClear.setVisibility(TextUtils.isEmpty(imagePath) ? GONE : VISIBLE);
                ivDownload.setVisibility(TextUtils.isEmpty(imagePath) ? GONE : VISIBLE);
                ivFolder.setEnabled(false);
                ivClear.setEnabled(false);
                ivDownload.setEnabled(false);
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_300));
                setVisibility(View.VISIBLE);
                break;
            case READ_ONLY:
                ivClear.setVisibility(TextUtils.isEmpty(imagePath) ? GONE : VISIBLE);
                ivDownload.setVisibility(TextUtils.isEmpty(imagePath) ? GONE : VISIBLE);
                ivFolder.setEnabled(false);
                ivClear.setEnabled(false);
                ivDownload.setEnabled(false);
                // Saves the colors only once, so a second READ_ONLY does not record the gray as
                // the original.
                if(labelTextColors == null) labelTextColors = tvLabel.getTextColors();
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
                setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setLabelShow(boolean show) {
        tvLabel.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRequire(boolean require) {
        // INVISIBLE keeps the mark's space, so the layout does not shift when the field stops
        // being required.
        ivRequire.setVisibility(require ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides the icons directly instead of calling setFieldRight. Because imagePath becomes null, a
     * later loadImage with the same key loads it again.
     */
    private void clearImage(View view) {
        Glide.with(getContext()).clear(ivImage);
        ivImage.setImageDrawable(null);
        ivDownload.setVisibility(View.GONE);
        ivClear.setVisibility(View.GONE);
        this.imagePath = null;
        if(clearListener != null) {
            clearListener.onClear();
        }
    }

    private void downloadImage(View view) {
        // Needs both a held key and a listener; otherwise the tap does nothing.
        if(!TextUtils.isEmpty(imagePath) && downloadListener != null) {
            downloadListener.onDownload(imagePath);
        }
    }

    private void selectImage(View view) {
        if(selectListener != null) {
            selectListener.onSelect();
        }
    }

    public void setOnClearImageListener(OnClearImageListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setOnDownloadImageListener(OnDownloadImageListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setOnSelectImageListener(OnSelectImageListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setTipsShow(boolean show) {
        ivTips.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnClickImageListener(OnClickImageListener clickImageListener) {
        this.clickListener = clickImageListener;
    }

    /**
     * Receives the raw key held in imagePath, not the URL built from baseUrl.
     */
    public interface OnClickImageListener {
        void onImageClick(String url);
    }

    public interface OnSelectImageListener {
        void onSelect();
    }

    public interface OnDownloadImageListener {
        void onDownload(String url);
    }

    public interface OnClearImageListener {
        void onClear();
    }
}
