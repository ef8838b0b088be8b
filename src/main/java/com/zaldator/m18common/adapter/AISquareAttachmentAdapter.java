/*
 * Binds Attachment items to rows. Each row shows the item's code as its file name, a type icon
 * from the extension derived on each bind, an enable toggle, a remove button and an instruction
 * editor. Rows of view type 819 use no item and only wire an add button to listener.selectFile().
 * Selection and removal go to the AiSquareAttachmentListener. Typed instruction text is written
 * back onto the Attachment only when the dialog is confirmed, and the dialog field keeps at most
 * one open instruction dialog.
 */
package com.zaldator.m18common.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18common.R;
import com.zaldator.m18mobile.AiSquareAttachmentListener;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.FileIconUtils;

import java.util.List;

public class AISquareAttachmentAdapter extends BaseAdapter<Attachment, BaseViewHolder> {
    /**
     * Supplies localized strings and receives the selectFile and removeAttachment callbacks.
     */
    public final AiSquareAttachmentListener listener;
    /**
     * The instruction dialog now open, or null; a new dialog dismisses the previous one, and
     * either button clears the field after dismissing.
     */
    public AppDialog dialog;
    public AISquareAttachmentAdapter(AiSquareAttachmentListener listener,List<Attachment> data) {
        super(R.layout.m18common_adapter_aisquare_file_list, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, Attachment item) {
        // Rows of this view type get no item (onBindViewHolder passes null for the footer), so
        // they only touch the add button and never read item.
        if( viewHolder.getItemViewType()==819){
            TextView text = viewHolder.getView(R.id.add_new);
            text.setText(listener.getString(R.string.m18common_aisquare_add_new_ebi));
            LinearLayout addbtn=viewHolder.getView(R.id.add_sourceLot);
            addbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.selectFile();
                }
            });
        }else {
                // The extension is recomputed from the code on every bind, so the icon set below
                // always matches the current name.
                updateExtension(item);
            ImageView checkIcon = viewHolder.getView(R.id.iv_checked);
            if (item.isEnable()) {
                checkIcon.setImageResource(R.drawable.m18base_ic_check);
            } else {
                checkIcon.setImageResource(R.drawable.m18base_ic_check_no);
            }
            // The toggle flips the flag on the model and repaints the icon in place without
            // notifying the adapter; a later rebind reads isEnable again, so the state survives
            // recycling.
            checkIcon.setOnClickListener(v -> {
                item.setEnable(!item.isEnable());
                if (item.isEnable()) {
                    checkIcon.setImageResource(R.drawable.m18base_ic_check);
                } else {
                    checkIcon.setImageResource(R.drawable.m18base_ic_check_no);
                }
            });
            TextView fileName = viewHolder.getView(R.id.file_name);
            fileName.setText(item.getCode());
            ImageView icon = viewHolder.getView(R.id.iv_file_type);
            icon.setImageResource(FileIconUtils.getIconRes(item.getExtension()));
            ImageView cleanbtn = viewHolder.getView(R.id.ic_clean);
            cleanbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal is left to the listener; the adapter does not drop the item from its
                    // own list here.
                    listener.removeAttachment(item);
                }
            });
            TextView addInstructionButton = viewHolder.getView(R.id.add_instruction);
            addInstructionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAddInstructionDialog(item);
                }
            });
        }
    }

    /**
     * Derives the extension from the attachment's code through FileUtils.getFileType and stores it
     * on the attachment, overwriting any earlier value.
     */
    public final void updateExtension(@NonNull Attachment attachment) {
        attachment.setExtension(FileUtils.getFileType(attachment.getCode()));
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public void showAddInstructionDialog(Attachment attachment) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // A one-element array lets the anonymous watcher and button listeners share mutable text,
        // since captured locals must be effectively final.
        final String[] instruction = { "" };
        dialog = new AlertDialogBuilder().setCustomView(R.layout.m18common_dialog_add_instruction, true).setTitle(R.string.m18common_aisquare_ebi_addinstruction)
                .setPositiveButton(R.string.m18base_btn_confirm, new AppDialog.OnClickListener() {
                    @Override
                    public void onClick(@NonNull AppDialog dialog) {
                        // Only confirm writes the text back; cancel leaves the attachment's
                        // instruction unchanged.
                        attachment.setAddInstruction(instruction[0]);
                        AISquareAttachmentAdapter.this.dialog.dismiss();
                        AISquareAttachmentAdapter.this.dialog = null;
                    }
                }).setNegativeButton(R.string.m18base_btn_cancel, new AppDialog.OnClickListener() {
                    @Override
                    public void onClick(@NonNull AppDialog dialog) {
                        AISquareAttachmentAdapter.this.dialog.dismiss();
                        AISquareAttachmentAdapter.this.dialog = null;
                    }
                }).create(mContext);
        // The custom layout must contain met_comment, or the lookup yields null and the next call
        // fails.
        EditText metComment = DialogUtils.getCustomView(dialog).findViewById(R.id.met_comment);
        metComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                instruction[0] = s.toString();
            }
        });
        // The watcher is attached before this setText so instruction[0] picks up the existing
        // text. If the attachment already holds "summarize", confirming without edits writes
        // "summarize" back rather than an empty string.
        metComment.setText(attachment.getAddInstruction());
        dialog.show();

    }


    /**
     * Header, loading and empty views get no binding, the footer is bound with a null item, and
     * data rows shift by the header count; with one header, adapter position 3 binds getItem(2).
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                break;
            case LOADING_VIEW:
                break;
            case FOOTER_VIEW:
                convert(holder, null);
                break;
            case EMPTY_VIEW:
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }
}
