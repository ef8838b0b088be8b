/*
 * Draws a combined chart by handing each drawing pass to one sub-renderer per data kind present on
 * the chart. createRenderers builds that list in the chart's draw order. Each pass therefore runs
 * the renderers in that order on the same canvas, and later ones paint over earlier ones. The
 * chart is held through a weak reference: once it is collected, highlighting draws nothing and
 * createRenderers leaves the list empty.
 */
package com.zaldator.m18mobile;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {

    /** all renderers for the different kinds of data */
    public List<DataRenderer> renderers;

    /** the parent chart */
    public WeakReference<Chart> chartRef;

    public List<Highlight> highlightBuffer = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator,
                                 ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);

        // Room for the five data kinds handled in createRenderers.
        renderers = new ArrayList<>(5);

        this.chartRef = new WeakReference<Chart>(chart);
        createRenderers();
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : renderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {

        for (DataRenderer renderer : renderers)
            renderer.drawValues(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : renderers)
            renderer.drawExtras(c);
    }

    /**
     * Each renderer receives only the highlights for its own data. Its data object is located in
     * the chart's combined data list, and highlights whose data index equals that position, or is
     * -1, are passed on. If bar data sits at position 0, a highlight with index 0 reaches the bar
     * renderer, one with index 1 does not, and one with -1 reaches every renderer.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        Chart chart = chartRef.get();
        if(chart == null) {
            return;
        }

        for (DataRenderer renderer : renderers) {
            BaseChartData data = null;

            if (renderer instanceof BarChartRenderer)
                data = ((BarChartRenderer) renderer).dataProvider.getBarData();
            else if (renderer instanceof LineRenderer)
                data = ((LineRenderer) renderer).chart.getLineData();
            else if (renderer instanceof CandleRenderer)
                data = ((CandleRenderer) renderer).chart.getCandleData();
            else if (renderer instanceof ScatterChartRenderer)
                data = ((ScatterChartRenderer) renderer).chart.getScatterData();
            else if (renderer instanceof BubbleRenderer)
                data = ((BubbleRenderer) renderer).dataProvider.getBubbleData();

            // A renderer of none of the listed types gets index -1, so only highlights whose data
            // index is -1 reach it.
            int dataIndex = data == null ? -1 : ((CombinedChartData) chart.getData()).getAllData().indexOf(data);

            // The buffer is shared between renderers, so it is emptied before each one, and
            // toArray hands each renderer its own array.
            highlightBuffer.clear();
            for (Highlight h : indices) {
                if (h.getDataIndex() == dataIndex || h.getDataIndex() == -1)
                    highlightBuffer.add(h);
            }

            renderer.drawHighlighted(c, highlightBuffer.toArray(new Highlight[highlightBuffer.size()]));
        }
    }
    @Override
    public void release() {
        for (DataRenderer renderer : renderers)
            renderer.release();
    }


    public void createRenderers() {

        // Clearing first makes repeated calls rebuild the list instead of appending to it.
        renderers.clear();

        Chart chart = chartRef.get();
        if(chart == null) {
            return;
        }

        CombinedChart.DrawOrder[] orders = ((CombinedChart)chart).getDrawOrder();

        for (CombinedChart.DrawOrder order : orders) {

            switch (order) {
                case BAR:
                    // A kind listed in the draw order but without data gets no renderer.
                    if (((CombinedChart)chart).getBarData() != null)
                        renderers
                                .add(new BarChartRenderer((CombinedChart)chart, this.viewPortHandler, this.animator));
                    break;
                case LINE:
                    if (((CombinedChart)chart).getLineData() != null)
                        renderers.add(new LineRenderer((CombinedChart)chart, this.viewPortHandler, this.animator));
                    break;
                case CANDLE:
                    if (((CombinedChart)chart).getCandleData() != null)
                        renderers
                                .add(new CandleRenderer((CombinedChart)chart, this.viewPortHandler, this.animator));
                    break;
                case SCATTER:
                    if (((CombinedChart)chart).getScatterData() != null)
                        renderers
                                .add(new ScatterChartRenderer((CombinedChart)chart, this.viewPortHandler,
                                        this.animator));
                    break;
                case BUBBLE:
                    if (((CombinedChart)chart).getBubbleData() != null)
                        renderers
                                .add(new BubbleRenderer((CombinedChart)chart, this.viewPortHandler, this.animator));
                    break;
            }
        }
    }
}
