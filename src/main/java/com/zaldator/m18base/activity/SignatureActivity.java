/*
 * Lets the user draw a signature with a finger and upload it as an image. The nested SignatureView
 * keeps finished strokes in an off-screen white bitmap and draws the stroke in progress on top;
 * clear repaints that bitmap white. On save, the bitmap is compressed to JPEG and uploaded while a
 * loading dialog covers the wait. On success, the returned image key is posted on the default
 * EventBus with the field name this screen was opened for, and the screen closes.
 */
package com.zaldator.m18base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.AttachmentApi;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18mobile.ErrorConsumer;
import com.zaldator.m18mobile.SchedulerProvider;
import com.zaldator.m18mobile.SignatureUploadEvent;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

public class SignatureActivity extends M18Activity {
    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.fl_view)
    public FrameLayout frameLayout;
    @BindView(R2.id.iv_clear)
    public ImageView btnClear;
    @BindView(R2.id.iv_save)
    public ImageView ivSave;

    public SignatureView signatureView;
    /**
     * Read from the launching intent's extras and sent back, together with the uploaded image key,
     * in the upload event.
     */
    public String fieldName;


    @Override
    public void bindConfig() {

    }

    @Override
    public void initData(Bundle bundle) {
        fieldName = getIntent().getExtras().getString("fieldName");
    }


    @Override
    public void initView() {
        signatureView = new SignatureView(this);
        frameLayout.addView(signatureView);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        ivSave.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                Bitmap bitmap = signatureView.getBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
                // JPEG has no alpha channel; the bitmap is painted white before any stroke, so the
                // background comes out white, at the highest quality setting of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The upload name ends with a timestamp from DateUtils. The chain shows the
                // loading dialog, bound to the subscription, when it starts and hides it on either
                // outcome. Only on success does it post the event and leave; an error shows its
                // message in a snackbar instead.
                AttachmentApi.uploadImage(baos.toByteArray(), "signature_"+ DateUtils.getTimestamp())
                        .compose(SchedulerProvider.applySchedulers())
                        .doOnSubscribe(this::showUploadingDialog)
                        .doOnNext(this::hideDialogOnSuccess)
                        .doOnError(this::hideDialogOnError)
                        .subscribe(this::onSignatureUploaded, new ErrorConsumer() {
                            @Override
                            public void onError(Throwable t) {
                                showSnackBar(t.getMessage());
                            }
                        });
            }

            private void  showUploadingDialog(Disposable d) throws Exception {
                showLoadingDialog(getString(R.string.m18base_uploading), d);
            }

            private void hideDialogOnSuccess(String imageKey) throws Exception{
                hideLoadingDialog();
            }
            private void hideDialogOnError(Throwable e) throws Exception{
                hideLoadingDialog();
            }

            private void onSignatureUploaded(String imageKey) throws Exception{
                // Posted before leaving, so subscribers to SignatureUploadEvent get the field name
                // and the new image key.
                EventBus.getDefault().post(new SignatureUploadEvent(0, fieldName, imageKey));
                onBackPressedSupport();
            }
        });
    }

    @Override
    public int onBindLayoutID() {
        return R.layout.m18base_activity_signature;
    }

    public static class SignatureView extends View {
        /**
         * bitmap holds committed strokes and canvas draws into it; path holds only the stroke
         * being drawn; lastX and lastY are the previous touch point, used as the curve's control
         * point.
         */
        public Bitmap bitmap;
        public Canvas canvas;
        public Path path;
        public Paint paint;
        public float lastX, lastY;

        public SignatureView(Context context) {
            super(context);
            init();
        }

        public final void init() {
            // A 10x10 starting bitmap so the canvas exists before layout; onSizeChanged replaces
            // it with one as large as the view.
            bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff000000);

            path = new Path();
            canvas = new Canvas(bitmap);
            paint.setColor(0xffffffff);
            canvas.drawPaint(paint);
            paint.setColor(0xff000000);
            canvas.drawColor(0xffffffff);
            invalidate();
        }

        /**
         * Whitens only the committed bitmap; a stroke still held in path is not touched.
         */
        public void clear() {
            if (canvas != null) {
                paint.setColor(0xffffffff);
                canvas.drawPaint(paint);
                paint.setColor(0xff000000);
                canvas.drawColor(0xffffffff);
                invalidate();
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public void onDraw(Canvas c) {
            // Committed strokes first, then the stroke in progress on top with the black paint.
            c.drawBitmap(bitmap, 0, 0, null);
            c.drawPath(path, paint);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            int curW = bitmap != null ? bitmap.getWidth() : 0;
            int curH = bitmap != null ? bitmap.getHeight() : 0;
            // The bitmap only grows: a view resized to 800x20 keeps a 1080x600 bitmap, so strokes
            // outside the smaller bounds stay.
            if (curW >= w && curH >= h) {
                return;
            }

            // Grow the backing bitmap so it covers the whole view
            if (curW < w) curW = w;
            if (curH < h) curH = h;

            // Each side is the larger of old and new, so a 10x10 bitmap in a 1080x600 view gives
            // 1080x600. The new bitmap is whitened and the old one copied at the origin, keeping
            // earlier strokes in place.
            Bitmap newBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas();
            newCanvas.setBitmap(newBitmap);
            newCanvas.drawColor(0xffffffff);
            if (bitmap != null) {
                newCanvas.drawBitmap(bitmap, 0, 0, null);
            }
            bitmap = newBitmap;
            canvas = newCanvas;
            invalidate();
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            // ACTION_DOWN starts a stroke, and each ACTION_MOVE adds a quadratic curve with the
            // previous point as control and the new point as end. ACTION_UP paints the whole path
            // into the bitmap and empties it, so the next touch starts a fresh stroke.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.quadTo(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    canvas.drawPath(path, paint);
                    path.reset();
                    break;
            }
            invalidate();
            // Returning true for ACTION_DOWN is what makes the view receive the following move and
            // up events.
            return true;
        }
    }
}
