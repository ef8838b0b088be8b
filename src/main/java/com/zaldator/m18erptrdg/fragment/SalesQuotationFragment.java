/*
 * Runs the sales quotation edit screen. It binds the header views to a SalesQuotationPresenter and
 * builds the three tab fragments, each with its own presenter and the shared module. On refresh it
 * copies the presenter's values back into the views. Taps go either to the presenter (save,
 * lookups, tax rate) or to inherited TransactionFragment actions (search, save as, delete, back).
 * Every handler and refresh uses the presenter, so setPresenter must run before the user can
 * interact. Lookup search events from the EventBus reach the presenter only when their request id
 * belongs to this screen.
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
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotation;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotationMain;
import com.zaldator.m18mobile.SalesQuotationService;
import com.zaldator.m18mobile.SQChargePresenter;
import com.zaldator.m18mobile.SQFooterPresenter;
import com.zaldator.m18mobile.SQOtherInfoPresenter;
import com.zaldator.m18mobile.TabPagerAdapter;
import com.zaldator.m18mobile.RemarksImageFragment;
import com.zaldator.m18mobile.SalesQuotationPresenter;
import com.zaldator.m18mobile.SalesQuotationView;
import com.zaldator.m18mobile.LookupSearchEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Sales quotation screen: header fields above three tabs (quotation lines, discount/charge, other
 * info) in a ViewPager. refreshAll and refreshFooter call into the tab fragments, so setupViewPager
 * must have run before either is used.
 */
public class SalesQuotationFragment extends TransactionFragment implements SalesQuotationView {

  @BindView(R2.id.iv_back)
  public ImageView ivBack;
  @BindView(R2.id.tv_title)
  public TextView tvTitle;
  @BindView(R2.id.iv_transaction_search)
  public LinearLayout ivTransactionSearch;
  @BindView(R2.id.iv_save)
  public ImageView ivSave;
  @BindView(R2.id.iv_save_as)
  public LinearLayout ivSaveAs;
  @BindView(R2.id.iv_delete)
  public LinearLayout ivDelete;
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
  @BindView(R2.id.ctf_amount)
  public CharTextFieldHorizontal ctfAmount;

  @BindView(R2.id.tl_menu)
  public TabLayout tabMenu;
  @BindView(R2.id.vp_fragment)
  public ViewPager viewPager;
  @BindView(R2.id.sales_order_options)
  public RelativeLayout salesOrderOptions;
  @BindView(R2.id.iv_options)
  public ImageView ivOptions;
  @BindView(R2.id.lf_business_entitys)
  public TextView businessEntityS;

  /**
   * Set from outside through setPresenter and null until then. Every click handler, refreshHeader
   * and refreshAmount call it.
   */
  public SalesQuotationPresenter presenter;
  /**
   * The adapter owns the tab fragments in the order they were added: lines at position 0,
   * discount/charge at 1, other info at 2.
   */
  public TabPagerAdapter pagerAdapter;

  /**
   * These three are null until setupViewPager runs. refreshAll calls all of them and refreshFooter
   * calls footerFragment.
   */
  public SQFooterFragment footerFragment;
  public SQChargeFragment chargeFragment;
  public RemarksImageFragment otherInfoFragment;

  public void setPresenter(SalesQuotationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18erptrdg_fragment_sales_quotation;
  }

  /**
   * Read-only display: the filter is closed first so no open drop-down stays over the page. Save
   * becomes INVISIBLE and keeps its space in the toolbar, while save-as and search become GONE and
   * free theirs.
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
   * Undoes showViewMode's hiding and then redraws the whole screen. This goes through refreshAll,
   * so the tab fragments must already exist.
   */
  @Override
  public void showActions() {
    super.showActions();
    ivSave.setVisibility(View.VISIBLE);
    ivSaveAs.setVisibility(View.VISIBLE);
    ivTransactionSearch.setVisibility(View.VISIBLE);
    refreshAll();
  }

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);

    lfCustomer.setShowType(true);
    lfPerson.setShowType(true);

    ivTransactionSearch.setOnClickListener(this::onTransactionSearchClick);

    ivSave.setOnClickListener(this::onSaveClick);

    ivSaveAs.setOnClickListener(this::onSaveAsClick);

    ivDelete.setOnClickListener(this::onDeleteClick);

    // The options icon toggles the options panel. Any other visibility state than GONE counts as
    // shown, so the next tap hides the panel.
    ivOptions.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(salesOrderOptions.getVisibility() == View.GONE){
          salesOrderOptions.setVisibility(View.VISIBLE);
        }else{
          salesOrderOptions.setVisibility(View.GONE);
        }
      }
    });

    // Tapping the panel itself also dismisses it.
    salesOrderOptions.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        salesOrderOptions.setVisibility(View.GONE);
      }
    });

    // The amount is display-only. refreshAmount fills it from presenter.getAmount together with a
    // computed label.
    ctfAmount.setFieldRight(FieldRight.READ_ONLY);
    lfBusinessEntity.setOnLookupListener(this::onBusinessEntityLookup);
    lfTemplate.setOnLookupListener(this::onTemplateLookup);
    sfvSearch.setOnClickListener(this::onSearchClick);
    lfCustomer.setOnLookupListener(this::onCustomerLookup);
    lfCustomer.setRequire(true);
    lfPerson.setOnLookupListener(this::onPersonLookup);
    // Clearing the contact person writes to the loaded quotation directly, without going through
    // the presenter.
    lfPerson.setOnClearClickListener(this::clearContactPerson);
    nefTax.setLabel(R.string.m18erptrdg_label_tax_rate_percent);
    // Each text change passes the raw string to the presenter, which parses and stores it.
    nefTax.setOnTextChangeListener(this::onTaxChanged);

    dvFilter.close();
    tvTitle.setText(getPageTitle());
    sfvSearch.setHint(R.string.m18erptrdg_label_be_template);
    lfBusinessEntity.setLabel(R.string.m18erptrdg_label_business_entity);
    lfTemplate.setLabel(R.string.m18erptrdg_label_template);
    lfCustomer.setLabel(R.string.m18erptrdg_label_customer);
    lfPerson.setLabel(R.string.m18erptrdg_label_contact_person);
    nefTax.setLabel(R.string.m18erptrdg_label_tax_rate_percent);
    nefTax.setLabel(R.string.m18erptrdg_label_tax_rate_percent);

    // The tax rate is limited to 0 through 100 with two decimal places, in line with its percent
    // label; for example 12.5 fits.
    nefTax.setMinValue(BigDecimal.valueOf(0.0));
    nefTax.setMaxValue(BigDecimal.valueOf(100.0));
    nefTax.setDecimalLength(2);
  }

  @Override
  public void setupViewPager() {
    // Both lists are filled in step, so the title at index i labels the fragment at index i.
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();

    footerFragment = new SQFooterFragment();
    footerFragment.setPresenter(new SQFooterPresenter(footerFragment));
    // Every tab gets the same module as this screen, so the tab presenters work on the same
    // transaction.
    footerFragment.setModule(module);
    fragmentList.add(footerFragment);
    titleList.add(getString(R.string.m18erptrdg_tab_sales_quotation));

    chargeFragment = new SQChargeFragment();
    chargeFragment.setPresenter(new SQChargePresenter(chargeFragment));
    chargeFragment.setModule(module);
    fragmentList.add(chargeFragment);
    titleList.add(getString(R.string.m18erptrdg_tab_discount_charge));

    otherInfoFragment = new RemarksImageFragment();
    otherInfoFragment.setPresenter(new SQOtherInfoPresenter(otherInfoFragment));
    otherInfoFragment.setModule(module);
    fragmentList.add(otherInfoFragment);
    titleList.add(getString(R.string.m18erptrdg_tab_other_info));

    // The child fragment manager makes the tab fragments nested children of this fragment, so they
    // follow its lifecycle.
    FragmentManager fm = getChildFragmentManager();
    pagerAdapter = new TabPagerAdapter(fm, titleList, fragmentList);
    // With the offscreen limit equal to the page count (3), the ViewPager keeps every tab alive.
    // refreshAll can then call refreshData on tabs that are not on screen.
    viewPager.setOffscreenPageLimit(fragmentList.size());
    viewPager.setAdapter(pagerAdapter);
    // Passing true makes the tab strip rebuild its tabs from the adapter titles whenever the
    // adapter's data changes.
    tabMenu.setupWithViewPager(viewPager, true);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Switching tabs hides the options panel so it doesn't stay open over another page.
        salesOrderOptions.setVisibility(View.GONE);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // The screen always opens on the quotation lines tab.
    viewPager.setCurrentItem(0);
  }

  @Override
  public void refreshAll() {
    // Header first, then each tab. The tab fields are only set once setupViewPager has run.
    refreshHeader();
    footerFragment.refreshData();
    chargeFragment.refreshData();
    otherInfoFragment.refreshData();
  }

  /**
   * Flips the business entity and template drop-down between open and closed. It is used by the
   * search view's click.
   */
  public void toggleFilter() {
    if (dvFilter.isOpen()) {
      dvFilter.close();
    } else {
      dvFilter.open();
    }
  }

  @Override
  public SalesQuotationPresenter getPresenter() {
    return presenter;
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onTransactionSearchClick(View view) {
    salesOrderOptions.setVisibility(View.GONE);

    searchTransaction();
  }

  private void onSearchClick(View view) {
    toggleFilter();
  }

  private void onSaveClick(View view) {
    presenter.save();
  }

  private void onSaveAsClick(View view) {
    salesOrderOptions.setVisibility(View.GONE);

    saveAsTransaction();
  }

  private void onDeleteClick(View view) {
    salesOrderOptions.setVisibility(View.GONE);

    deleteTransaction();
  }

  private void onBusinessEntityLookup(View view) {
    presenter.lookupBusinessEntity();
  }

  private void onTemplateLookup(View view) {
    presenter.lookupTemplate();
  }

  private void onCustomerLookup(View view) {
    presenter.lookupCustomer();
  }

  private void onPersonLookup(View view) {
    presenter.lookupContactPerson();
  }

  /**
   * Fetches the loaded SalesQuotation from the SalesQuotationService model, then resets the
   * contact person's id to 0 and clears its code and description. The field's own display is not
   * refreshed here.
   */
  private void clearContactPerson() {
    final SalesQuotationMain quotationMain = ((SalesQuotation) getModel(SalesQuotationService.class).getData()).getOrderMain();
    quotationMain.setManId(0L);
    quotationMain.setManCode("");
    quotationMain.setManDesc("");
  }

  private void onTaxChanged(String s) {
    presenter.onTaxRateChanged(s);
  }

  /**
   * The filter closes first so header values are never drawn under an open drop-down. The
   * customer, contact person and tax fields get their access right before their value, so each
   * value is shown under the current right. Delete shows only when the presenter allows it.
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void refreshHeader() {
    dvFilter.close();

    lfBusinessEntity.setValue(presenter.getBusinessEntity());

    // If a staff record is loaded, the label shows two lines, the business entity and then the
    // staff code. Otherwise it shows the business entity alone.
    if(getModel(SalesQuotationService.class).getStaff() != null){
      businessEntityS.setText( presenter.getBusinessEntity() + "\n" + getModel(SalesQuotationService.class).getStaff().getStCode());
    }else{
      businessEntityS.setText( presenter.getBusinessEntity());
    }

    lfTemplate.setValue(presenter.getTemplate());
    lfCustomer.setFieldRight(presenter.getCustomerRight());
    lfCustomer.setValue(presenter.getCustomer());
    lfPerson.setFieldRight(presenter.getContactPersonRight());
    lfPerson.setValue(presenter.getContactPerson());
    nefTax.setFieldRight(presenter.getTaxRateRight());
    nefTax.setValue(presenter.getTaxRate());

    refreshAmount();

    ivDelete.setVisibility(presenter.canDelete() ? View.VISIBLE : View.GONE);
  }

  /**
   * The label is built in two steps. First it switches to the after-tax label when tax applies and
   * is not included in the price. Then, if a currency is set, it is formatted together with that
   * currency. For example, tax 5% exclusive with currency USD gives the after-tax label combined
   * with USD, while no tax and no currency gives just the plain amount label.
   */
  @Override
  public void refreshAmount() {
    String label = getString(R.string.m18erptrdg_label_amount);

    if (presenter.hasTax() && !presenter.isTaxInclusive()) {
      label = getString(R.string.m18erptrdg_label_after_tax_amount);
    }

    if (!TextUtils.isEmpty(presenter.getCurrency())) {
      label = getString(R.string.m18erptrdg_label_with_more, label, presenter.getCurrency());
    }

    ctfAmount.setLabel(label);
    ctfAmount.setValue(presenter.getAmount());
  }

  /**
   * Only the quotation lines tab is redrawn; the charge and other info tabs keep their current
   * contents.
   */
  @Override
  public void refreshFooter() {
    footerFragment.refreshData();
  }

  /** Products and accounts picked for the quotation's lines and charges. */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLookupSearchEvent(LookupSearchEvent event) {
    // Every screen receives these events, and those carrying another screen's request id are
    // dropped here.
    if (isOwnRequest(event.getRequestId())) {
      presenter.onLookupSearch(event);
    }
  }
}
