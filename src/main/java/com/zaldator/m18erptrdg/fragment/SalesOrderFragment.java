/*
 * Drives the sales order screen: initView wires header controls to private handlers that forward
 * to presenter, setupViewPager builds three tab fragments that each get their own presenter, and
 * presenter calls back through the view methods to repaint. refreshHeader pulls every header
 * value, field right and the delete button's state from presenter, then ends with updateTotals;
 * refreshAll adds the three tabs' own refreshes. A floating options panel opens and closes on the
 * options icon and is hidden by its own tap, a page change, or a search, save-as or delete click.
 * Lookup results arrive as bus events filtered to this screen's own requests.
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
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrder;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderMain;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.SalesOrderModel;
import com.zaldator.m18mobile.SalesOrderPresenter;
import com.zaldator.m18mobile.TabPagerAdapter;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.SOChargePresenter;
import com.zaldator.m18mobile.SOFooterPresenter;
import com.zaldator.m18mobile.OtherInfoFragment;
import com.zaldator.m18mobile.ScannerMultipleEvent;
import com.zaldator.m18mobile.ISalesOrderPresenter;
import com.zaldator.m18mobile.ISalesOrderView;
import com.zaldator.m18mobile.LookupSearchEvent;
import com.zaldator.m18mobile.SchedulerProvider;
import com.zaldator.m18mobile.ValueChangeEvent;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sales order screen. The header holds business entity, template, customer, contact person, tax
 * rate and amount. Below it sit three tabs: footer lines, discount/charge, and other info. All
 * data access and actions go through presenter, which must be set before initView or any click
 * runs.
 */
public class SalesOrderFragment extends TransactionFragment
        implements ISalesOrderView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.iv_transaction_search)
    public LinearLayout ivTransactionSearch;
    /**
     * A plain text counterpart of lfBusinessEntity; refreshHeader writes the entity into it and,
     * when store info exists, that store's code on a second line.
     */
    @BindView(R2.id.lf_business_entitys)
    public TextView businessEntityS;
    @BindView(R2.id.iv_save)
    public ImageView ivSave;
    @BindView(R2.id.iv_save_as)
    public LinearLayout ivSaveAs;
    @BindView(R2.id.iv_delete)
    public LinearLayout ivDelete;
    @BindView(R2.id.iv_options)
    public ImageView ivOptions;
    @BindView(R2.id.lf_business_entity)
    public LookupFieldWithoutClear lfBusinessEntity;
    @BindView(R2.id.lf_template)
    public LookupFieldWithoutClear lfTemplate;
    @BindView(R2.id.dv_filter)
    public DropDownMenuView dvFilter;
    @BindView(R2.id.sfv_search)
    public SearchFilterView sfvSearch;
    @BindView(R2.id.lf_customer)
    public LookupFieldHorizontal lfCustomer;
    @BindView(R2.id.lf_person)
    public LookupFieldHorizontal lfPerson;
    @BindView(R2.id.nef_tax)
    public NumEditorFieldHorizontal nefTax;
    /**
     * Bound to the ctf_amount view; read-only, with label and value written only by updateTotals.
     */
    @BindView(R2.id.ctf_amount)
    public CharTextFieldHorizontal iltAmount;
    @BindView(R2.id.vp_fragment)
    public ViewPager viewPager;
    @BindView(R2.id.tl_menu)
    public TabLayout tabMenu;
    @BindView(R2.id.sales_order_options)
    public RelativeLayout salesOrderOptions;

    /**
     * These three tab fragments stay null until setupViewPager runs. refreshAll, refreshOtherInfo,
     * both refreshFooter overloads and the confirm delegates all dereference them, so
     * setupViewPager must come first.
     */
    public SOFooterFragment footerFragment;
    public SOChargeFragment chargeFragment;
    public OtherInfoFragment otherInfoFragment;
    public TabPagerAdapter pagerAdapter;
    public ISalesOrderPresenter presenter;

    /**
     * Wires listeners and fixed labels only. Field values are filled later by refreshHeader.
     */
    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(getPageTitle());
        ivTransactionSearch.setOnClickListener(this::onTransactionSearchClick);
        ivSave.setOnClickListener(this::onSaveClick);
        ivSaveAs.setOnClickListener(this::onSaveAsClick);
        ivDelete.setOnClickListener(this::onDeleteClick);
        lfCustomer.setShowType(true);
        lfPerson.setShowType(true);
        lfBusinessEntity.setOnLookupListener(this::onBusinessEntityLookup);
        lfTemplate.setOnLookupListener(this::onTemplateLookup);
        sfvSearch.setOnClickListener(this::onSearchClick);
        lfCustomer.setOnLookupListener(this::onCustomerLookup);
        lfCustomer.setRequire(true);
        lfPerson.setOnLookupListener(this::onPersonLookup);
        lfPerson.setOnClearClickListener(new LookupFieldHorizontal.ClearClickListener() {
            @Override
            public void onClear() {
                // Clearing the contact writes straight to the order's main record held in
                // SalesOrderModel: id 0, empty code and empty description. It does not go through
                // presenter, and nothing here repaints the header afterwards.
                SalesOrderMain orderMain = ((SalesOrder) getModel(SalesOrderModel.class).getData()).getOrderMain();
                orderMain.setManId(0L);
                orderMain.setManCode("");
                orderMain.setManDesc("");
            }
        });
        nefTax.setLabel(R.string.m18erptrdg_label_tax_rate_percent);
        nefTax.setOnTextChangeListener(this::onTaxRateChanged);
        // Starts with the business entity/template filter collapsed; refreshHeader and
        // showViewMode close it again.
        dvFilter.close();

        //init
        sfvSearch.setHint(R.string.m18erptrdg_label_be_template);
        lfBusinessEntity.setLabel(R.string.m18erptrdg_label_business_entity);
        lfTemplate.setLabel(R.string.m18erptrdg_label_template);
        lfCustomer.setLabel(R.string.m18erptrdg_label_customer);
        lfPerson.setLabel(R.string.m18erptrdg_label_contact_person);
        nefTax.setLabel(R.string.m18erptrdg_label_tax_rate_percent);
        // Tax rate is bounded to 0 through 100 with two decimal places, in line with its percent
        // label.
        nefTax.setMinValue(BigDecimal.valueOf(0.0));
        nefTax.setMaxValue(BigDecimal.valueOf(100.0));
        nefTax.setDecimalLength(2);
        // Tapping the panel itself dismisses it.
        salesOrderOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesOrderOptions.setVisibility(View.GONE);
            }
        });
        // The options icon is the only control here that opens the panel; it toggles between
        // VISIBLE and GONE.
        ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (salesOrderOptions.getVisibility() == View.GONE) {
                    salesOrderOptions.setVisibility(View.VISIBLE);
                } else {
                    salesOrderOptions.setVisibility(View.GONE);
                }
            }
        });
        // The amount is display-only; its value and label come from updateTotals.
        iltAmount.setFieldRight(FieldRight.READ_ONLY);
    }

    private void onCustomerLookup(View v) {
        presenter.openCustomerLookup();
    }

    private void onPersonLookup(View v) {
        presenter.openContactLookup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_sales_order;
    }

    /**
     * Asks before changing the customer. Cancel leaves the current customer and order untouched;
     * only confirm calls onCustomerSelected.
     */
    @Override
    public void showChangeCustomerDialog(LookupResult lookupResult) {
        AlertDialogBuilder dialog = new AlertDialogBuilder();
        dialog.setMessage(R.string.m18erptrdg_dialog_change_customer);
        dialog.setPositiveButton(R.string.m18base_btn_confirm, d -> onChangeCustomerConfirm(lookupResult, d));
        dialog.setNegativeButton(R.string.m18base_btn_cancel);
        dialog.create(context).show();
    }

    private void onChangeCustomerConfirm(LookupResult lookupResult, AppDialog d) {
        // Only this confirm path hands the pending lookup result to presenter; cancel just closes
        // the dialog.
        presenter.onCustomerSelected(lookupResult);
    }

    /**
     * Save becomes INVISIBLE, keeping its space in the toolbar, while save-as and search become
     * GONE. Delete is left to refreshHeader.
     */
    @Override
    public void showViewMode() {
        dvFilter.close();
        ivSave.setVisibility(View.INVISIBLE);
        ivSaveAs.setVisibility(View.GONE);
        ivTransactionSearch.setVisibility(View.GONE);
        super.showViewMode();
    }

    @Override
    public void setupViewPager() {
        // Parallel lists: the title at index i labels the fragment at index i, so the tabs come
        // out as lines (0), discount/charge (1) and other info (2).
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // Each tab gets a new presenter that wraps that same fragment, plus this screen's module.
        footerFragment = new SOFooterFragment();
        footerFragment.setPresenter(new SOFooterPresenter(footerFragment));
        footerFragment.setModule(module);

        fragments.add(footerFragment);
        titles.add(getString(R.string.m18erptrdg_tab_sales_order));

        chargeFragment = new SOChargeFragment();
        chargeFragment.setPresenter(new SOChargePresenter(chargeFragment));
        chargeFragment.setModule(module);

        fragments.add(chargeFragment);
        titles.add(getString(R.string.m18erptrdg_tab_discount_charge));

        otherInfoFragment = new OtherInfoFragment();
        // Unlike the other two tabs, the other-info tab is driven by a SalesOrderPresenter.
        otherInfoFragment.setPresenter(new SalesOrderPresenter(otherInfoFragment));
        otherInfoFragment.setModule(module);

        fragments.add(otherInfoFragment);
        titles.add(getString(R.string.m18erptrdg_tab_other_info));

        // The child fragment manager scopes the tab fragments to this fragment's lifecycle rather
        // than the activity's.
        FragmentManager manager = getChildFragmentManager();
        pagerAdapter = new TabPagerAdapter(manager, titles, fragments);
        // A limit equal to the page count (3) keeps every tab's fragment alive, so the pager does
        // not destroy pages that the refresh methods later call into.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip follows the pager; passing true makes it re-read titles when the adapter's
        // data changes.
        tabMenu.setupWithViewPager(viewPager, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs hides the options panel so it does not stay open over the new
                // page.
                salesOrderOptions.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the order lines tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void refreshAll() {
        // The header repaints first, then each tab in order: lines, charges, other info.
        refreshHeader();
        footerFragment.refreshAdapter();
        chargeFragment.refreshAdapter();
        otherInfoFragment.refreshData();
    }

    public void setPresenter(ISalesOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshData() {
        refreshAll();
    }

    /**
     * The search view toggles this filter open or closed; refreshHeader and showViewMode only
     * close it.
     */
    public void toggleFilter() {
        if (dvFilter.isOpen()) {
            dvFilter.close();
        } else {
            dvFilter.open();
        }
    }

    private void onBusinessEntityLookup(View view) {
        presenter.lookupBusinessEntity();
    }

    private void onTemplateLookup(View view) {
        presenter.lookupTemplate();
    }

    private void onSearchClick(View view) {
        toggleFilter();
    }

    /**
     * Confirm opens the quotation lookup through presenter; cancel leaves the order as it is.
     */
    public final void showLoadFromSqDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder();
        dialog.setMessage(R.string.m18erptrdg_dialog_load_from_sq);
        dialog.setPositiveButton(R.string.m18base_btn_confirm, d -> onLoadFromSqConfirm(d));
        dialog.setNegativeButton(R.string.m18base_btn_cancel);
        dialog.create(context).show();
    }

    private void onLoadFromSqConfirm(AppDialog d) {
        presenter.openQuotationLookup();
    }

    @Override
    public void showActions() {
        // The base actions run first, then save, save-as and search are shown again after
        // showViewMode hid them.
        super.showActions();
        ivSave.setVisibility(View.VISIBLE);
        ivSaveAs.setVisibility(View.VISIBLE);
        ivTransactionSearch.setVisibility(View.VISIBLE);
        // Delete is not shown here; its visibility is decided by presenter.canDelete() in
        // refreshHeader.
        if (presenter.shouldLoadFromSq()) {
            showLoadFromSqDialog();
        }
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onTransactionSearchClick(View v) {
        // The panel is hidden before the search starts, as with save-as and delete below.
        salesOrderOptions.setVisibility(View.GONE);
        searchTransaction();
    }

    private void onTaxRateChanged(String val) {
        // The raw text is passed on unparsed; presenter.onDiscountChanged receives each edit of
        // the tax rate field.
        presenter.onDiscountChanged(val);

    }

    private void onSaveClick(View v) {
        presenter.save();
    }

    private void onSaveAsClick(View v) {
        salesOrderOptions.setVisibility(View.GONE);
        saveAsTransaction();
    }

    private void onDeleteClick(View v) {
        salesOrderOptions.setVisibility(View.GONE);
        deleteTransaction();
    }

    @Override
    public void refreshOtherInfo() {
        otherInfoFragment.refreshData();
    }

    @Override
    public ISalesOrderPresenter getPresenter() {
        return presenter;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshHeader() {
        dvFilter.close();
        lfBusinessEntity.setValue(presenter.getBusinessEntity());
        // Store info is read from the model, not presenter. For example, entity text "E" with
        // store code "S" shows as "E", a newline, then "S"; with no store info only "E" is shown.
        if (null != getModel(SalesOrderModel.class).getStInfo()) {
            businessEntityS.setText(presenter.getBusinessEntity() + "\n" + getModel(SalesOrderModel.class).getStInfo().getStCode());
        } else {
            businessEntityS.setText(presenter.getBusinessEntity());
        }
        lfTemplate.setValue(presenter.getTemplate());
        lfCustomer.setFieldRight(presenter.getCustomerFieldRight());
        lfCustomer.setValue(presenter.getCustomerText());
        lfPerson.setFieldRight(presenter.getContactPersonRight());
        lfPerson.setValue(presenter.getContactPerson());
        nefTax.setFieldRight(presenter.getTaxRateRight());
        nefTax.setValue(presenter.getTaxRate());
        updateTotals();
        // Delete is visible only when presenter.canDelete() is true and is removed from the layout
        // otherwise.
        ivDelete.setVisibility(presenter.canDelete() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateTotals() {
        String label = getString(R.string.m18erptrdg_label_amount);
        // The after-tax label is used only when tax is enabled and not included in prices; every
        // other combination keeps the plain amount label.
        if (presenter.isTaxEnabled() && !presenter.isTaxIncluded()) {
            label = getString(R.string.m18erptrdg_label_after_tax_amount);
        }
        // TextUtils.isEmpty treats both null and "" as no currency. Then the bare label is used;
        // otherwise the label and currency are merged through the with-more format string, for
        // example after-tax label plus "HKD".
        String s = TextUtils.isEmpty(presenter.getCurrency()) ?
                label : getString(R.string.m18erptrdg_label_with_more, label, presenter.getCurrency());
        iltAmount.setLabel(s);
        iltAmount.setValue(presenter.getFormattedAmount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScannerMultipleEvent(ScannerMultipleEvent event) {
    }

    @Override
    public void refreshFooter() {
        // Repaints only the order lines tab.
        footerFragment.refreshAdapter();
    }

    @Override
    public void refreshFooter(AppSettingFooter footer) {
        otherInfoFragment.refreshFooter(footer);
    }

    @Override
    public void refreshFooterList() {
        // The footer list lives in the other-info tab, so this reloads that tab's data.
        otherInfoFragment.refreshData();
    }

    @Override
    public void confirmCurrencyChange(ValueChangeEvent event) {
        // Currency and flow type confirmations are handled by the other-info tab, which owns those
        // fields.
        otherInfoFragment.confirmCurrencyChange(event);
    }

    @Override
    public void confirmFlowTypeChange(ValueChangeEvent event) {
        otherInfoFragment.confirmFlowTypeChange(event);
    }

    @Override
    public SchedulerProvider getSchedulers() {
        // Returns the shared SchedulerProvider instance instead of a per-screen one.
        return SchedulerProvider.getInstance();
    }

    /** Products and accounts picked for the order's lines and charges. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchEvent(LookupSearchEvent event) {
        // Events from lookups opened by other screens carry other request ids and are dropped
        // here.
        if (isOwnRequest(event.getRequestId())) {
            presenter.onLookupSearch(event);
        }
    }
}
