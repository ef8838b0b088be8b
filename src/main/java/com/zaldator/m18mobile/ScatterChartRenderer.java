/*
 * Draws scatter data sets on an Android Canvas. drawData sends each visible set to drawDataSet,
 * which maps each entry to pixels with the set's ValueTransformer and passes those that pass the
 * viewport checks to the set's CanvasDrawer. drawHighlighted draws selected entries, and
 * drawValues draws value text and entry icons. The scratchPoints array is reused for every entry,
 * so drawing calls share it, and drawExtras and initBuffers do nothing.
 */
package com.zaldator.m18mobile;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class ScatterChartRenderer extends ChartRenderer {
	public ScatterDataProvider chart;
	/**
	 * Holds one x, y pair; trans.k's mapped values are read back from this same array after the
	 * call.
	 */
	public float[] scratchPoints = new float[2];

	public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
		super(animator, viewPortHandler);
		this.chart = chart;
	}

	@Override
	public void drawData(Canvas c) {
		ScatterData scatterData = chart.getScatterData();
		for (ScatterDataSet set : scatterData.g()) {
			if(set.isVisible()){
				drawDataSet(c, set);
			}
		}
	}

	@Override
	public void drawHighlighted(Canvas c, HighlightInfo[] indices) {
		ScatterData scatterData = chart.getScatterData();
		for (HighlightInfo high : indices) {

			ScatterDataSet set = (ScatterDataSet) scatterData.e(high.d());

			// Highlights whose set is missing or fails J0() are skipped.
			if (set == null || !set.J0())
				continue;

			Entry e = set.s(high.h(), high.j());

			if (!i(e, set))
				continue;

			DoublePoint pix = chart.a(set.D0()).e(e.f(), e.c() * b.c());

			// The highlight receives the same pixel point that k then draws at.
			high.m((float) pix.c, (float) pix.d);

			k(c, (float) pix.c, (float) pix.d, set);
		}
	}

	public void drawDataSet(Canvas c, ScatterDataSet dataSet) {

		ViewPortHandler viewPortHandler = this.a_3;
		ValueTransformer trans = chart.a(dataSet.D0());
		float phaseY = b.c();


		CanvasDrawer shapeRenderer = dataSet.r0();
		// Without a CanvasDrawer the set is logged and not drawn.
		if(shapeRenderer == null){
			Log.i("MISSING", "There's no IShapeRenderer specified for ScatterDataSet");
			return;
		}

		// For G0() = 10 and b.b() = 0.55, max is min(ceil(5.5), 10) = 6, so entries 0 to 5 are
		// drawn; a factor above 1 is capped at G0().
		int max = (int)Math.min(Math.ceil((float)(dataSet.G0()) * b.b()), (float)dataSet
				.G0());

		for(int j = 0; j < max; ++j) {

			Entry e = dataSet.N(j);

			scratchPoints[0] = e.f();
			scratchPoints[1] = e.c() * phaseY;

			trans.k(scratchPoints);

			// Failing A stops the loop for all later entries, while failing z or D skips only this
			// one.
			if(!viewPortHandler.A(scratchPoints[0])){
				break;
			}

			if(!viewPortHandler.z(scratchPoints[0]) ||
					!viewPortHandler.D(scratchPoints[1])){

				continue;
			}

			// The paint this.c gets the entry's color from T(j) before the drawer uses it.
			this.c.setColor(dataSet.T(j));

			shapeRenderer.a(c, dataSet, viewPortHandler, scratchPoints[0], scratchPoints[1], this.c);
		}
	}

	@Override
	public void drawValues(Canvas c) {

		// if values are drawn
		if(h(chart)){

			List<ScatterDataSet> dataSets = chart.getScatterData().g();

			for (int i = 0; i < chart.getScatterData().f(); i++) {

				ScatterDataSet dataSet = dataSets.get(i);

				if (!j(dataSet)) {
					continue;
				}

				a(dataSet);

				f.a(chart, dataSet);

				ValueTransformer trans = chart.a(dataSet.D0());

				float phaseY = b.c();
				float phaseX = b.b();

				float[] positions = trans.d(dataSet, phaseX, phaseY, f.a_3, f.b);

				float shapeSize = ChartUtils.e(dataSet.c0());

				PooledPoint iconsOffset = PooledPoint.d(dataSet.H0());
				iconsOffset.c = ChartUtils.e(iconsOffset.c);
				iconsOffset.d = ChartUtils.e(iconsOffset.d);

				// positions holds x, y pairs, so j = 4 reads entry f.a_3 + 2.
				for (int j = 0; j < positions.length; j += 2) {

					if (!a_3.A(positions[j]))
						break;

					// skip points outside the visible area
					if (!a_3.z(positions[j]) || !a_3.D(positions[j + 1]))
						continue;

					int index = j / 2;

					Entry entry = dataSet.N(f.a_3 + index);

					if (dataSet.y0()) {
						// On a canvas y grows downward, so subtracting shapeSize draws the text
						// that many pixels above the point.
						e(c, dataSet.J(), entry.c(), entry, i, positions[j], positions[j + 1] - shapeSize, dataSet.e0(index + f.a_3));
					}

					if (entry.b() != null && dataSet.v()) {

						Drawable icon = entry.b();

						ChartUtils.f(c, icon, (int) (positions[j] + iconsOffset.c), (int) (positions[j + 1] + iconsOffset.d), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
					}
				}

				// The point from PooledPoint.d is passed back here, after its last use in this
				// set's loop.
				PooledPoint.e(iconsOffset);
			}
		}
	}

	@Override
	public void drawExtras(Canvas c) { }

	@Override
	public void initBuffers() { }

}
