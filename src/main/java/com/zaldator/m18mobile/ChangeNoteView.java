package com.zaldator.m18mobile;

import com.zaldator.m18workflow.model.ChangeNote;

import java.util.List;

import io.reactivex.disposables.Disposable;

/** The list of a record's change notes, as its presenter drives it. */
public interface ChangeNoteView extends BaseView {
    void showChangeNotes(List<ChangeNote> changeNotes);

    void showLoadingDialogCancelable(Disposable disposable);
}
