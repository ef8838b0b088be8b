/*
 * Keeps the state of one expense claim form and submits it. Setters and lookup events update the
 * fields, and the getters turn them into display text. Picking a claim type or changing the date
 * asks the server for the payment date, which redraws the view when it arrives. An attachment
 * joins the list only after its upload returns a file id, and item numbers are kept equal to list
 * positions. save sends a header object, a one-line array and the attachment list; onCreate sets
 * the date to today, and without it the date stays null until setDate.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18claimessp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one expense claim: claim type, date, the payment date the server gives for them,
 * currency, amount, HTML remarks and description, attachments; and submits it. The payment date
 * is read-only, the other fields editable. The claim date starts as today.
 */
public class MyClaimPresenterImpl implements MyClaimPresenter {
    private final MyClaimView view;
    /**
     * Zero until the first successful save, then the id the server returned; each later save sends
     * it back.
     */
    private long id;
    /**
     * The claim type record from the lookup: its st_id goes to the server, and its st_desc and
     * st_code make the display text.
     */
    private JSONObject claimType;
    private JSONObject currency;
    private String date;
    /**
     * Set only by the payment-date reply, so it stays null until a claim type and a date are both
     * set.
     */
    private String payDate;
    /**
     * Zero means no amount was entered: getAmount shows it as empty and save refuses it.
     */
    private double amount;
    private String remarks;
    private String desc;
    private final List<Attachment> attachments = new ArrayList<>();

    public MyClaimPresenterImpl(MyClaimView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
        date = DateUtils.formatNow("yyyy-MM-dd");
    }

    @Override
    public void showClaimTypeSearch() {
        // The picked record is posted on the default EventBus as a ClaimTypeSearchEvent instead of
        // being returned directly.
        view.startFragment(new LookupListFragment(view.getString(R.string.m18claimessp_label_claim_type), "claimType",
                (record, sourceId) -> EventBus.getDefault().post(new ClaimTypeSearchEvent(record))));
    }

    @Override
    public void showCurrencySearch() {
        view.startFragment(new LookupListFragment(view.getString(R.string.m18claimessp_label_currency), "currency",
                (record, sourceId) -> EventBus.getDefault().post(new CurrencySearchEvent(record))));
    }

    @Override
    public void onClaimTypeSearched(ClaimTypeSearchEvent event) {
        claimType = event.getClaimType();
        // The payment date depends on the claim type, so it is requested again for the new type.
        loadPayDate();
        view.updateView();
    }

    @Override
    public void onCurrencySearched(CurrencySearchEvent event) {
        currency = event.getCurrency();
        view.updateView();
    }

    @Override
    public void setDate(String date) {
        this.date = date;
        // No redraw here; the view is refreshed when the payment date reply arrives.
        loadPayDate();
    }

    /** Asks the server the payment date of the claim type for the date, once both are given. */
    @SuppressLint("CheckResult")
    private void loadPayDate() {
        // For example, if a date is set but no claim type yet, nothing is sent; picking a type
        // later calls this again.
        if (claimType == null || TextUtils.isEmpty(date)) {
            return;
        }
        ApiClient.getPaymentDate(date, claimType.getLongValue("st_id"))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(paymentDate -> {
                    // Stored and then the whole form is redrawn so the read-only payment date
                    // shows it.
                    payDate = paymentDate;
                    view.updateView();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    @SuppressLint("CheckResult")
    public void addAttachment(Attachment attachment, boolean fromPath) {
        AttachmentApi.uploadChecked(view.getContext(), AttachmentApi.AttachModule.M18AttachModuleClaim, "claim", attachment, fromPath)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(d -> view.showLoadingMessage(view.getString(R.string.m18base_uploading)))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(fileDataId -> {
                    // The file id returned by the upload stays on the attachment, which save
                    // serializes with the claim.
                    attachment.setFiledataId(fileDataId);
                    // The item number is the position the attachment takes, e.g. 0 for the first
                    // upload, so numbers stay consecutive.
                    attachment.setItemNo(attachments.size());
                    // Only a successful upload reaches the list; a failed one shows the error and
                    // leaves the list unchanged.
                    attachments.add(attachment);
                    view.updateView();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void deleteAttachment(Attachment attachment) {
        // Renumbering after the removal keeps item numbers equal to positions: removing item 1 of
        // 0, 1, 2 leaves 0, 1.
        attachments.remove(attachment);
        for (int i = 0; i < attachments.size(); i++) {
            attachments.get(i).setItemNo(i);
        }
    }

    @Override
    public void openAttachment(int position) {
        // position indexes the current list; an index outside it throws.
        view.openAttachFragment(attachments, attachments.get(position));
    }

    /** Submits the claim when its type, currency and a positive amount are given. */
    @Override
    @SuppressLint("CheckResult")
    public void save() {
        // Zero, the unset value, is refused along with negative amounts; the date and the payment
        // date are not checked.
        if (claimType == null || currency == null || amount <= 0) {
            view.showMessage(R.string.m18claimessp_required_field_is_empty);
            return;
        }
        // The header carries the id and remarks; every other field goes into the single line of
        // the claim.
        JSONObject main = new JSONObject().fluentPut("id", id).fluentPut("remarks", remarks);
        JSONObject line = new JSONObject().fluentPut("claimTypeId", claimType.getLongValue("st_id"))
                .fluentPut("date", date).fluentPut("payDate", payDate).fluentPut("curId", currency.getLongValue("st_id"))
                .fluentPut("amount", amount).fluentPut("desc", desc);
        // The header, the lines and the attachments are sent as three separate JSON strings.
        FormSubmitter.submit(id, "claim", main.toJSONString(), new JSONArray().fluentAdd(line).toJSONString(), JSON.toJSONString(attachments))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(d -> view.showLoadingMessage(view.getString(R.string.m18base_saving)))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(result -> {
                    // Keeping the returned id makes the next save send this claim's id instead of
                    // 0.
                    id = result.getId();
                    view.onSaveResult(result);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public FieldRight getClaimTypeFieldRight() {
        return FieldRight.NORMAL;
    }

    @Override
    public FieldRight getDateFieldRight() {
        return FieldRight.NORMAL;
    }

    @Override
    public FieldRight getPayDateFieldRight() {
        // Only the server's reply sets the payment date, so the form may not edit it.
        return FieldRight.READ_ONLY;
    }

    @Override
    public FieldRight getCurrencyFieldRight() {
        return FieldRight.NORMAL;
    }

    @Override
    public FieldRight getAmountFieldRight() {
        return FieldRight.NORMAL;
    }

    @Override
    public FieldRight getRemarksFieldRight() {
        return FieldRight.NORMAL;
    }

    @Override
    public FieldRight getDescFieldRight() {
        return FieldRight.NORMAL;
    }

    @Override
    public String getClaimType() {
        return describe(claimType);
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getPayDate() {
        return payDate;
    }

    @Override
    public String getCurrency() {
        return describe(currency);
    }

    /** The amount with two decimals, "" while none is entered. */
    @Override
    public String getAmount() {
        // Example: 12.5 gives "12.50"; Locale.ROOT keeps a point as the decimal separator whatever
        // the device language.
        return amount == 0 ? "" : String.format(Locale.ROOT, "%.2f", amount);
    }

    @Override
    public double getAmountValue() {
        return amount;
    }

    @Override
    public String getRemarks() {
        // Null becomes "" so the form never shows the word null.
        return remarks == null ? "" : remarks;
    }

    @Override
    public String getDesc() {
        return desc == null ? "" : desc;
    }

    @Override
    public List<Attachment> getAttachments() {
        return attachments;
    }

    private static String describe(JSONObject record) {
        // Example: a record with st_desc "Travel" and st_code "TR" gives "Travel (TR)".
        return record == null ? "" : record.getString("st_desc") + " (" + record.getString("st_code") + ")";
    }
}
