/*
 * Turns chart touches and x values into Highlight objects for a bar chart. getHighlightByTouch
 * converts the touch to chart values and asks the base class for the highlight nearest that value.
 * For a stacked data set it hands the result to getStackedHighlight for refinement.
 * getHighlightsForEntries builds one highlight per entry at an x value, using the transformer of
 * the data set's axis for pixel positions.
 */
package com.zaldator.m18mobile;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class BarHighlighter extends BarHighlighterBase {
    public BarHighlighter(BarChartProvider chartProvider) {
        super(chartProvider);
    }

    @Override
    public List<Highlight> getHighlightsForEntries(EntryDataSet dataSet, int dataSetIndex, float xValue, ChartAxis.AxisDependency axisDependency) {
        Entry closest;
        ArrayList<Highlight> highlights = new ArrayList<>();
        List entries = dataSet.getEntriesForXValue(xValue);
        // If no entry sits exactly at xValue, the closest entry is found and every entry sharing
        // that entry's x is used instead.
        if (entries.size() == 0 && (closest = dataSet.getEntryForXValue(xValue, Float.NaN, axisDependency)) != null) {
            entries = dataSet.getEntriesForXValue(closest.f());
        }
        if (entries.size() == 0) {
            // Still nothing found means an empty list, never null.
            return highlights;
        }
        for (Entry entry : (List<Entry>) entries) {
            MPPointD pixel = this.chart.getTransformer(dataSet.getAxisDependency()).getPixelForValues(entry.c(), entry.f());
            highlights.add(new Highlight(entry.f(), entry.c(), (float) pixel.x, (float) pixel.y, dataSetIndex, dataSet.getAxisDependency()));
        }
        return highlights;
    }

    @Override
    public float getYDistance(float x1, float y1, float x2, float y2) {
        // Only the vertical gap counts, so (0,5) and (9,5) are at distance 0 whatever their x.
        return Math.abs(y1 - y2);
    }

    @Override
    public Highlight getHighlightByTouch(float x, float y) {
        ChartDataSet barData = this.chart.getBarData();
        MPPointD touchValues = getValsForTouch(y, x);
        Highlight highlight = getHighlightForX((float) touchValues.y, y, x);
        // Null means no highlight fits the touch, so the touch selects nothing.
        if (highlight == null) {
            return null;
        }
        BarEntryDataSet barDataSet = (BarEntryDataSet) barData.getDataSetByIndex(highlight.getDataSetIndex());
        // Stacked bars need the touch values to pick one segment within the bar.
        if (barDataSet.isStacked()) {
            return getStackedHighlight(highlight, barDataSet, (float) touchValues.y, (float) touchValues.x);
        }
        MPPointD.recycleInstance(touchValues);
        return highlight;
    }
}
