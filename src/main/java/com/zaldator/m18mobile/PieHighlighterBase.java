/*
 * Maps a touch point on a pie or radar chart to a Highlight. The point gives null when its
 * computed distance exceeds the chart radius, or when its angle maps to an index outside the
 * data's range. A valid index goes to the subclass's getHighlightForIndex along with the original
 * x and y.
 */
package com.zaldator.m18mobile;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;
import java.util.List;

public abstract class PieHighlighterBase<T extends PieRadarChartBase> implements ValueMapper {
    public PieHighlighterBase(T chart) {
        this.chart = chart;
    }

    public List<Highlight> highlights = new ArrayList<>();

    /**
     * instance of the piechart
     */
    public T chart;

    @Override
    public Highlight map(float x, float y) {
        Highlight closest;

        // get the distance from the highlight selection

        float distance = chart.A(x, y);

        float radius = chart.getRadius();

        if (distance > radius) {
            closest = null;
        } else {

            float angle = chart.B(x, y);

            Chart pieChart = chart;
            // Only a PieChart has its angle divided by getAnimator().c(). Other PieRadarChartBase
            // charts use the angle as computed.
            if (pieChart instanceof PieChart)
                angle /= pieChart.getAnimator().c();

            int index = chart.C(angle);

            if (index < 0 || index >= chart.getData().l().G0())
                closest = null;
            else
                closest = getHighlightForIndex(index, x, y);
        }

        return closest;
    }

    public abstract Highlight getHighlightForIndex(int index, float xValue, float yValue);
}
