/*
 * The sales order screen's presenter. It opens lookups for customer, contact and quotation, takes
 * the chosen customer and a discount change, and gives the header's texts, field rights, tax and
 * currency values and the formatted amount.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.searchbean.single.LookupResult;

/** What the sales order screen asks of its presenter. */
public interface ISalesOrderPresenter extends TranPresenter {
    void openCustomerLookup();

    void openContactLookup();

    void onCustomerSelected(LookupResult customer);

    boolean shouldLoadFromSq();

    void openQuotationLookup();

    /**
     * The percent arrives as the entered text, not as a number.
     */
    void onDiscountChanged(String percent);

    void onLookupSearch(LookupSearchEvent event);

    String getBusinessEntity();

    String getTemplate();

    FieldRight getCustomerFieldRight();

    String getCustomerText();

    FieldRight getContactPersonRight();

    String getContactPerson();

    FieldRight getTaxRateRight();

    double getTaxRate();

    boolean isTaxEnabled();

    boolean isTaxIncluded();

    String getCurrency();

    String getFormattedAmount();
}
