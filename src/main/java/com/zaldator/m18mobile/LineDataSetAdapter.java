/*
 * Chart data wrapper that holds one line entry set at index 0, sums its y values and resolves
 * highlights by index.
 */
package com.zaldator.m18mobile;

import com.github.mikephil.charting.data.Entry;

public class LineDataSetAdapter extends ChartDataSet<ChartEntrySet> {

    public LineDataSetAdapter() {
    }

    public LineDataSetAdapter(ChartEntrySet lineDataSet) {
        super(new ChartEntrySet[]{lineDataSet});
    }

    @SuppressWarnings("unchecked")
    public void setData(ChartEntrySet value) {
        // Clearing first keeps the list at a single set, which getDataSet reads at index 0.
        dataSets.clear();
        dataSets.add(value);
        notifyDataChanged();
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        // The highlight's x is truncated to an entry index, so x 2.7 selects the entry at index 2.
        return getDataSet().getEntryForIndex((int) highlight.getX());
    }

    public ChartEntrySet getDataSet() {
        return dataSets.get(0);
    }

    @Override
    public ChartEntrySet getDataSetByIndex(int index) {
        return index == 0 ? getDataSet() : null;
    }

    public float getYValueSum() {
        float yValueSum = 0;
        for (int i = 0; i < getDataSet().getEntryCount(); i++) {
            yValueSum += getDataSet().getEntryForIndex(i).getY();
        }
        return yValueSum;
    }

}
