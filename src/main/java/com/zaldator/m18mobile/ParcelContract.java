package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.pickinglist.PickingParcel;

import java.math.BigDecimal;
import java.util.List;

/** Presenter of the parcels of a picking list: adding, editing and deleting them, and their totals. */
public interface ParcelContract {
    List<PickingParcel> getParcels();

    String getPickingListNo();

    String getLspCode();

    String getParcelName(int position);

    double getParcelCount();

    BigDecimal getTotalVolume();

    double getTotalWeight();

    void addParcel();

    void deleteParcel(int position);

    void deleteParcels(List<PickingParcel> parcels);

    boolean isDeleteMode();

    void setDeleteMode(boolean deleteMode);

    List<PickingParcel> getSelectedParcels();

    void toggleSelection(PickingParcel parcel);

    void clearSelection();

    /** A typed value of a parcel: "qty", "weight", "length", "width" or "height". */
    void setValue(PickingParcel parcel, String field, double value);

    String formatValue(double value);

    void onParcelSearch(ParcelSearchEvent event);
}
