/*
 * Renders chat Message items. Each row shows the user's question as Markdown (hidden when empty)
 * and an AI avatar loaded with Glide from the icon key. It then shows either a spinning wait
 * indicator while the answer is empty, or the answer as Markdown. Row buttons copy the answer,
 * open the extra context in a scrollable dialog, or open a bottom sheet. The sheet saves a
 * snapshot of the row to the gallery, shares that snapshot as an image, or shares question and
 * answer as a text file. Text passes through addLinkSpaces before rendering, and callers refresh a
 * single row through notifyMessageChanged.
 */
package com.zaldator.m18common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zaldator.m18mobile.ServerConfig;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18common.R;
import com.zaldator.m18common.model.Message;
import com.zaldator.m18mobile.AiSquareChatListener;
import com.zaldator.m18mobile.FileHelper;
import com.zaldator.m18mobile.FileNameGenerator;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.ImageUrlHelper;
import io.noties.markwon.Markwon;

import es.dmoral.markdownview.MarkdownView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AISquareChatAdapter extends BaseAdapter<Message, BaseViewHolder> {
    /**
     * Receives showMessage calls that confirm a copy to the clipboard.
     */
    public AiSquareChatListener listener;
    /**
     * The context dialog now open, or null; showMoreDialog dismisses any previous one before
     * building a new one.
     */
    public AlertDialog dialog;

    public AISquareChatAdapter(AiSquareChatListener listener, List<Message> data) {
        super(R.layout.m18common_adapter_aisquare_chat_list, data);
        this.listener = listener;
    }

    /**
     * layout is the row drawn into the bitmap, and question names the saved file; the text option
     * also writes answer. The mContext casts below require the adapter's context to be an
     * Activity.
     */
    @SuppressLint("InflateParams")
    public void showShareDialog(final RelativeLayout layout, String question, String answer) {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.m18common_dialog_action, null);


        LinearLayout saveAlbum = view.findViewById(R.id.save_album);
        LinearLayout sharePicture = view.findViewById(R.id.share_picture);
        LinearLayout shareTxt = view.findViewById(R.id.share_txt);

        saveAlbum.setOnClickListener(v -> {
            Bitmap bitmap = captureLayout(layout);
            File file;
            // Long questions are cut to their first 40 characters for the file name; a
            // 55-character question yields a 40-character name, and an empty one passes "" so
            // saveBitmapFile generates a name.
            if (!question.isEmpty() && question.length() > 40) {
                file = saveBitmapFile(bitmap, question.substring(0, 40));
            } else {
                file = saveBitmapFile(bitmap, question);
            }
            // The PNG just written is then rewritten as JPEG at the same path by
            // saveImageToGallery before it is registered with the media store.
            saveImageToGallery(file, bitmap, question);
            bottomSheet.dismiss();
        });

        sharePicture.setOnClickListener(v -> {
            Bitmap bitmap = captureLayout(layout);
            File file;
            if (!question.isEmpty() && question.length() > 40) {
                file = saveBitmapFile(bitmap, question.substring(0, 40));
            } else {
                file = saveBitmapFile(bitmap, question);
            }
            FileUtils.shareFile((Activity) mContext, file);
            bottomSheet.dismiss();
        });

        shareTxt.setOnClickListener(v -> {
            // The shared text is the question, a blank line, then the answer.
            String allText = question + "\n\n" + answer;
            File file;
            if (!question.isEmpty() && question.length() > 40) {
                file = FileHelper.saveTextFile(mContext,allText,question.substring(0, 40));
            } else if (question.isEmpty()) {
                file = FileHelper.saveTextFile(mContext,allText,FileNameGenerator.generateName());
            } else {
                file = FileHelper.saveTextFile(mContext,allText,question);
            }
            FileUtils.shareFile((Activity) mContext, file);
            bottomSheet.dismiss();
        });

        bottomSheet.setContentView(view);
        bottomSheet.show();
    }


    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public void showMoreDialog(String more) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.m18common_dialog_ai_show_more, null);
        TextView viewContext = view.findViewById(R.id.ai_context);

        dialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .setTitle(R.string.m18base_view_more)//设置Dialog标题
                .setPositiveButton(R.string.m18base_btn_confirm, null)
                .setNegativeButton(R.string.m18base_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AISquareChatAdapter.this.dialog.dismiss();
                        AISquareChatAdapter.this.dialog = null;
                    }
                })
                .show();
        // The view was inflated before show(), so viewContext is already attached.
        // ScrollingMovementMethod lets long context scroll inside the TextView rather than be
        // clipped.
        viewContext.setMovementMethod(new ScrollingMovementMethod());
        viewContext.setText(more);
    }

    /**
     * Draws the layout at its current size into a new ARGB_8888 bitmap, so the layout must already
     * be measured; a width or height of 0 makes createBitmap throw IllegalArgumentException.
     */
    public Bitmap captureLayout(final RelativeLayout layout) {
        //第1步：以layout的宽高创建一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);

        //第2步：用该bitmap创建一个canvas,该canvas会把它画的内容保存在上面创建的bitmap中
        Canvas canvas = new Canvas(bitmap);

        //第3步：调用layout的draw(Canvas canvas)方法，把它的内容画在上面创建的canvas中，同时也保存在了该canvas所关联的bitmap中
        layout.draw(canvas);

        return bitmap;
    }

    public final String addLinkSpaces(String input) {
        // 正则表达式用来匹配链接
        String urlPattern = "(https?|www|file).[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern pattern = Pattern.compile(urlPattern);
        Matcher matcher = pattern.matcher(input);


        List<String> urls = new ArrayList<>();

        while (matcher.find()) {
            urls.add(matcher.group());
        }

        if (!urls.isEmpty()) {
            int urlEnd = 0;
            boolean done = false;
            for (String url : urls) {
                done = false;
                while (!done) {
                    // Searching from urlEnd skips the occurrence just padded, which stops the loop
                    // for this url once no later copy remains.
                    int indexStart = input.indexOf(url, urlEnd);
                    if (indexStart != -1) {
                        urlEnd = indexStart + url.length();
                        StringBuilder builder = new StringBuilder(input);
                        // The trailing space goes in first so indexStart still points at the url's
                        // start when the leading space is inserted.
                        builder.insert(urlEnd, " ");
                        builder.insert(indexStart, " ");
                        input = builder.toString();
                    } else {
                        done = true;
                    }
                }
            }
        }
        return input;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, Message item) {
        RelativeLayout shareSave = viewHolder.getView(R.id.ai_question);
        LinearLayout userLayout = viewHolder.getView(R.id.user);
        RelativeLayout waitLayout = viewHolder.getView(R.id.ai_wait_icon);
        if (item.getQuestion().isEmpty()) {
            userLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
            TextView userQuestion = viewHolder.getView(R.id.user_message);
            // A new Markwon instance is built on every bind, and the question is rendered after
            // link padding.
            Markwon.builder(mContext).build().setMarkdown(userQuestion, addLinkSpaces(item.getQuestion()));
            userQuestion.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the rendered text of the view, so Markdown markup in the question is
                    // not what lands on the clipboard.
                    ClipData clip = ClipData.newPlainText("label", userQuestion.getText());
                    clipboard.setPrimaryClip(clip);
                    listener.showMessage(R.string.m18common_aisquare_text_copy_success);
                    return true;
                }
            });
        }

        ImageView aiIcon = viewHolder.getView(R.id.ai_icon);
        // Clearing any pending Glide request on this recycled view keeps an earlier row's avatar
        // from overwriting the default set next.
        Glide.with(mContext).clear(aiIcon);
        aiIcon.setImageResource(R.drawable.ai);
        // With an empty icon key the default drawable stays; a failed load falls back to the same
        // drawable, with the loading animation shown meanwhile.
        if (!item.getIconKey().isEmpty()) {
            String url = ImageUrlHelper.getImageUrl(ServerConfig.getBaseUrl(), item.getIconKey());
            Glide.with(mContext).load(url)
                    .placeholder(R.drawable.m18base_anim_loading)
                    .error(R.drawable.ai)
                    .into(aiIcon);
        }

        ImageView waitIcon = viewHolder.getView(R.id.wait_icon);
        waitIcon.setImageResource(R.drawable.m18base_anim_loading);
        // The spinner animation starts on every bind, even when the wait layout is about to be
        // hidden; the answered branch cancels it.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.m18base_anim_loading);
        animation.setInterpolator(new LinearInterpolator());
        waitIcon.startAnimation(animation);

        ImageView copyImage = viewHolder.getView(R.id.ai_message_copy);
        ImageView showImage = viewHolder.getView(R.id.ai_message_show);
        MarkdownView aiMessage = viewHolder.getView(R.id.ai_message);

        LinearLayout aiLayout = viewHolder.getView(R.id.ai_layout);

        // The view-more button is shown only when context is non-empty, and the click re-checks
        // because the Message can change after binding.
        if (!item.getContext().isEmpty()) {
            showImage.setVisibility(View.VISIBLE);
        } else {
            showImage.setVisibility(View.GONE);
        }
        showImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.getContext().isEmpty()) {
                    showMoreDialog(item.getContext());
                }
            }
        });

        copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw answer string, unlike the question copy above, which takes the
                // rendered text.
                ClipData clip = ClipData.newPlainText("label", item.getMessage());
                clipboard.setPrimaryClip(clip);
                listener.showMessage(R.string.m18common_aisquare_text_copy_success);
            }
        });

        ImageView shareImage = viewHolder.getView(R.id.ai_message_share);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareSave is the row's ai_question layout, which the image options capture as a
                // bitmap.
                showShareDialog(shareSave, item.getQuestion(), item.getMessage());
            }
        });

        // An empty message means the answer is still pending. Once it arrives, a rebind through
        // notifyMessageChanged switches the row to the Markdown view.
        if (item.getMessage().isEmpty()) {
            waitLayout.setVisibility(View.VISIBLE);
            aiLayout.setVisibility(View.GONE);
            animation.startNow();
        } else {
            waitLayout.setVisibility(View.GONE);
            aiLayout.setVisibility(View.VISIBLE);
            aiMessage.loadMarkdown(addLinkSpaces(item.getMessage()));
            animation.cancel();
        }
    }

    /**
     * Uses List.indexOf, so matching follows Message.equals; returns -1 when the item is absent.
     */
    public int indexOfMessage(Message item){
        return getData().indexOf(item);
    }

    /**
     * Refreshes the item's row using its index in the data list; an item not in the list is
     * ignored.
     */
    public void notifyMessageChanged(Message item){
        int position = getData().indexOf(item);
        if(position != -1){
            notifyItemChanged(position);
        }
    }

    /**
     * Writes the bitmap as PNG to the app's external Downloads directory. Characters \ / : * ? " <
     * > | become underscores, so "a/b?c" gives "a_b_c.png", and an empty name gets a generated
     * one. An existing file of that name is overwritten. Write errors are only printed, and the
     * File is returned either way.
     */
    public final File saveBitmapFile(Bitmap bitmap,String name){
        String fileName;
        if (name.isEmpty()){
            fileName = FileNameGenerator.generateName();
        }else {
            fileName = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        }

        // 创建保存图像的路径

        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()
                ,fileName + ".png");

        try (OutputStream fos = new FileOutputStream(file)) {
            // 保存Bitmap图像
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Re-encodes the bitmap as JPEG into file, registers it with MediaStore (desc as its title, no
     * description), then asks the system to scan it. Each failure is printed, not thrown, so later
     * steps still run.
     */
    public void saveImageToGallery(File file,Bitmap bitmap,String desc) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), desc, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] paths = new String[]{file.getAbsolutePath()};
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(new File(paths[0])));
            mContext.sendBroadcast(scanIntent);
        } else {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(file.getParent()).getAbsoluteFile())));
        }
    }
}
