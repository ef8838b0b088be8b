/*
 * Holds one bitmap tile placed by row and column, with its scale, offset, bounds rectangle,
 * visibility flag and level, all public mutable fields with getters. Equality compares only row,
 * column, scale, offset and the four bounds edges, so the bitmap, visibility and level play no
 * part; a tile whose level changes through setLevel still equals its earlier copy.
 */
package com.zaldator.m18mobile;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class BitmapTile {
    public int row, column, level;
    public Bitmap bitmap;
    public RectF bounds;
    public boolean visible;
    public float offset, scale;

    public BitmapTile(int row, int column, Bitmap bitmap, float scale, float offset, RectF bounds, boolean visible, int level) {
        this.row = row;
        this.column = column;
        this.bitmap = bitmap;
        this.scale = scale;
        this.offset = offset;
        this.bounds = bounds;
        this.visible = visible;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public float getOffset() {
        return offset;
    }

    public int getColumn() {
        return column;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Floats are compared with !=, so a scale or offset differing only by rounding makes tiles
     * unequal; a null argument fails the instanceof test and yields false.
     */
    @Override public boolean equals(Object obj) {
        if (!(obj instanceof BitmapTile)) {
            return false;
        }
        BitmapTile itemTile = (BitmapTile) obj;
        return !(itemTile.getColumn() != column
                || itemTile.getRow() != row
                || itemTile.getScale() != scale
                || itemTile.getOffset() != offset
                || itemTile.getBounds().left != bounds.left
                || itemTile.getBounds().right != bounds.right
                || itemTile.getBounds().top != bounds.top
                || itemTile.getBounds().bottom != bounds.bottom
                );
    }

    public int getRow() {
        return row;
    }

    public float getScale() {
        return scale;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
