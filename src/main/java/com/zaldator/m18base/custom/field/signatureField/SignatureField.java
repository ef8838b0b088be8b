/*
 * Shows a labelled image slot for a signature, loading the image from a server through Glide and
 * letting the user clear it or ask for a new signature. The constructor inflates the layout and
 * binds the views before label attributes are applied. Taps on the image reach the
 * SignatureListener only while the right is NORMAL. The clear icon drops the image and the stored
 * key, then notifies the ClearImageListener. loadImage and setFieldRight share the fieldRight and
 * imageKey state, so a repeated key skips the reload and each new load re-applies the current
 * right.
 */
package com.zaldator.m18base.custom.field.signatureField;

import android.content.Context;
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

public class SignatureField extends RelativeLayout {

    @BindView(R2.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R2.id.iv_download)
    public ImageView ivDownload;
    @BindView(R2.id.iv_folder)
    public ImageView ivFolder;
    @BindView(R2.id.iv_clear)
    public ImageView ivClear;
    @BindView(R2.id.iv_image)
    public ImageView ivImage;
    @BindView(R2.id.iv_tips)
    public ImageView ivTips;
    @BindView(R2.id.iv_require)
    public ImageView ivRequire;

    /**
     * Current access right; it starts as NORMAL, is replaced by setFieldRight and is re-applied by
     * loadImage.
     */
    private FieldRight fieldRight = FieldRight.NORMAL;
    /**
     * URL of the last image requested by loadImage and returned by getText; an empty key or
     * clearImage leaves it as it was.
     */
    private String imageUrl;
    /**
     * Key of the image now shown, which loadImage compares against to skip reloading the same key;
     * it is null after clearImage.
     */
    private String imageKey;
    /**
     * Text for the tips popup, read each time the tips icon is tapped.
     */
    private String note;

    private ClearImageListener clearImageListener;
    private SignatureListener signatureListener;

    public SignatureField(Context context) {
        this(context, null);
    }

    public SignatureField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because initLabel styles tvLabel, which is still null until
     * ButterKnife binds it.
     */
    public SignatureField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initLabel(context, attrs);
    }

    public final void initLabel(Context context, AttributeSet attrs) {
        if (attrs != null) {
            LabelAttrHelper labelAttrHelper = new LabelAttrHelper(context, attrs);
            labelAttrHelper.apply(tvLabel);
        }
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.m18base_view_image_field, this, true);
        // Inflates into this layout and binds the annotated fields; the folder, download and clear
        // icons then start hidden.
        ButterKnife.bind(this, view);

        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        ivFolder.setVisibility(GONE);
        ivDownload.setVisibility(GONE);
        ivClear.setVisibility(GONE);

        ivClear.setOnClickListener(this::clearImage);
        ivImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signature requests fire only for the NORMAL right and only when a listener has
                // been set.
                if (fieldRight == FieldRight.NORMAL && signatureListener != null) {
                    signatureListener.onSignature();
                }
            }
        });
        ivTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an AppCompatActivity, otherwise this cast throws when the
                // tips icon is tapped.
                MaterialIntroView.Builder introView = new MaterialIntroView.Builder(
                        (AppCompatActivity) context);
                // The usage id comes from the current time, so each tap gives the intro a
                // different id.
                introView.setUsageId(String.valueOf(System.currentTimeMillis()));
                introView.setFocusGravity(FocusGravity.CENTER);
                introView.setFocusType(Focus.MINIMUM);
                introView.setDelayMillis(200);
                introView.enableFadeAnimation(false);
                introView.enableDotAnimation(true);
                // note is read at tap time, so a later setNote changes the next popup.
                introView.setInfoText(note);
                introView.setTarget(ivTips);

                introView.show();
            }
        });
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    private void clearImage(View view) {
        // Cancels any pending Glide request for ivImage before blanking it, so a load still in
        // flight cannot put the image back.
        Glide.with(getContext()).clear(ivImage);
        ivImage.setImageDrawable(null);
        ivDownload.setVisibility(GONE);
        ivClear.setVisibility(GONE);
        // Forgetting the key lets a later loadImage with the same key load it again instead of
        // returning early.
        imageKey = null;
        if (clearImageListener != null) {
            clearImageListener.onClearImage();
        }
    }

    public CharSequence getText() {
        return imageUrl;
    }

    /**
     * Example: loadImage("k1", url) starts a load, and a second loadImage("k1", url) returns at
     * the key check. After clearImage or loadImage("", url), imageKey no longer equals "k1", so
     * the next call loads again.
     */
    public void loadImage(String key, String serviceUrl) {
        if (TextUtils.isEmpty(key)) {
            Glide.with(getContext()).clear(ivImage);
            ivImage.setImageDrawable(null);
            imageKey = key;
            // Re-applies the stored right so the icon states and visibility match it after the
            // image is removed.
            setFieldRight(fieldRight);
            return;
        }
        // Skips the request when the same non-empty key is already shown.
        if (!TextUtils.isEmpty(imageKey) && imageKey.equals(key)) {
            return;
        }
        imageKey = key;
        setFieldRight(fieldRight);

        // ImageUrlHelper builds the URL from the service URL and the key; Glide shows the loading
        // animation until the image arrives and the error drawable if the load fails.
        imageUrl = ImageUrlHelper.getImageUrl(serviceUrl, key);
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(imageUrl);
        request.placeholder(R.drawable.m18base_anim_loading);
        request.error(R.drawable.m18base_ic_error);
        request.into(ivImage);
    }

    /**
     * Stores the right, then sets the icons, background and visibility. NORMAL enables every icon;
     * READ_ONLY keeps only download enabled and greys the label; CENSORED disables every icon on a
     * grey background; HIDDEN removes the field from the layout.
     */
    public void setFieldRight(@NonNull final FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        switch (fieldRight) {
            case NORMAL:
                ivFolder.setEnabled(true);
                ivClear.setEnabled(true);
                ivDownload.setEnabled(true);
                setBackgroundResource(R.color.white);
                setVisibility(VISIBLE);
                break;
            case READ_ONLY:
                ivFolder.setEnabled(false);
                ivClear.setEnabled(false);
                ivDownload.setEnabled(true);
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
                setVisibility(VISIBLE);
                break;
            case CENSORED:
                ivFolder.setEnabled(false);
                ivClear.setEnabled(false);
                ivDownload.setEnabled(false);
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_300));
                setVisibility(VISIBLE);
                break;
            case HIDDEN:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnClearImageListener(ClearImageListener clearImageListener) {
        this.clearImageListener = clearImageListener;
    }

    public void setOnSignatureListener(SignatureListener signatureListener) {
        this.signatureListener = signatureListener;
    }

    /**
     * INVISIBLE keeps the marker's space so the label stays in place, while setTipsShow uses GONE,
     * which collapses the icon.
     */
    public void setRequire(boolean require) {
        ivRequire.setVisibility(require ? VISIBLE : INVISIBLE);
    }

    public void setTipsShow(boolean show) {
        ivTips.setVisibility(show ? VISIBLE : GONE);
    }

    public interface ClearImageListener {
        void onClearImage();
    }

    public interface SignatureListener {
        void onSignature();
    }
}
