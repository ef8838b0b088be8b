/*
 * Drives the telescope screen, which shows records related to one selected lookup record. Its
 * state (module, record, business entity, related records and scroll position) is set by
 * loadTelescope and the lookup events, and getTelescope writes it back out. checkModuleRight asks
 * AttachmentApi once whether the user may visit the telescope module. If both a module and a
 * record are selected, it then calls loadLookupData, which zips the available lookups with the
 * related records and hands them to the shared LookupModuleProvider and to this presenter. Every
 * Rx chain is bound to the view's lifecycle and given SchedulerProvider's schedulers.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.ModuleRight;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18core.bean.BeSearchBean;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18telescope.R;
import com.zaldator.m18telescope.model.AvailableLookup;
import com.zaldator.m18telescope.model.RelatedRecord;
import com.zaldator.m18telescope.model.Telescope;
import com.zaldator.m18telescope.model.TelescopeDetail;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class LookupPresenter implements TelescopePresenter {

  /**
   * Holds the server's visit flag. Once it is true, checkModuleRight skips the request and reports
   * success straight away. A false flag makes the next call ask again.
   */
  public boolean accessChecked = false;

  public AvailableLookup selectedModule;
  public LookupResult selectedRecord;
  public BusinessEntity businessEntity;
  public List<RelatedRecord> relatedRecords;
  /**
   * Position taken from a saved Telescope. getTelescope saves the view's current scroll position
   * instead of this value.
   */
  public int[] lastPosition;

  public TelescopeView view;

  public LookupPresenter(TelescopeView view) {
    this.view = view;
  }

  /**
   * Model held by the view. Its available lookups are replaced each time loadLookupData succeeds.
   */
  public final LookupModuleProvider getDataProvider() {
    return view.getModel(LookupModuleProvider.class);
  }

  @Override
  public List<RelatedRecord> getRelatedRecords() {
    return relatedRecords;
  }

  /**
   * Copies the saved selection. The business-entity control is shown only for modules flagged
   * isShowBe. Otherwise the entity is cleared, so showSelectedLookup sends no beId.
   */
  public void loadTelescope(Telescope telescope) {
    this.selectedModule = telescope.getSelectedModule();
    this.selectedRecord = telescope.getSelectedRecord();
    this.relatedRecords = telescope.getRelatedRecordList();
    this.lastPosition = telescope.getLastPosition();
    if(selectedModule != null && selectedModule.isShowBe()) {
      view.setBusinessEntityVisible(true);
    } else {
      view.setBusinessEntityVisible(false);
      businessEntity = null;
    }
  }

  @Override
  public void setBusinessEntity(BusinessEntity be) {
    this.businessEntity = be;
  }

  @SuppressLint("CheckResult")
  @Override
  public void loadEntities(boolean showLoading) {
    // Searches business entities with an empty keyword. The result is delivered as an event, not
    // returned.
    SearchLoader searchBean = new SearchLoader("Business Entity", new ArrayList<>());
    searchBean.search("", 1).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
        .subscribe(result -> {
          // Unchecked cast of the search result. The first entity, if there is one, becomes the
          // default.
          List<BeSearchBean> beSearchBeans = (List<BeSearchBean>) result;
          BusinessEntity be = new BusinessEntity();
          if (!beSearchBeans.isEmpty()) {
            be.setId(beSearchBeans.get(0).getId());
            be.setCode(beSearchBeans.get(0).getCode());
            be.setDesc(beSearchBeans.get(0).getDesc());
            be.setPhotoCode(beSearchBeans.get(0).getPhotoCode());
          }

          // When the selected record carries a beId, the entity with that id replaces the default.
          // If several entities match, the last one wins; if none match, the first entity stays.
          if(selectedRecord != null && selectedRecord.getKeyValueMap().containsKey("beId")) {
            for (BeSearchBean search: beSearchBeans) {
              // The map value is unboxed as an Integer and widened to long for the id comparison.
              long beId = (int)selectedRecord.getKeyValueMap().get("beId");
              if(search.getId() == beId) {
                be.setId(search.getId());
                be.setCode(search.getCode());
                be.setDesc(search.getDesc());
                be.setPhotoCode(search.getPhotoCode());
              }
            }
          }

          // Posted on the default EventBus with event id 2. An empty search result still posts a
          // BusinessEntity with no fields set.
          EventBus.getDefault().post(new BeLookupEvent(2L, be));
        }, new ErrorConsumer() {
          @Override
          public void onError(Throwable throwable) {
          }
        });
  }

  @SuppressLint("checkResult")
  @Override
  public void checkModuleRight() {
    if (!accessChecked) {
      // Parses the response as a ModuleRight and keeps only its isVisit flag.
      AttachmentApi.getModuleRight(AttachmentApi.ModuleRightType.M18ModuleRightTelescope).map(jsonObject -> {
        ModuleRight moduleRight = JSON.parseObject(jsonObject.toJSONString(), ModuleRight.class);
        return moduleRight.isVisit();
      }).map(aBoolean -> {
        // A false flag becomes an RxApiException with HTTP 400 and the no-access message. The
        // error consumer passes that message to view.onLoadResult(false, ...).
        accessChecked = aBoolean;
        if (!aBoolean) {
          throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view
              .getString(R.string.m18base_error_no_access_right));
        }
        return true;
      }).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers()).subscribe(aBoolean -> {
        // Lookup data loads only when both a module and a record exist, but success is reported to
        // the view in either case.
        if(selectedModule != null && selectedRecord != null) {
          loadLookupData();
        }
        view.onLoadResult(true, "");
      }, new ErrorConsumer() {
        @Override
        public void onError(Throwable throwable) {
          view.onLoadResult(false, throwable.getMessage());
        }
      });
    } else {
      view.onLoadResult(true, "");
    }
  }

  @Override
  public boolean isSelectionValid() {
    // Valid means a module with a non-empty code and a record whose stId is 0 or more. For
    // example, stId -1 makes the selection invalid.
    return !(selectedModule == null || TextUtils.isEmpty(selectedModule.getCode()) || selectedRecord == null ||
        selectedRecord.getStId() < 0);
  }

  @Override
  public Telescope getTelescope() {
    Telescope telescope = new Telescope();
    telescope.setSelectedModule(selectedModule);
    telescope.setSelectedRecord(selectedRecord);
    telescope.setRelatedRecordList(relatedRecords);
    // Saves the view's live scroll position, not the lastPosition field.
    telescope.setLastPosition(view.getScrollPosition());
    return telescope;
  }

  @Override
  public TelescopeDetail getTelescopeDetail(RelatedRecord relatedRecord) {
    TelescopeDetail telescopeDetail = new TelescopeDetail();
    telescopeDetail.setRelatedRecord(relatedRecord);
    // Only the related record and its module are filled in. The name-card fields and the position
    // are set to null.
    telescopeDetail.setAvailableModule(getDataProvider().getAvailableModule(relatedRecord));
    telescopeDetail.setNameCardConfig(null);
    telescopeDetail.setNameCardList(null);
    telescopeDetail.setLastPosition(null);
    return telescopeDetail;
  }

  @Override
  public void openLookupSearch() {
    // The page is titled with the lookup label string and handed to the view to open.
    LookupSearchPage searchFragment = new LookupSearchPage(view.getString(R.string.m18telescope_label_lookup));
    view.openLookup(searchFragment);
  }

  @Override
  public void clearSelectedRecord() {
    selectedRecord = null;
  }

  @Override
  public String getModuleText() {
    if (selectedModule == null || TextUtils.isEmpty(selectedModule.getMess())) {
      return "";
    }
    return selectedModule.getMess();
  }

  @Override
  public void showSelectedLookup() {
    // Without a module code, the view shows the m18telescope_show_toast message instead of opening
    // a lookup.
    if (selectedModule == null || TextUtils.isEmpty(selectedModule.getCode())) {
      view.showMessage(R.string.m18telescope_show_toast);
    } else {
      LookupRequest request = new LookupRequest(selectedModule.getMess(), selectedModule.getCode(),
          selectedModule.getCode(), 0L);
      // beId is sent only when an entity has been set or loaded.
      if (businessEntity != null) {
        request.setBeId(businessEntity.getId());
      }
      view.openLookup(request);
    }
  }

  @Override
  public void onLookupChanged(AvailableLookupEvent event) {
    AvailableLookup newModule = event.getAvailableLookup();
    // Only a module with a different code, or a current module with no code, replaces the
    // selection and clears the record. Choosing the same code again keeps the current record and
    // skips the refresh.
    if (selectedModule == null || TextUtils.isEmpty(selectedModule.getCode())
        || !newModule.getCode().equals(selectedModule.getCode())) {
      selectedModule = newModule;
      selectedRecord = null;
      view.refreshView();
    }
  }

  @Override
  public void onLookupSelected(LookupSelectedEvent event) {
    String keyword = event.getKeyword();
    // A result is accepted only when its keyword equals the current module's non-empty code.
    // Anything else is dropped without a refresh.
    if (selectedModule == null || TextUtils.isEmpty(selectedModule.getCode()) ||
        TextUtils.isEmpty(keyword) || !selectedModule.getCode().equals(keyword)) {
      return;
    }
    selectedRecord = event.getLookupResult();
    view.refreshView();
  }

  @SuppressLint("checkResult")
  @Override
  public void loadLookupData() {
    // Requires non-null selectedModule and selectedRecord, which checkModuleRight checks before
    // calling. Loading is shown here, and both the success and the error path hide it.
    view.showLoading();
    // zip combines one emission from each request. If either request fails, the error consumer
    // runs and no result is shown.
    Observable
        .zip(
            TelescopeApi.fetchAvailableLookups().compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .map(jsonObjects -> {
                  // Copies the array into a list so it can be sorted by accessModule, then refills
                  // the array in that order.
                  List<JSONObject> list = new ArrayList<>();
                  for (int i = 0; i < jsonObjects.size(); i++) {
                    list.add(jsonObjects.getJSONObject(i));
                  }
                  Collections.sort(list, (o1, o2) -> o1.getString("accessModule")
                      .compareTo(o2.getString("accessModule")));
                  for (Iterator<JSONObject> itr = list.iterator(); itr.hasNext(); ) {
                    JSONObject object = itr.next();
                    String currentCode = object.containsKey("code") ? object.getString("code") : "";
                    String title = object.containsKey("mess") ? object.getString("mess") : "";
                    if (!TextUtils.isEmpty("") && !currentCode.toLowerCase()
                        .contains("".toLowerCase()) && !title.toLowerCase().contains("".toLowerCase())) {
                      itr.remove();
                    } else {
                      // The display title becomes mess(code). For example, mess "Sales" with code
                      // "SO" gives "Sales(SO)". A missing key counts as an empty string.
                      object.put("mess",title + "(" + currentCode + ")");
                    }
                  }
                  jsonObjects.clear();
                  jsonObjects.addAll(list);
                  return SearchBean.parseArray(jsonObjects, AvailableLookup.class);
                }).subscribeOn(Schedulers.io()),
            TelescopeApi.fetchRelatedRecords(selectedModule.getCode(), selectedRecord.getStId())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(jsonObjects -> {
                  int[] colors = new int[]{R.color.m18telescope_record_color_1,
                      R.color.m18telescope_record_color_2, R.color.m18telescope_record_color_3,
                      R.color.m18telescope_record_color_4, R.color.m18telescope_record_color_5,
                      R.color.m18telescope_record_color_6, R.color.m18telescope_record_color_7,
                      R.color.m18telescope_record_color_8, R.color.m18telescope_record_color_9,
                      R.color.m18telescope_record_color_10};
                  List<RelatedRecord> list = JSON
                      .parseArray(jsonObjects.toJSONString(), RelatedRecord.class);
                  // Total ids across all records, used as the denominator of each record's share.
                  int totalIds = 0;
                  for (RelatedRecord record : list) {
                    totalIds += record.getIds().size();
                  }
                  for (int i = 0; i < list.size(); i++) {
                    RelatedRecord record = list.get(i);
                    // The last-modified date is reformatted for display as yyyy/MM/dd.
                    record.setDate(DateUtils.formatDate(record.getLastModifyDate(), "yyyy/MM/dd"));
                    // Map the record's share of all ids to a display proportion
                    float percent = ((record.getIds().size() * 1f) / (totalIds * 1f)) * 100f;
                    // The share is bucketed in steps of ten percent. For example, 3 of 12 ids is
                    // 25%, which falls in the 20–30 band and gives 0.4; anything above 90% gives
                    // 1. If every record has zero ids, 0/0 is NaN, every comparison fails, and the
                    // proportion is 1.
                    if (percent <= 10f) {
                      percent = 0.33333334f;
                    } else if (percent <= 20f) {
                      percent = 0.35f;
                    } else if (percent <= 30f) {
                      percent = 0.4f;
                    } else if (percent <= 40f) {
                      percent = 0.45000002f;
                    } else if (percent <= 50f) {
                      percent = 0.5f;
                    } else if (percent <= 60f) {
                      percent = 0.6f;
                    } else if (percent <= 70f) {
                      percent = 0.7f;
                    } else if (percent <= 80f) {
                      percent = 0.8f;
                    } else if (percent <= 90f) {
                      percent = 0.90000004f;
                    } else {
                      percent = 1f;
                    }
                    record.setProportion(percent);
                    // Ten colours are assigned in list order and reused in a cycle, so the
                    // eleventh record gets the first colour again.
                    record.setColor(colors[i % 10]);
                  }
                  return list;
                }).subscribeOn(Schedulers.io()),
            (list, list2) -> {
              // Runs once both lists have arrived. The lookups go to the shared provider and the
              // related records to this presenter.
              getDataProvider().setAvailableLookups(list);
              relatedRecords = list2;
              return true;
            })
        .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
        .subscribe(aBoolean -> {
          view.hideLoading();
          // An empty related list shows the empty state; otherwise the result list is shown.
          if(CollectionUtils.isEmpty(relatedRecords)) {
            view.showEmpty();
          } else {
            view.showResult();
          }
        }, new ErrorConsumer() {
          @Override
          public void onError(Throwable throwable) {
            // Hides loading before showing the failure's message.
            view.hideLoading();
            view.showError(throwable.getMessage());
          }
        });
  }

  @Override
  public String getRecordDescription() {
    // Returns an empty string rather than null when either the record or its description is
    // missing.
    if(selectedRecord == null || selectedRecord.getStDesc() == null) {
      return "";
    }
    return selectedRecord.getStDesc();
  }

  @Override
  public int[] getLastPosition() {
    return lastPosition;
  }

  /**
   * Reads nothing from the Bundle.
   */
  @Override
  public void restoreState(Bundle savedState) {

  }
}
