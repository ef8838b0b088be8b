/*
 * Runs the stock take edit screen. It has header lookups for business entity, template and
 * location, an adjust/not-adjust radio pair, and two tabs for the count lines and other info.
 * Handlers forward to StockTakePresenter or to inherited TransactionFragment actions. refreshAll
 * copies presenter state into the header and then both tabs, so setupViewPager must have created
 * the tab fragments first. Changing the radio selection marks the presenter as changed, and
 * onDataLoaded clears that flag before the base class handles the load. A search event with an
 * empty barcode list opens the search screen.
 */
package com.zaldator.m18erptrdg.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldWithoutClear;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18mobile.StockTakePresenter;
import com.zaldator.m18mobile.StockTakeView;
import com.zaldator.m18mobile.StockTakeService;
import com.zaldator.m18mobile.STSearchEvent;
import com.zaldator.m18mobile.STFooterPresenter;
import com.zaldator.m18mobile.STOtherInfoPresenter;
import com.zaldator.m18mobile.TabPagerAdapter;
import com.zaldator.m18mobile.STOtherInfoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockTakeFragment extends TransactionFragment implements StockTakeView {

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
  @BindView(R2.id.lf_location)
  public LookupFieldHorizontal lfLocation;
  @BindView(R2.id.rb_adjust)
  public RadioButton rbAdjust;
  @BindView(R2.id.rb_not_adjust)
  public RadioButton rbNotAdjust;
  @BindView(R2.id.rg_group)
  public RadioGroup rgGroup;
  @BindView(3728)
  public TextView cbCheck;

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
   * Set through setPresenter and used by every handler and refresh, so it must be set before the
   * view is shown.
   */
  public StockTakePresenter presenter;
  /**
   * Both tab fragments stay null until setupViewPager runs. refreshFooter and refreshOtherInfo
   * call them without a check.
   */
  public STFooterFragment footerFragment;
  public STOtherInfoFragment otherInfoFragment;

  public void setPresenter(StockTakePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18erptrdg_fragment_stock_take;
  }

  /**
   * In view mode, save, save-as and search all become INVISIBLE, so the toolbar layout keeps their
   * space.
   */
  @Override
  public void showViewMode() {
    dvFilter.close();

    ivSave.setVisibility(View.INVISIBLE);
    ivSaveAs.setVisibility(View.INVISIBLE);
    ivTransactionSearch.setVisibility(View.INVISIBLE);

    super.showViewMode();
  }

  @Override
  public void initView() {
    tvTitle.setText(getPageTitle());
    sfvSearch.setHint(R.string.m18erptrdg_label_be_template);

    ivBack.setOnClickListener(this::onBackClick);

    lfBusinessEntity.setOnLookupListener(this::onBusinessEntityLookup);
    lfTemplate.setOnLookupListener(this::onTemplateLookup);
    sfvSearch.setOnClickListener(this::onSearchClick);
    lfLocation.setRequire(true);
    lfLocation.setShowType(true);
    lfLocation.setOnLookupListener(this::onLocationLookup);
    // The listener is attached before the default selection is checked. So the setChecked call
    // below already fires onAdjustChanged, which stores the default in the presenter and marks it
    // changed.
    rgGroup.setOnCheckedChangeListener(this::onAdjustChanged);
    // The initial choice comes from the service's default adjust setting; exactly one of the two
    // buttons is checked.
    if (getModel(StockTakeService.class).isDefaultAdjust()) {
      rbAdjust.setChecked(true);
    } else {
      rbNotAdjust.setChecked(true);
    }

    ivTransactionSearch.setOnClickListener(this::onTransactionSearchClick);

    ivSave.setOnClickListener(this::onSaveClick);

    ivSaveAs.setOnClickListener(this::onSaveAsClick);

    ivDelete.setOnClickListener(this::onDeleteClick);

    // The options icon toggles the panel between GONE and VISIBLE, and tapping the panel hides it
    // again.
    ivOptions.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (salesOrderOptions.getVisibility() == View.GONE) {
          salesOrderOptions.setVisibility(View.VISIBLE);
        } else {
          salesOrderOptions.setVisibility(View.GONE);
        }
      }
    });

    salesOrderOptions.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        salesOrderOptions.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void setupViewPager() {
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();

    footerFragment = new STFooterFragment();
    footerFragment.setPresenter(new STFooterPresenter(footerFragment));
    footerFragment.setModule(module);
    fragmentList.add(footerFragment);
    titleList.add(getString(R.string.m18erptrdg_tab_stock_take));

    otherInfoFragment = new STOtherInfoFragment();
    otherInfoFragment.setPresenter(new STOtherInfoPresenter(otherInfoFragment));
    otherInfoFragment.setModule(module);
    fragmentList.add(otherInfoFragment);
    titleList.add(getString(R.string.m18erptrdg_tab_other_info));

    FragmentManager fm = getChildFragmentManager();
    // The adapter lives only in this local variable. The ViewPager holds the only reference to it.
    TabPagerAdapter pagerAdapter = new TabPagerAdapter(fm, titleList, fragmentList);
    // An offscreen limit of 2, the page count, keeps both tabs alive so refreshFooter and
    // refreshOtherInfo can reach them while hidden.
    viewPager.setOffscreenPageLimit(fragmentList.size());
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // The tab strip is linked after the adapter is set, so its two tabs take their titles from
    // titleList.
    tabMenu.setupWithViewPager(viewPager, true);
  }

  @Override
  public void refreshAll() {
    // Header first, then each tab. The tab fields are only set once setupViewPager has run.
    refreshHeader();
    refreshFooter();
    refreshOtherInfo();
  }

  public void toggleFilter() {
    if (dvFilter.isOpen()) {
      dvFilter.close();
    } else {
      dvFilter.open();
    }
  }

  @Override
  public StockTakePresenter getPresenter() {
    return presenter;
  }

  /**
   * After restoring the toolbar actions, it starts the same location lookup as tapping the
   * location field.
   */
  @Override
  public void showActions() {
    super.showActions();
    ivSave.setVisibility(View.VISIBLE);
    ivSaveAs.setVisibility(View.VISIBLE);
    ivTransactionSearch.setVisibility(View.VISIBLE);
    presenter.lookupLocation();
  }

  public void refreshFooter() {
    footerFragment.refreshData();
  }

  public void refreshOtherInfo() {
    otherInfoFragment.refreshData();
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

  private void onLocationLookup(View view) {
    presenter.lookupLocation();
  }

  /**
   * Maps the checked id to the adjust flag. Any other id, such as -1 when the group is cleared,
   * leaves the flag unchanged, but the presenter is still marked changed.
   */
  private void onAdjustChanged(RadioGroup group, int id) {
    if (id == rbAdjust.getId()) {
      presenter.setAdjust(true);
    }
    if (id == rbNotAdjust.getId()) {
      presenter.setAdjust(false);
    }

    presenter.setChanged(true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSTSearchEvent(STSearchEvent event) {
    // The search screen opens only when the event carries a non-null, empty barcode list. A null
    // list or one with entries does nothing here.
    if (event.getBarCodes() != null && event.getBarCodes().isEmpty()) {
      startFragment(new STSearchFragment());
    }
  }

  /**
   * The business entity label shows the entity and, on a second line, the staff code when a staff
   * record is loaded.
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void refreshHeader() {
    dvFilter.close();

    lfBusinessEntity.setValue(presenter.getBusinessEntity());

    if(getModel(StockTakeService.class).getStaff() != null){
      businessEntityS.setText( presenter.getBusinessEntity() + "\n" + getModel(StockTakeService.class).getStaff().getStCode());
    }else{
      businessEntityS.setText( presenter.getBusinessEntity());
    }

    lfTemplate.setValue(presenter.getTemplate());
    lfLocation.setValue(presenter.getLocation());

    // RadioGroup.check notifies the listener only when the selection actually changes. In that
    // case onAdjustChanged also marks the presenter changed.
    rgGroup.check(presenter.isAdjust() ? rbAdjust.getId() : rbNotAdjust.getId());
    ivDelete.setVisibility(presenter.canDelete() ? View.VISIBLE : View.GONE);
  }

  /**
   * Selecting the radio buttons during setup and refresh can set the changed flag. It is cleared
   * here so freshly loaded data counts as unchanged before the base class continues.
   */
  @Override
  public void onDataLoaded() {
    presenter.setChanged(false);
    super.onDataLoaded();
  }
}
