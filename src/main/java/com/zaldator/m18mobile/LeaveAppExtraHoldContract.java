package com.zaldator.m18mobile;

import com.zaldator.m18base.model.FieldRight;

/** What the header screen of a leave application asks of its presenter. */
public interface LeaveAppExtraHoldContract extends BaseView2 {
    String getDateFrom();

    FieldRight getDateFromRight();

    void onDateFromChanged(String value);

    String getDateTo();

    FieldRight getDateToRight();

    void onDateToChanged(String value);

    String getExpConfineDate();

    FieldRight getExpConfineDateRight();

    void setExpConfineDate(String value);

    String getExSat();

    FieldRight getExSatRight();

    void setExSat(String value);

    String getExSun();

    FieldRight getExSunRight();

    void setExSun(String value);

    String getExHold();

    FieldRight getExHoldRight();

    void setExHold(String value);

    String getExHoldType();

    FieldRight getExHoldTypeRight();

    void setExHoldType(String value);

    String getExRest();

    FieldRight getExRestRight();

    void setExRest(String value);

    /** Applies the header to the application once the holidays of its span are loaded. */
    void submit();
}
