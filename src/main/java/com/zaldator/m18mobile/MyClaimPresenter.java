/*
 * Contract between the expense claim form and its presenter. The form sends edits through the
 * setters and lookup picks through the two search callbacks, then calls save to submit. It reads
 * back display strings and field rights to draw itself.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;

import java.util.List;

/** Presenter of the expense claim form: holds the claim's values and submits it. */
public interface MyClaimPresenter extends BaseView2 {
    void save();

    void showClaimTypeSearch();

    void showCurrencySearch();

    /**
     * Called with the pick after showClaimTypeSearch; the implementation also requests the payment
     * date for the new type.
     */
    void onClaimTypeSearched(ClaimTypeSearchEvent event);

    void onCurrencySearched(CurrencySearchEvent event);

    void setDate(String date);

    void setAmount(double amount);

    void setRemarks(String remarks);

    void setDesc(String desc);

    /**
     * fromPath is handed on to the upload call together with the attachment.
     */
    void addAttachment(Attachment attachment, boolean fromPath);

    void deleteAttachment(Attachment attachment);

    void openAttachment(int position);

    FieldRight getClaimTypeFieldRight();

    FieldRight getDateFieldRight();

    FieldRight getPayDateFieldRight();

    FieldRight getCurrencyFieldRight();

    FieldRight getAmountFieldRight();

    FieldRight getRemarksFieldRight();

    FieldRight getDescFieldRight();

    String getClaimType();

    String getDate();

    String getPayDate();

    String getCurrency();

    /**
     * The amount as text for the form; getAmountValue gives the number itself.
     */
    String getAmount();

    double getAmountValue();

    String getRemarks();

    String getDesc();

    List<Attachment> getAttachments();
}
