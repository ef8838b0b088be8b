package com.zaldator.m18mobile;

/** Presenter of a record's change notes: lists them and opens the PDF of one. */
public interface ChangeNotePresenter extends BaseView2 {
    /** The module of the record. */
    String getCode();

    long getId();

    void loadChangeNotes(String module, long id);

    void downloadPdf(String code);
}
