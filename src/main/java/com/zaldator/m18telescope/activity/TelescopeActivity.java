/*
 * Hosts two screens in one container and moves the user between them: a search form that finds
 * records related to a chosen module and record, and a paged list of name cards for one related
 * record. Each fragment gets its own presenter at startup. TelescopeConfig holds the last state of
 * each screen, so going back from one screen can rebuild the other, or close the activity when
 * nothing was stored. Optional intent extras can preselect the module and record before the form
 * is first loaded.
 */
package com.zaldator.m18telescope.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18mobile.LookupPresenter;
import com.zaldator.m18mobile.TelescopeConfig;
import com.zaldator.m18mobile.TelescopeDetailPresenterImpl;
import com.zaldator.m18telescope.R;
import com.zaldator.m18telescope.fragment.TelescopeDetailFragment;
import com.zaldator.m18telescope.fragment.TelescopeFragment;
import com.zaldator.m18telescope.model.AvailableLookup;
import com.zaldator.m18telescope.model.Telescope;
import com.zaldator.m18telescope.model.TelescopeDetail;

@Route(path = "/m18telescope/TelescopeActivity")
public class TelescopeActivity extends M18Activity {
  public TelescopeFragment telescopeFragment;
  public LookupPresenter telescopePresenter;

  public TelescopeDetailFragment detailFragment;
  public TelescopeDetailPresenterImpl detailPresenter;

  @Override
  public void bindConfig() {
    bindConfig(TelescopeConfig.class);
  }

  public TelescopeConfig getConfig() {
    return getConfig(TelescopeConfig.class);
  }

  @Override
  public void initView() {
    telescopeFragment = new TelescopeFragment();
    // The presenter and the fragment point at each other. setPresenter must run before the
    // fragment's views are built, because both fragments call their presenter inside initView.
    telescopePresenter = new LookupPresenter(telescopeFragment);
    telescopeFragment.setPresenter(telescopePresenter);

    detailFragment = new TelescopeDetailFragment();
    detailPresenter = new TelescopeDetailPresenterImpl(detailFragment);
    detailFragment.setPresenter(detailPresenter);

    Telescope telescope = new Telescope();
    Intent intent = getIntent();
    // Both extras are optional; without them the Telescope is passed on as newly constructed.
    if (intent.hasExtra("availableModule")) {
      AvailableLookup availableLookup = intent.getParcelableExtra("availableModule");
      telescope.setSelectedModule(availableLookup);
    }

    if (intent.hasExtra("lookupResult")) {
      LookupResult lookupResult = intent.getParcelableExtra("lookupResult");
      telescope.setSelectedRecord(lookupResult);
    }

    // Runs before addFragment, so the presenter has received the telescope before the form is
    // shown.
    telescopePresenter.loadTelescope(telescope);

    addFragment(telescopeFragment);
  }

  @Override
  public void initData(Bundle bundle) {
    // Falls back to the telescope name string when the bundle has no moduleName.
    moduleName = bundle.getString("moduleName", getString(R.string.m18telescope_name_telescope));
  }

  public void showTelescopeDetailFragment(Telescope telescope, TelescopeDetail detail) {
    // Saved so that hideTelescopeDetailFragment can reload this form state when the user goes
    // back.
    getConfig().setTelescope(telescope);
    detailPresenter.loadDetail(detail);
    telescopeFragment.switchFragment(mContainerId, telescopeFragment, detailFragment);
  }

  public void hideTelescopeDetailFragment() {
    // With no saved form to return to, going back leaves the activity.
    if (getConfig().isTelescopeEmpty()) {
      finish();
    } else {
      telescopePresenter.loadTelescope(getConfig().getTelescope());
      detailFragment.switchFragment(mContainerId, detailFragment, telescopeFragment);
    }
  }

  public void showTelescopeFragment(Telescope telescope, TelescopeDetail detail) {
    // Saved so that hideTelescopeFragment can reload this detail when the user goes back from the
    // form.
    getConfig().setDetail(detail);
    telescopePresenter.loadTelescope(telescope);
    detailFragment.switchFragment(mContainerId, detailFragment, telescopeFragment);
    // Lookup data loads only after the form has been given the new telescope and switched in.
    telescopePresenter.loadLookupData();
  }

  public void hideTelescopeFragment() {
    // Mirrors hideTelescopeDetailFragment: finish when no detail was stored, otherwise reload it
    // and swap back.
    if (getConfig().isDetailEmpty()) {
      finish();
    } else {
      detailPresenter.loadDetail(getConfig().getDetail());
      telescopeFragment.switchFragment(mContainerId, telescopeFragment, detailFragment);
    }
  }
}
