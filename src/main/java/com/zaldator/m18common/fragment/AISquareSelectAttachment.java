/*
 * Lists the attachments held in the shared AISquareSession and lets the user pick a new file to
 * attach. selectFile opens the system file chooser, first asking for storage permissions before
 * Android 13, and onActivityResult turns the chosen file into an Attachment and opens an
 * AttachFragment driven by an AISquareAttachPresenter. The list is refilled from the session after
 * a removal and whenever a SavedAttachEvent arrives on the main thread. The fragment has no
 * presenter of its own.
 */
package com.zaldator.m18common.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18common.R;
import com.zaldator.m18common.adapter.AISquareAttachmentAdapter;
import com.zaldator.m18mobile.AISquareAttachPresenter;
import com.zaldator.m18mobile.AISquareSelectAttachmentView;
import com.zaldator.m18mobile.AISquareSession;
import com.zaldator.m18mobile.AttachmentFactory;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.SavedAttachEvent;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.FileSaver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AISquareSelectAttachment extends BaseMvpFragment implements AISquareSelectAttachmentView {

    @BindView(4022)
    public ImageView ivBack;

    @BindView(3884)
    public RecyclerView fileList;

    /**
     * Created in initView, so reloadAttachments and removeAttachment must not run before initView.
     */
    public AISquareAttachmentAdapter attachmentAdapter;

    @Override
    public void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        fileList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts with no data; reloadAttachments fills it from the session right after binding.
        attachmentAdapter = new AISquareAttachmentAdapter(this, null);
        View footerView = LayoutInflater
                .from(getContext())
                .inflate(R.layout.m18common_adapter_aisquare_recycle_view_footer, null);
        // The footer comes from its own layout, inflated without a parent.
        attachmentAdapter.setFooterView(footerView);
        attachmentAdapter.bindToRecyclerView(fileList);
        reloadAttachments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18common_fragment_asiquare_select_attachment;
    }

    @Override
    public void selectFile() {
        // From Android 13 (TIRAMISU) the storage permission check is skipped and the picker opens
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // 10086 is the request code that onActivityResult looks for.
            startActivityForResult(Intent.createChooser(intent, "选择一个文件"), 10086);
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "选择一个文件"), 10086);
            } else {
                // When either permission is missing, only the request is made, and no picker opens
                // in this call.
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000);
            }
        }
    }

    /**
     * Replaces the adapter data with the session's attachment list each time.
     */
    public void reloadAttachments() {
        attachmentAdapter.setNewData(getModel(AISquareSession.class).getAttachments());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and null data go straight to super.
        if (requestCode == 10086 && data != null) {
            try {
                Uri selectedFile = data.getData();
                String path = "";
                // Uses getPath when it yields a non-empty path, and falls back to getCachedPath
                // otherwise.
                if (FileUtils.getPath(getContext(), selectedFile) != null && !FileUtils.getPath(getContext(), selectedFile).isEmpty()) {
                    path = FileUtils.getPath(getContext(), selectedFile);
                } else {
                    path = FileUtils.getCachedPath(getContext(), selectedFile);
                }
                // The attachment is built from FileSaver.saveToContent's result and the current
                // user from AppSession; the resolved path is set separately below.
                Attachment attachment = AttachmentFactory.create(FileSaver.saveToContent(context, selectedFile), 0L, "", "", AppSession.Companion.getInstance().getCurrentUserId());
                attachment.setPath(path);
                AttachFragment attachFragment = new AttachFragment();
                attachFragment.setPresenter(new AISquareAttachPresenter(attachFragment, attachment));
                startFragment(attachFragment);
            } catch (Exception e) {
                showMessage("文件为空或不存在");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void removeAttachment(Attachment attachment) {
        // Removes by equals from the session's own list, then redraws from that list.
        getModel(AISquareSession.class).getAttachments().remove(attachment);
        reloadAttachments();
    }

    /**
     * EventBus delivers this on the main thread, so the adapter can be updated directly.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedAttachEvent(SavedAttachEvent event) {
        reloadAttachments();
    }

    /**
     * Returns null; this fragment runs the file flow itself.
     */
    @Override
    public BaseView2 getPresenter() {
        return null;
    }
}
