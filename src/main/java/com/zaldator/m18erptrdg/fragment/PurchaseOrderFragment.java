/*
 * Shows a purchase order's header above a three-tab pager of line items, discounts and charges,
 * and other info. The header covers business entity, template, vendor, contact person, tax rate
 * and a read-only amount. Header taps are forwarded to `presenter`, which must be set through
 * setPresenter before any refresh, because refreshHeader and updateAmountLabel read from it
 * without a null check. setupViewPager creates the three child fragments and keeps them in fields,
 * so refreshAll and refreshFooter only work after it has run. The options overlay is toggled by
 * the options icon and hidden again by tapping it, switching tabs, searching, save-as or delete.
 */
package com.zaldator.m18erptrdg.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldWithoutClear;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrder;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderMain;
import com.zaldator.m18mobile.PurchaseOrderModel;
import com.zaldator.m18mobile.PurchaseOrderPresenterContract;
import com.zaldator.m18mobile.PurchaseOrderView;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.TabPagerAdapter;
import com.zaldator.m18mobile.OtherInfoFragment;
import com.zaldator.m18mobile.PurchaseOrderChargePresenter;
import com.zaldator.m18mobile.PurchaseOrderPresenter;
import com.zaldator.m18mobile.PurchaseOrderOtherInfoPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderFragment extends TransactionFragment implements PurchaseOrderView {

    /**
     * Source of every value and field right the header shows, and the target of all header
     * actions.
     */
    public PurchaseOrderPresenterContract presenter;

    @BindView(R2.id.iv_back) public ImageView ivBack;
    @BindView(R2.id.iv_transaction_search) public LinearLayout ivTransactionSearch;
    @BindView(R2.id.tv_title) public TextView tvTitle;
    @BindView(R2.id.iv_save) public ImageView ivSave;
    @BindView(R2.id.iv_save_as) public LinearLayout ivSaveAs;
    @BindView(R2.id.iv_delete) public LinearLayout ivDelete;
    @BindView(R2.id.lf_business_entity) public LookupFieldWithoutClear lfBusinessEntity;
    /**
     * Second business entity display: refreshHeader puts the name here, plus the entity's code on
     * a new line when the model holds an entity.
     */
    @BindView(R2.id.lf_business_entitys) public TextView businessEntityS;
    @BindView(R2.id.lf_template) public LookupFieldWithoutClear lfTemplate;
    @BindView(R2.id.dv_filter) public DropDownMenuView dvFilter;
    @BindView(R2.id.sfv_search) public SearchFilterView sfvSearch;
    @BindView(R2.id.lf_vendor) public LookupFieldHorizontal lfVendor;
    @BindView(R2.id.lf_person) public LookupFieldHorizontal lfPerson;
    @BindView(R2.id.nef_tax) public NumEditorFieldHorizontal nefTax;
    @BindView(R2.id.ctf_amount) public CharTextFieldHorizontal ctfAmount;
    @BindView(R2.id.tl_menu) public TabLayout tabMenu;
    @BindView(R2.id.vp_fragment) public ViewPager viewPager;
    /**
     * Overlay opened by ivOptions; several handlers below hide it before doing their own work.
     */
    @BindView(R2.id.sales_order_options) public RelativeLayout salesOrderOptions;
    @BindView(R2.id.iv_options) public ImageView ivOptions;

    /**
     * These three child fragments are created in setupViewPager and stay null until then.
     */
    public POFooterFragment footerFragment;
    public POChargeFragment chargeFragment;
    public OtherInfoFragment otherInfoFragment;

    /**
     * Only wires listeners and sets labels, rights and limits; the field values are filled later
     * by refreshHeader.
     */
    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        lfVendor.setShowType(true);
        lfPerson.setShowType(true);

        ivTransactionSearch.setOnClickListener(this::onTransactionSearchClick);

        ivSave.setOnClickListener(this::onSaveClick);
        ivSaveAs.setOnClickListener(this::onSaveAsClick);
        ivDelete.setOnClickListener(this::onDeleteClick);

        ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only GONE counts as closed, so an overlay that is INVISIBLE is treated as open
                // and goes to GONE.
                if (salesOrderOptions.getVisibility() == View.GONE) {
                    salesOrderOptions.setVisibility(View.VISIBLE);
                } else {
                    salesOrderOptions.setVisibility(View.GONE);
                }
            }
        });
        // The amount is never typed in; updateAmountLabel takes it from the presenter.
        ctfAmount.setFieldRight(FieldRight.READ_ONLY);

        // Tapping the overlay itself dismisses it.
        salesOrderOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                salesOrderOptions.setVisibility(View.GONE);
            }
        });


        lfBusinessEntity.setOnLookupListener(this::onBusinessEntityLookupClick);
        lfTemplate.setOnLookupListener(this::onTemplateLookupClick);

        sfvSearch.setOnClickListener(this::onSearchClick);
        lfVendor.setOnLookupListener(this::onVendorLookupClick);
        lfVendor.setRequire(true);
        lfPerson.setOnLookupListener(this::onPersonLookupClick);
        // Clearing the person writes straight to the model's order rather than going through the
        // presenter.
        lfPerson.setOnClearClickListener(this::clearPerson);

        nefTax.setLabel(R.string.m18erptrdg_label_tax_rate_percent);
        nefTax.setOnTextChangeListener(this::onTaxRateChanged);

        dvFilter.close();

        tvTitle.setText(getPageTitle());

        sfvSearch.setHint(R.string.m18erptrdg_label_be_template);

        lfBusinessEntity.setLabel(R.string.m18erptrdg_label_business_entity);
        lfTemplate.setLabel(R.string.m18erptrdg_label_template);
        lfVendor.setLabel(R.string.m18erptrdg_label_vendor);
        lfPerson.setLabel(R.string.m18erptrdg_label_contact_person);
        nefTax.setLabel(R.string.m18erptrdg_label_tax_rate_percent);
        nefTax.setLabel(R.string.m18erptrdg_label_tax_rate_percent);
        // Tax rate is bounded from 0 to 100 with two decimal places, so a value such as 12.75
        // fits.
        nefTax.setMinValue(BigDecimal.valueOf(0.0));
        nefTax.setMaxValue(BigDecimal.valueOf(100.0));
        nefTax.setDecimalLength(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_purchase_order;
    }

    /**
     * Save is made INVISIBLE so it keeps its space, while save-as and search are removed with
     * GONE; the base class then applies its own view-mode changes.
     */
    @Override
    public void showViewMode() {
        dvFilter.close();
        ivSave.setVisibility(View.INVISIBLE);
        ivSaveAs.setVisibility(View.GONE);
        ivTransactionSearch.setVisibility(View.GONE);
        super.showViewMode();
    }

    /**
     * Builds the three tabs in a fixed order. The fragments and titles lists must stay
     * index-aligned. Each child gets its own presenter and shares this fragment's module.
     */
    @Override
    public void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        footerFragment = new POFooterFragment();
        footerFragment.setPresenter(new PurchaseOrderPresenter(footerFragment));
        footerFragment.setModule(module);
        fragments.add(footerFragment);
        titles.add(getString(R.string.m18erptrdg_tab_purchase_order));

        chargeFragment = new POChargeFragment();
        chargeFragment.setPresenter(new PurchaseOrderChargePresenter(chargeFragment));
        chargeFragment.setModule(module);
        fragments.add(chargeFragment);
        titles.add(getString(R.string.m18erptrdg_tab_discount_charge));

        otherInfoFragment = new OtherInfoFragment();
        otherInfoFragment.setPresenter(new PurchaseOrderOtherInfoPresenter(otherInfoFragment));
        otherInfoFragment.setModule(module);
        fragments.add(otherInfoFragment);
        titles.add(getString(R.string.m18erptrdg_tab_other_info));

        final FragmentManager fragmentManager = getChildFragmentManager();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager, titles, fragments);
        // A limit equal to the page count (three) keeps every tab's view alive when switching
        // tabs, so refreshAll can reach all three children.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabMenu.setupWithViewPager(viewPager, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing tabs closes the options overlay so it never stays over another page.
                salesOrderOptions.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * Refreshes the header first, then each tab; this fails if setupViewPager has not yet created
     * the children.
     */
    @Override
    public void refreshAll() {
        refreshHeader();
        footerFragment.refreshAdapter();
        chargeFragment.refreshAdapter();
        otherInfoFragment.refreshData();
    }

    public void setPresenter(PurchaseOrderPresenterContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Called from the search view to open or close the filter drop-down.
     */
    public void toggleFilter() {
        if (dvFilter.isOpen()) {
            dvFilter.close();
        } else {
            dvFilter.open();
        }
    }

    /**
     * Undoes showViewMode: after the base class runs, the three action views are shown again and
     * every section is redrawn.
     */
    @Override
    public void showActions() {
        super.showActions();
        ivSave.setVisibility(View.VISIBLE);
        ivSaveAs.setVisibility(View.VISIBLE);
        ivTransactionSearch.setVisibility(View.VISIBLE);
        refreshAll();
    }

    /**
     * Only the confirm button passes the vendor on to presenter.changeVendor; cancel leaves the
     * current vendor unchanged.
     */
    @Override
    public void showChangeVendorDialog(LookupResult vendor) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(R.string.m18erptrdg_dialog_change_vendor);
        builder.setPositiveButton(R.string.m18base_btn_confirm, (dialog) -> onChangeVendorConfirmed(vendor, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.create(getHostActivity()).show();
    }

    @Override
    public void refreshFooter() {
        footerFragment.refreshAdapter();
    }

    @Override
    public PurchaseOrderPresenterContract getPresenter() {
        return presenter;
    }

    /**
     * Closes the filter, then copies each header value and its field right from the presenter, so
     * the presenter decides whether a field is editable.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void refreshHeader() {
        dvFilter.close();
        lfBusinessEntity.setValue(presenter.getBusinessEntityName());
        // For example, a name "A" and code "B" show as "A" on one line and "B" on the next; with
        // no entity, only the name is shown.
        if (getModel(PurchaseOrderModel.class).getBusinessEntity() != null) {
            businessEntityS.setText(presenter.getBusinessEntityName() + "\n"
                    + getModel(PurchaseOrderModel.class).getBusinessEntity().getStCode());
        } else {
            businessEntityS.setText(presenter.getBusinessEntityName());
        }
        lfTemplate.setValue(presenter.getTemplateName());
        lfVendor.setFieldRight(presenter.getVendorRight());
        lfVendor.setValue(presenter.getVendorName());
        lfPerson.setFieldRight(presenter.getPersonRight());
        lfPerson.setValue(presenter.getPersonName());
        nefTax.setFieldRight(presenter.getTaxRight());
        nefTax.setValue(presenter.getTaxRate());
        updateAmountLabel();
        // Delete is removed from the layout entirely when the presenter reports that deletion is
        // not allowed.
        ivDelete.setVisibility(presenter.canDelete() ? View.VISIBLE : View.GONE);
    }

    /**
     * The plain amount label is replaced by the after-tax label only when tax is enabled and
     * prices exclude tax. A non-empty suffix is then joined to the label through the with-more
     * format string. For example, tax enabled, exclusive, suffix "S" gives the with-more text
     * built from the after-tax label and "S".
     */
    @Override
    public void updateAmountLabel() {
        String amountLabel = getString(R.string.m18erptrdg_label_amount);
        if (presenter.isTaxEnabled() && !presenter.isTaxInclusive()) {
            amountLabel = getString(R.string.m18erptrdg_label_after_tax_amount);
        }
        String labelForField = TextUtils.isEmpty(presenter.getAmountSuffix()) ? amountLabel
                : getString(R.string.m18erptrdg_label_with_more, amountLabel, presenter.getAmountSuffix());
        ctfAmount.setLabel(labelForField);
        ctfAmount.setValue(presenter.getAmount());
    }

    private void onSearchClick(View view) {
        toggleFilter();
    }

    private void onVendorLookupClick(View b) {
        presenter.lookupVendor();
    }

    private void onPersonLookupClick(View b) {
        presenter.lookupPerson();
    }

    private void onChangeVendorConfirmed(LookupResult vendor, AppDialog dialog) {
        presenter.changeVendor(vendor);
    }

    private void onBackClick(View b) {
        goBack();
    }

    /**
     * Each of these handlers hides the options overlay before leaving the header for a base-class
     * action.
     */
    private void onTransactionSearchClick(View view) {
        salesOrderOptions.setVisibility(View.GONE);
        searchTransaction();
    }

    /**
     * Resets the contact person to id 0 with an empty code and description; the model must already
     * hold an order with a main record.
     */
    private void clearPerson() {
        PurchaseOrder order = getModel(PurchaseOrderModel.class).getPurchaseOrder();
        PurchaseOrderMain orderMain = order.getOrderMain();
        orderMain.setManId(0L);
        orderMain.setManCode("");
        orderMain.setManDesc("");
    }

    /**
     * The raw text from the editor is passed on unparsed; the presenter interprets it.
     */
    private void onTaxRateChanged(String newRate) {
        presenter.setTaxRate(newRate);
    }

    /**
     * Save goes to the presenter, whereas save-as and delete use the base class's transaction
     * methods.
     */
    private void onSaveClick(View b) {
        presenter.save();
    }

    private void onSaveAsClick(View b) {
        salesOrderOptions.setVisibility(View.GONE);
        saveAsTransaction();
    }

    private void onDeleteClick(View b) {
        salesOrderOptions.setVisibility(View.GONE);
        deleteTransaction();
    }

    private void onBusinessEntityLookupClick(View view) {
        presenter.lookupBusinessEntity();
    }

    private void onTemplateLookupClick(View view) {
        presenter.lookupTemplate();
    }
}
