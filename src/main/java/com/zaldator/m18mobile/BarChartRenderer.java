/*
 * Draws bar chart data onto an Android Canvas: bars with optional shadows and borders, value
 * labels and icons, and highlight rectangles. initBuffers allocates one BarBuffer per data set.
 * drawDataSet fills that buffer with each bar's left, top, right and bottom and converts them to
 * pixels in place. drawValues later reads those same pixel coordinates without refilling them, so
 * drawData must run before it in each pass. The shared animator's phases limit how many bars are
 * drawn (phaseX) and scale their heights (phaseY).
 */
package com.zaldator.m18mobile;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChartRenderer extends ChartRendererBase {
  public BarDataProvider dataProvider;
  /**
   * Reused for every highlight rectangle; prepareBarRect fills it and setHighlightPosition then
   * reads it.
   */
  public RectF barRect = new RectF();
  /**
   * Scratch rectangle reused for each bar shadow, so no rectangle is allocated per bar while
   * drawing.
   */
  public RectF barRectBuffer = new RectF();
  /**
   * One buffer per data set, in data set order; null until initBuffers runs, and both drawDataSet
   * and drawValues index it directly.
   */
  public BarBuffer[] buffers;
  public Paint backgroundPaint;
  public Paint borderPaint;

  public BarChartRenderer(BarDataProvider dataProvider, ChartAnimator animator,
      ViewPortHandler handler) {
    super(animator, handler);
    this.dataProvider = dataProvider;
    renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    renderPaint.setStyle(Paint.Style.FILL);
    renderPaint.setColor(Color.rgb(0, 0, 0));

    // renderPaint is used for highlight rectangles, where drawHighlighted overwrites this colour
    // and alpha per data set; bar fills use renderColor instead.
    renderPaint.setAlpha(120);
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setStyle(Paint.Style.FILL);
    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setStyle(Paint.Style.STROKE);

  }

  @Override
  public void drawData(Canvas canvas) {
    ChartDataSet barData = dataProvider.getBarData();
    for (int index = 0; index < barData.getDataSetCount(); index ++ ) {
      // The loop index is passed on rather than a count of visible sets, so each set keeps its own
      // buffer slot even when earlier sets are hidden.
      BarDataSetStyle dataSet = (BarDataSetStyle) barData.getDataSetByIndex(index);
      if(dataSet.isVisible()){
        drawDataSet(canvas, dataSet, index);
      }
    }
  }

  @Override
  public void drawValues(Canvas c) {
    if(canDrawValues(dataProvider)){
      List<BarDataSetStyle> dataSets = dataProvider.getBarData().getDataSets();
      final float valueOffsetPlus = ChartUtils.convertDpToPixel(4.5f);
      boolean drawValueAboveBar = dataProvider.isDrawValueAboveBar();
      for (int i = 0; i < dataProvider.getBarData().getDataSetCount(); i++) {
        BarDataSetStyle dataSet = dataSets.get(i);
        if(!isDataSetDrawable(dataSet)){
          continue;
        }
        applyValueTextStyle(dataSet);
        boolean isInverse = dataProvider.isInverted(dataSet.getAxisDependency());
        // The height of one digit, measured with the paint just styled, lets a label drawn below a
        // bar edge clear it by its full height.
        final float textHeight = ChartUtils.calcTextHeight(valuePaint, "8");
        // offsets for values drawn above positive and below negative bars
        float posOffset = drawValueAboveBar ? -valueOffsetPlus : textHeight + valueOffsetPlus;
        float negOffset = drawValueAboveBar ? textHeight + valueOffsetPlus : -valueOffsetPlus;

        // Inversion mirrors each offset and shifts it by the text height: with textHeight 20 and
        // valueOffsetPlus 9 in above-bar mode, posOffset -9 and negOffset 29 become -11 and -49.
        if(isInverse) {
          posOffset = -posOffset - textHeight;
          negOffset = -negOffset - textHeight;
        }

        // Holds the pixel rectangles drawDataSet left here, four floats per bar: left, top, right,
        // bottom.
        BaseBuffer buffer = buffers[i];
        final float phaseY = animator.getPhaseY();
        // A pooled copy is converted to pixels so the data set's own offset object is not changed;
        // the copy is recycled once this data set is done.
        PooledPoint iconsOffset = PooledPoint.copyOf(dataSet.getIconsOffset());
        iconsOffset.x = ChartUtils.convertDpToPixel(iconsOffset.x);
        iconsOffset.y = ChartUtils.convertDpToPixel(iconsOffset.y);

        if (!dataSet.isStacked()) {
          // Only the share of bars revealed by phaseX gets labels: with 10 bars (40 floats) and
          // phaseX 0.5, j takes 0, 4, 8, 12 and 16, labelling five bars.
          for (int j = 0; j < buffer.data.length * animator.getPhaseX(); j += 4) {
            float x = (buffer.data[j] + buffer.data[j + 2]) / 2.0f;
            // x is the bar centre; the loop ends at the first centre right of the content area and
            // skips bars left of it or whose top falls outside vertically.
            if (!viewPortHandler.isInBoundsRight(x)) {
              break;
            }
            if (!viewPortHandler.isInBoundsY(buffer.data[j + 1]) || !viewPortHandler.isInBoundsLeft(x)) {
              continue;
            }
            // A non-stacked buffer holds exactly one rectangle per entry, so the float offset
            // divided by four gives the entry index.
            int entryIndex = j / 4;
            BarEntry entry = dataSet.getEntryForIndex(entryIndex);
            float val = entry.getY();
            if (dataSet.isDrawValuesEnabled()) {
              // Positive values are placed from the bar's top edge, negative ones from its bottom
              // edge.
              drawValue(c, dataSet.getValueFormatter(), val, entry, i, x,
                  val >= 0.0f ? buffer.data[j + 1] + posOffset : buffer.data[j + 3] + negOffset,
                  dataSet.getValueTextColor(entryIndex));
            }
            if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
              Drawable icon = entry.getIcon();
              float py = val >= 0.0f ? buffer.data[j + 1] + posOffset : buffer.data[j + 3] + negOffset;
              ChartUtils.drawImage(c, icon, (int) (x + iconsOffset.x), (int) (py + iconsOffset.y),
                  icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
          }
        } else {
          // A stacked entry takes one rectangle per value in the buffer, so bufferIndex and
          // entryIndex advance at different rates.
          ValueTransformer trans = dataProvider.getTransformer(dataSet.getAxisDependency());
          int entryIndex = 0;
          int bufferIndex = 0;
          while (entryIndex < dataSet.getEntryCount() * animator.getPhaseX()) {
            BarEntry entry = dataSet.getEntryForIndex(entryIndex);
            float[] vals = entry.getYVals();
            // Every segment label of an entry shares the centre x of the entry's first rectangle.
            float x = (buffer.data[bufferIndex] + buffer.data[bufferIndex + 2]) / 2.0f;
            int color = dataSet.getValueTextColor(entryIndex);
            if (vals != null) {
              float[] transformed = new float[vals.length * 2];
              float posY = 0.0f;
              // Negative segments stack upward from the lowest point: with values 3, -2, 4, -1 and
              // getNegativeSum() returning 3, the positions come out as 3, -3, 7 and -1.
              float negY = -entry.getNegativeSum();
              // stack the segment values to get the y position of each one
              for (int k = 0, idx = 0; k < transformed.length; k += 2, idx++) {
                float value = vals[idx];
                float y;
                // A zero segment sits at 0 while either running sum is still 0, instead of on top
                // of the stack.
                if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                  y = value;
                } else if (value >= 0.0f) {
                  posY += value;
                  y = posY;
                } else {
                  y = negY;
                  negY -= value;
                }
                // Only the y of each pair is set; the x slots stay 0 and their converted values
                // are ignored, since x comes from the buffer.
                transformed[k + 1] = y * phaseY;
              }
              trans.pointValuesToPixel(transformed);
              for (int k = 0; k < transformed.length; k += 2) {
                float val = vals[k / 2];
                // posY and negY hold their final totals here, so a zero segment goes below only
                // when the entry has no negative remainder and a positive total.
                boolean drawBelow = (val == 0.0f && negY == 0.0f && posY > 0.0f) || val < 0.0f;
                float y = transformed[k + 1] + (drawBelow ? negOffset : posOffset);
                if (!viewPortHandler.isInBoundsRight(x)) {
                  break;
                }
                if (!viewPortHandler.isInBoundsY(y) || !viewPortHandler.isInBoundsLeft(x)) {
                  continue;
                }
                if (dataSet.isDrawValuesEnabled()) {
                  drawValue(c, dataSet.getValueFormatter(), val, entry, i, x, y, color);
                }
                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                  Drawable icon = entry.getIcon();
                  ChartUtils.drawImage(c, icon, (int) (x + iconsOffset.x), (int) (y + iconsOffset.y),
                      icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                }
              }
            } else {
              // An entry without stacked values is labelled like a plain bar, using its single
              // rectangle.
              if (!viewPortHandler.isInBoundsRight(x)) {
                break;
              }
              if (viewPortHandler.isInBoundsY(buffer.data[bufferIndex + 1]) && viewPortHandler.isInBoundsLeft(x)) {
                if (dataSet.isDrawValuesEnabled()) {
                  drawValue(c, dataSet.getValueFormatter(), entry.getY(), entry, i, x,
                      buffer.data[bufferIndex + 1] + (entry.getY() >= 0.0f ? posOffset : negOffset), color);
                }
                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                  Drawable icon = entry.getIcon();
                  float py = buffer.data[bufferIndex + 1] + (entry.getY() >= 0.0f ? posOffset : negOffset);
                  ChartUtils.drawImage(c, icon, (int) (x + iconsOffset.x), (int) (py + iconsOffset.y),
                      icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                }
              }
            }
            // Skips one rectangle per stacked value, or one for a plain entry, keeping bufferIndex
            // in step with the layout drawDataSet produced.
            bufferIndex = vals == null ? bufferIndex + 4 : bufferIndex + 4 * vals.length;
            entryIndex++;
          }
        }
        PooledPoint.recycle(iconsOffset);
      }
    }
  }

  @Override
  public void drawHighlighted(Canvas canvas, Highlight[] highlights) {
    BarData barData = dataProvider.getBarData();
    for(Highlight highlight : highlights){
      BarDataSetStyle barDataSet = barData.getDataSetByIndex(highlight.getDataSetIndex());
      // Highlights whose data set is missing or has highlighting turned off are skipped.
      if(barDataSet == null || !barDataSet.isHighlightEnabled()){
        continue;
      }
      BarEntry barEntry = barDataSet.getEntryForXValue(highlight.getX(), highlight.getY());
      if(!isInBounds(barEntry, barDataSet)){
        continue;
      }
      ValueTransformer trans =
              dataProvider.getTransformer(barDataSet.getAxisDependency());
      renderPaint.setColor(barDataSet.getHighLightColor());
      renderPaint.setAlpha(barDataSet.getHighLightAlpha());
      // By default the highlight spans from 0 to the entry's y; a stacked highlight replaces both
      // ends.
      float minStackVal = 0;
      float maxStackVal = barEntry.getY();
      boolean isStack = highlight.getStackIndex() >= 0 && barEntry.isStacked();
      if(isStack) {
        // Full-bar mode covers the whole stack, from minus the negative sum up to the positive
        // sum; otherwise only the touched segment's range is used, with from as the top and to as
        // the bottom.
        if (dataProvider.isHighlightFullBarEnabled()) {
          maxStackVal = barEntry.getPositiveSum();
          minStackVal = -barEntry.getNegativeSum();
        } else {
          ValuePoint valuePoint = barEntry.getRanges()[highlight.getStackIndex()];
          maxStackVal = valuePoint.from;
          minStackVal = valuePoint.to;
        }
      }
      // prepareBarRect applies phaseY, so the highlight follows the animated bar height.
      prepareBarRect(barEntry.getX(), maxStackVal, minStackVal, barData.getBarWidth()/2f, trans);
      setHighlightPosition(highlight, barRect);
      canvas.drawRect(barRect, renderPaint);
    }
  }

  @Override
  public void initBuffers() {
    ChartDataSet barData = dataProvider.getBarData();
    // Buffer sizes are taken from the data as it stands at this call.
    buffers = new BarBuffer[barData.getDataSetCount()];

    for (int i = 0; i < buffers.length; i ++) {
      BarDataSetStyle dataSet = (BarDataSetStyle) barData.getDataSetByIndex(i);
      // Four floats per rectangle, and a stacked set reserves a rectangle for each stack value of
      // every entry: 10 entries with stack size 3 give 120 floats.
      buffers[i] = new BarBuffer(dataSet.getEntryCount() * 4 * (dataSet.isStacked() ? dataSet.getStackSize() : 1), barData.getDataSetCount(), dataSet.isStacked());
    }
  }

  public void drawDataSet(Canvas c, BarDataSetStyle dataSet, int index) {
    ValueTransformer trans = dataProvider.getTransformer(dataSet.getAxisDependency());
    borderPaint.setColor(dataSet.getBorderColor());
    borderPaint.setStrokeWidth(ChartUtils.convertDpToPixel(dataSet.getBorderWidth()));
    final boolean drawBorder = dataSet.getBorderWidth() > 0.f;
    float phaseX = animator.getPhaseX();
    float phaseY = animator.getPhaseY();

    // draw the bar shadows before the bars
    if (dataProvider.isDrawBarShadow()) {
      backgroundPaint.setColor(dataSet.getBarShadowColor());
      float barWidth = dataProvider.getBarData().getBarWidth();
      float barWidthHalf = barWidth / 2.0f;
      float x;
      // Shadows follow the phaseX reveal, ceil(entryCount × phaseX) capped at entryCount: 7
      // entries at phaseX 0.5 draw 4.
      int i = 0, count = Math.min((int)Math.ceil((float)(dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount());
      for (; i < count; i++) {
        BarEntry e = dataSet.getEntryForIndex(i);

        x = e.getX();
        barRectBuffer.left = x - barWidthHalf;
        barRectBuffer.right = x + barWidthHalf;
        // Only the horizontal extent is converted here; top and bottom are set to the full content
        // height after the bounds checks.
        trans.rectValueToPixel(barRectBuffer);
        // Shadows lying wholly left of the view are skipped, and the loop ends at the first one
        // starting past the right edge.
        if (!viewPortHandler.isInBoundsLeft(barRectBuffer.right)) {
          continue;
        }
        if (!viewPortHandler.isInBoundsRight(barRectBuffer.left)) {
          break;
        }
        barRectBuffer.top = viewPortHandler.contentTop();
        barRectBuffer.bottom = viewPortHandler.contentBottom();
        c.drawRect(barRectBuffer, backgroundPaint);
      }
    }
    // The buffer is configured before feed so its rectangles use the current phases, width and
    // inversion; the transform then turns them into pixels in place.
    BarBuffer buffer = buffers[index];
    buffer.setPhases(phaseX, phaseY);
    buffer.setDataSetIndex(index);
    buffer.setInverted(dataProvider.isInverted(dataSet.getAxisDependency()));
    buffer.setBarWidth(dataProvider.getBarData().getBarWidth());
    buffer.feed(dataSet);
    trans.pointValuesToPixel(buffer.data);
    // With a single colour the paint is set once instead of once per bar.
    final boolean isSingleColor = dataSet.getColors().size() == 1;
    if (isSingleColor) {
      renderColor.setColor(dataSet.getColor());
    }
    for (int j = 0; j < buffer.size(); j += 4) {
      if (!viewPortHandler.isInBoundsLeft(buffer.data[j + 2])) {
        continue;
      }
      if (!viewPortHandler.isInBoundsRight(buffer.data[j])) {
        break;
      }

      // j / 4 is the rectangle index, which in stacked sets counts segments rather than entries.
      if (!isSingleColor) {
        // Set the color for the currently drawn value.
        renderColor.setColor(dataSet.getColor(j / 4));
      }
      c.drawRect(buffer.data[j], buffer.data[j + 1], buffer.data[j + 2], buffer.data[j + 3], renderColor);
      // The border is stroked over the fill only when the data set's border width is above zero.
      if(drawBorder) {
        c.drawRect(buffer.data[j], buffer.data[j + 1], buffer.data[j + 2], buffer.data[j + 3], borderPaint);
      }
    }
  }

  /**
   * Centres barRect on x with half-width barWidthHalf, then converts it to pixels with phaseY
   * applied to the heights.
   */
  public void prepareBarRect(float x, float yTop, float yBottom, float barWidthHalf, ValueTransformer trans) {
    barRect.set(x - barWidthHalf, yTop, x + barWidthHalf, yBottom);
    trans.rectToPixelPhase(barRect, animator.getPhaseY());
  }

  /**
   * Stores the rectangle's horizontal centre and its top as the highlight's draw position.
   */
  public void setHighlightPosition(Highlight high, RectF barRect) {
    high.setDraw(barRect.centerX(), barRect.top);
  }

  @Override
  public void drawExtras(Canvas c) {

  }
}
