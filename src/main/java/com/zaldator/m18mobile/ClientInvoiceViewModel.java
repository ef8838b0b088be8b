/*
 * Presents one ClientInvoice through the InvoiceInfo interface as display strings and amounts.
 * Nullable text fields come back as empty strings. Every amount is formatted with decimal settings
 * that CurrencyFormatter looks up by the invoice's beId. The formatter itself is fetched from
 * serviceLocator on each call.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zaldator.m18erpcore.model.client.ClientInvoice;
import com.zaldator.m18erpcore.model.client.InvoiceProduct;

import java.util.List;

public class ClientInvoiceViewModel implements InvoiceInfo {
    /**
     * Supplies the CurrencyFormatter, so it must be non-null before any amount method is called.
     */
    public WmsBaseView serviceLocator;

    @NonNull
    public ClientInvoice invoice;

    public ClientInvoiceViewModel(WmsBaseView serviceLocator, @NonNull ClientInvoice invoice) {
        this.serviceLocator = serviceLocator;
        this.invoice = invoice;
    }

    public final CurrencyFormatter getFormatter(){
        return serviceLocator.getModel(CurrencyFormatter.class);
    }

    @Override
    public String getCurrencySymbol() {
        String curSym = invoice.getCurSym();
        return curSym == null ? "" : curSym;
    }

    @Override
    public String getDisplayAmount() {
        // The amount format is looked up by the invoice's beId. With no currency symbol, the
        // result still starts with the separating space.
        String invAmt = AmountFormatUtil.format(getFormatter().getAmountFormat(invoice.getBeId()), invoice.getInvAmt());
        return getCurrencySymbol() + " " + invAmt;
    }



    @Override
    public String getInvoiceCode() {
        String invCode = invoice.getInvCode();
        return invCode == null ? "" : invCode;
    }

    @Override
    public String formatForeignAmount(double amount) {
        // Foreign and local amounts differ only in which decimal setting is fetched for the beId.
        return CensorUtil.formatAmount(amount, getFormatter().getForeignDecimal(invoice.getBeId()));
    }

    @Override
    public float getReceivedAmount() {
        // Narrowed to float, so very large or finely divided amounts lose precision before any
        // formatting.
        double recAmt = invoice.getRecAmt();
        return (float) recAmt;
    }

    @Override
    public float getOutstandingAmount() {
        float recAmt = getReceivedAmount();
        // Outstanding is the invoice amount minus the received amount, both as floats. For
        // example, 100 invoiced with 30 received gives 70, and an overpayment gives a negative
        // value.
        return (float) invoice.getInvAmt() - recAmt;
    }

    @Override
    public String getFormattedReceived() {
        float recAmt = getReceivedAmount();
        return CensorUtil.formatFloatAmount(recAmt, getFormatter().getLocalDecimal(invoice.getBeId()));
    }

    @Override
    public String getFormattedOutstanding() {
        float outAmt = getOutstandingAmount();
        return CensorUtil.formatFloatAmount(outAmt, getFormatter().getLocalDecimal(invoice.getBeId()));
    }

    @Override
    public String formatLocalAmount(double amount) {
        return CensorUtil.formatAmount(amount, getFormatter().getLocalDecimal(invoice.getBeId()));
    }

    @Override
    public String getStatement() {
        String statement = invoice.getStatement();
        return statement == null ? "" : statement;
    }

    @Override
    public String getPartyLabel() {
        return CensorUtil.formatDescCode(invoice.getBeDesc(), invoice.getBeCode());
    }

    @Override
    public List<InvoiceProduct> getProducts() {
        return invoice.getProData();
    }

    @Override
    public String getTransactionDate() {
        String tDate = invoice.getTDate();
        return tDate == null ? "" : tDate;
    }

    @Override
    public String getCompletionDate() {
        String cpDate = invoice.getCpDate();
        return cpDate == null ? "" : cpDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }
}
