/*
 * Binds each AssistantEBI item to a list row with an enable toggle, a remove icon, an EBI menu
 * lookup, a read-only name, a format lookup and an add-instruction link, plus a footer row for
 * adding a new item. Actions that change the list or need a lookup are forwarded to the
 * AssistantEBIPresenter, while the enable flag and the instruction text are written straight into
 * the item. onBindViewHolder sends data rows and the footer through convert, and refreshItem
 * redraws the row of one changed item. showAddInstructionDialog keeps at most one instruction
 * dialog in the dialog field by dismissing any earlier one first.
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
import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18common.R;
import com.zaldator.m18common.model.AssistantEBI;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AssistantEBIPresenter;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.OnLookupListener;

import java.util.List;

public class AISquareEBIAdapter extends BaseAdapter<AssistantEBI, BaseViewHolder> {

    /**
     * Receives every row action that needs more than a local change, and also supplies the label
     * strings shown in each row.
     */
    public AssistantEBIPresenter presenter;

    /**
     * The instruction dialog now on screen, or null when none is open; each button click dismisses
     * it and resets this to null.
     */
    public AppDialog dialog;

    public AISquareEBIAdapter(AssistantEBIPresenter presenter, List<AssistantEBI> list) {
        super(R.layout.m18common_adapter_assistant_ebi_list_item, list);
        this.presenter = presenter;
    }

    /**
     * Fills one row. For the footer the item is null, because onBindViewHolder passes null, so
     * only the add entry is wired and the method returns before any item field is read.
     */
    @Override
    public void convert(BaseViewHolder helper, final AssistantEBI item) {
        // The footer row is the "add new EBI" entry
        if (helper.getItemViewType() == FOOTER_VIEW) {
            TextView addNewEBI = helper.getView(R.id.add_new);
            addNewEBI.setText(presenter.getString(R.string.m18common_aisquare_add_new_ebi));
            LinearLayout layout = helper.getView(R.id.add_sourceLot);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // item is null for the footer, so the presenter receives null with the add
                    // action.
                    presenter.onAddEbi(item);
                }
            });
            // Returning here keeps the data-row code below from calling methods on the null item.
            return;
        }

        // The icon matches isEnable at bind time; the click listener below flips the flag and the
        // icon together, without a rebind.
        final ImageView checkIcon = helper.getView(R.id.iv_checked);
        if (item.isEnable())
            checkIcon.setImageResource(R.drawable.m18base_ic_check);
        else
            checkIcon.setImageResource(R.drawable.m18base_ic_check_no);
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle changes only the item object; the presenter is not called, so the new
                // flag is seen by whatever reads the list later.
                item.setEnable(!item.isEnable());
                if (item.isEnable()) {
                    checkIcon.setImageResource(R.drawable.m18base_ic_check);
                } else {
                    checkIcon.setImageResource(R.drawable.m18base_ic_check_no);
                }
            }
        });

        ImageView ic_clean = helper.getView(R.id.ic_clean);
        ic_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is not removed here; the list change is left to the presenter.
                presenter.onRemoveEbi(item);
            }
        });

        LookupFieldHorizontal ebiMenu = helper.getView(R.id.ebi_menu);
        ebiMenu.setLabel(presenter.getString(R.string.m18common_aisquare_ebi_menu));
        // Shows the EBI code; the matching description goes into the read-only field below.
        ebiMenu.setValue(item.getEbiCode());
        ebiMenu.setOnLookupListener(new OnLookupListener() {
            @Override
            public void onLookup(View v) {
                // Handling the chosen value belongs to the presenter; refreshItem is the adapter's
                // way to redraw this row once the item has changed.
                presenter.onLookupEbiMenu(item);
            }
        });

        CharTextFieldHorizontal ebiName = helper.getView(R.id.ebi_menu_desc);
        ebiName.setLabel(presenter.getString(R.string.m18common_aisquare_ebi_menu_name));
        ebiName.setValue(item.getEbiDesc());
        // Display only, refilled from the item on each bind.
        ebiName.setFieldRight(FieldRight.READ_ONLY);

        LookupFieldHorizontal ebiFormat = helper.getView(R.id.ebi_format);
        ebiFormat.setLabel(presenter.getString(R.string.m18common_aisquare_ebi_format));
        // Shows the format description, while the lookup itself is again handed to the presenter.
        ebiFormat.setValue(item.getEbiFormatDesc());
        ebiFormat.setOnLookupListener(new OnLookupListener() {
            @Override
            public void onLookup(View view) {
                presenter.onLookupEbiFormat(item);
            }
        });

        TextView addInstruction = helper.getView(R.id.add_instruction);
        addInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddInstructionDialog(item);
            }
        });
    }

    /**
     * Finds the item with List.indexOf, which compares with equals, and redraws just that row; an
     * item not in the data is ignored. Example: an item third in getData gives index 2, and
     * notifyItemChanged(2) is called.
     */
    public void refreshItem(AssistantEBI item) {
        int index = getData().indexOf(item);
        if (index != -1)
            notifyItemChanged(index);
    }

    /**
     * Opens a dialog whose edit box starts with the item's current instruction; confirm copies the
     * typed text into the item, and cancel leaves the item unchanged.
     */
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public void showAddInstructionDialog(AssistantEBI item) {
        // Closing any dialog still open keeps two instruction dialogs from stacking.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // A one-element array lets the anonymous TextWatcher and the confirm listener share and
        // update this captured local.
        final String[] instructionText = {""};

        dialog = new AlertDialogBuilder()
                .setCustomView(R.layout.m18common_dialog_add_instruction, true)
                .setTitle(R.string.m18common_aisquare_ebi_addinstruction)
                .setPositiveButton(R.string.m18base_btn_confirm, new AppDialog.OnClickListener() {
                    @Override
                    public void onClick(@NonNull AppDialog dialogParam) {
                        // Stores the latest text the watcher saw; the dialog is closed through the
                        // field rather than dialogParam.
                        item.setAddInstruction(instructionText[0]);
                        dialog.dismiss();
                        dialog = null;
                    }
                })
                .setNegativeButton(R.string.m18base_btn_cancel, new AppDialog.OnClickListener() {
                    @Override
                    public void onClick(@NonNull AppDialog dialogParam) {
                        dialog.dismiss();
                        dialog = null;
                    }
                })
                .create(mContext);

        View view = DialogUtils.getCustomView(dialog);
        EditText editText = view.findViewById(R.id.met_comment);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                instructionText[0] = s.toString();
            }
        });
        // Set after the watcher is attached so that afterTextChanged copies the existing
        // instruction into instructionText; had it come first, the array would stay empty and
        // confirming without an edit would clear the instruction.
        editText.setText(item.getAddInstruction());
        dialog.show();
    }


    /**
     * Replaces the base binding: view type 0 and any unlisted type are data rows, the footer is
     * bound with a null item, and the empty, header and loading views get no binding.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // The data index is the adapter position minus the header rows; with one header,
                // position 3 binds getItem(2).
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
            case EMPTY_VIEW:

                break;
            case FOOTER_VIEW:
                convert(holder, null);
                break;
            case HEADER_VIEW:

                break;
            case LOADING_VIEW:

                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

}
