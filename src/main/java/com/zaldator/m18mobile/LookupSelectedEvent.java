/*
 * Event carrying a lookup keyword and the chosen LookupResult. LookupPresenter.onLookupSelected
 * accepts it only when the keyword equals the selected module's code.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

public class LookupSelectedEvent extends BaseEvent {

  public String keyword;
  public LookupResult lookupResult;

  public LookupSelectedEvent(long eventId, String keyword, LookupResult lookupResult) {
    super(eventId);
    this.keyword = keyword;
    this.lookupResult = lookupResult;
  }

  public String getKeyword() {
    return keyword;
  }

  public LookupResult getLookupResult() {
    return lookupResult;
  }
}
