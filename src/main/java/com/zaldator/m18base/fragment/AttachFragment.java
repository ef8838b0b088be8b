/*
 * Edits one attachment held by the presenter: initView fills the description field and the
 * read-only type and size labels, then wires the back, save and delete actions. Save trims the
 * description and refuses an empty one with a message; otherwise it hands the text to the
 * presenter. Delete is visible only when the presenter reports the attachment as removable. The
 * presenter must be set before initView runs, since initView reads it at once.
 */
package com.zaldator.m18base.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldator.m18base.R;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18mobile.AttachPresenter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.CensorUtil;

/** One attachment: its file type and size, its description to edit; save or remove it. */
public class AttachFragment extends BaseMvpFragment {

    public AttachPresenter presenter;
    private EditText etDesc;

    public void setPresenter(AttachPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public AttachPresenter getPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18base_fragment_attach;
    }

    @Override
    public void initView() {
        Attachment attachment = presenter.getAttachment();
        etDesc = rootView.findViewById(R.id.et_desc);
        etDesc.setText(attachment.getDesc());
        ((TextView) rootView.findViewById(R.id.tv_file_type)).setText(attachment.getExtension());
        ((TextView) rootView.findViewById(R.id.tv_file_size)).setText(CensorUtil.formatFileSize(attachment.getFileSize()));
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        rootView.findViewById(R.id.tv_save).setOnClickListener(this::onSaveClick);
        View delete = rootView.findViewById(R.id.tv_delete);
        delete.setVisibility(presenter.isRemovable() ? View.VISIBLE : View.GONE);
        // The listener is set even when the view is GONE; a GONE view cannot be tapped, so it has
        // no effect then.
        delete.setOnClickListener(v -> presenter.remove());
    }

    private void onSaveClick(View view) {
        // Trimming first means a description of only spaces, such as "   ", is refused as empty.
        String desc = etDesc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            showMessage(R.string.m18base_error_attach_desc_empty);
            return;
        }
        presenter.save(desc);
    }
}
