/*
 * Keeps the parcel rows of one picking list and edits the PickingData's own parcel list directly,
 * so every add, delete and value change is already in the data that PickingDataMapper turns into a
 * save snapshot. Totals are recomputed from that list on each call, never cached. Value edits and
 * parcel type picks refresh the ParcelView; adds, deletes and selection changes leave refreshing
 * to the caller. Selection and delete mode live only in this presenter.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingData;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingParcel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/** The parcels of a picking list, edited in place; volume and weight count a parcel of quantity 0 as one. */
public class ParcelPresenter implements ParcelContract {
    public final ParcelView view;
    public final BusinessEntity entity;
    public final PickingData data;
    public boolean deleteMode;
    public final List<PickingParcel> selected = new ArrayList<>();

    public ParcelPresenter(ParcelView view, BusinessEntity entity, PickingData data) {
        this.view = view;
        this.entity = entity;
        this.data = data;
        // An empty list replaces a missing one, so every later getParcels call can iterate and add
        // without null checks.
        if (data.getParcels() == null) {
            data.setParcels(new ArrayList<>());
        }
    }

    @Override
    public List<PickingParcel> getParcels() {
        return data.getParcels();
    }

    @Override
    public String getPickingListNo() {
        return data.getCode();
    }

    @Override
    public String getLspCode() {
        return data.getLsp() == null ? "" : data.getLsp().getCode();
    }

    @Override
    public String getParcelName(int position) {
        return getParcels().get(position).getCode();
    }

    @Override
    public double getParcelCount() {
        // Sums the quantities as stored, so, unlike volume and weight, a parcel of quantity 0 adds
        // nothing here.
        double count = 0;
        for (PickingParcel parcel : getParcels()) {
            count += parcel.getTtlQty();
        }
        return count;
    }

    private double count(PickingParcel parcel) {
        return parcel.getTtlQty() == 0 ? 1 : parcel.getTtlQty();
    }

    /** In cubic metres. */
    @Override
    public BigDecimal getTotalVolume() {
        double cm3 = 0;
        for (PickingParcel parcel : getParcels()) {
            cm3 += count(parcel) * parcel.getLengthCm() * parcel.getWidthCm() * parcel.getHeightCm();
        }
        // Example: one parcel of quantity 0, counted as one, at 50 by 40 by 30 cm gives 60000 cm³,
        // and divided by 1000000 that is 0.060000 m³; digits past the sixth are cut, not rounded.
        return BigDecimal.valueOf(cm3 / 1000000).setScale(6, RoundingMode.DOWN);
    }

    @Override
    public double getTotalWeight() {
        double kg = 0;
        for (PickingParcel parcel : getParcels()) {
            kg += count(parcel) * parcel.getTtlWeightKG();
        }
        return kg;
    }

    /** A new parcel of one, named after its place, or the next number not yet taken. */
    @Override
    public void addParcel() {
        PickingParcel parcel = new PickingParcel();
        // Starts from the row count plus one and climbs past taken codes: with codes 1 and 3, a
        // size of 2 gives 3, which is taken, so the new parcel is 4.
        int number = getParcels().size() + 1;
        while (hasCode(String.valueOf(number))) {
            number++;
        }
        parcel.setCode(String.valueOf(number));
        parcel.setTtlQty(1);
        getParcels().add(parcel);
    }

    private boolean hasCode(String code) {
        for (PickingParcel existing : getParcels()) {
            if (code.equals(existing.getCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteParcel(int position) {
        getParcels().remove(position);
    }

    @Override
    public void deleteParcels(List<PickingParcel> parcels) {
        getParcels().removeAll(parcels);
    }

    @Override
    public boolean isDeleteMode() {
        return deleteMode;
    }

    @Override
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    public List<PickingParcel> getSelectedParcels() {
        // A copy, so a caller holding it is not affected by later toggles or clears.
        return new ArrayList<>(selected);
    }

    @Override
    public void toggleSelection(PickingParcel parcel) {
        // remove reports whether the parcel was there, and it is added only when it was not, so
        // each call flips its selection.
        if (!selected.remove(parcel)) {
            selected.add(parcel);
        }
    }

    @Override
    public void clearSelection() {
        selected.clear();
    }

    @Override
    public void setValue(PickingParcel parcel, String field, double value) {
        switch (field) {
            case "qty":
                parcel.setTtlQty(value);
                break;
            case "weight":
                parcel.setTtlWeightKG(value);
                break;
            case "length":
                parcel.setLengthCm(value);
                break;
            case "width":
                parcel.setWidthCm(value);
                break;
            // Any field name other than the four above, height included, writes the height.
            default:
                parcel.setHeightCm(value);
                break;
        }
        view.refreshView();
    }

    @Override
    public String formatValue(double value) {
        return NumberFormatter.formatQty(value);
    }

    /** The parcel takes the picked type's size and weight. */
    @Override
    public void onParcelSearch(ParcelSearchEvent event) {
        // Only size and weight are copied, and the row keeps its own code and quantity. The
        // event's position must still be a valid row.
        PickingParcel parcel = getParcels().get(event.getPosition());
        parcel.setLengthCm(event.getParcel().getLengthCm());
        parcel.setWidthCm(event.getParcel().getWidthCm());
        parcel.setHeightCm(event.getParcel().getHeightCm());
        parcel.setTtlWeightKG(event.getParcel().getTtlWeightKG());
        view.refreshView();
    }
}
