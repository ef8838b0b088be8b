/*
 * Contract between a leave cancellation screen and its logic: text getters, a FieldRight for each
 * guarded field, editability, and actions to submit, refresh, set a row's quantity and clear the
 * selection.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;

import java.util.List;

public interface LeaveCancelView extends BaseView2 {

    List<LeaveCancelFooter> getCancelFooters();

    String getRemark();

    FieldRight getDateRight();

    FieldRight getRemarkRight();

    String getCode();

    String getDescription();

    String getStatusText();

    String getName();

    FieldRight getStatusRight();

    boolean isEditable();

    FieldRight getQtyRight();

    void submit();

    void refresh();

    FieldRight getReasonRight();

    void setItemValue(int position, String qty);

    void clearSelection();
}
