/*
 * Reads image metadata for a content URI into an ImageItem, sizes grid columns from the screen's
 * width and density, reads display metrics, and looks up the status bar height through reflection.
 * The helpers are static and independent of one another; the only shared piece is
 * IMAGE_PROJECTION, whose column order queryImageItem depends on.
 */
package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import androidx.loader.content.CursorLoader;

import com.lzy.imagepicker.bean.ImageItem;

import java.lang.reflect.Field;

/**
 * 媒体辅助类
 */
public class MediaHelper {
    /**
     * queryImageItem reads these columns by position with an incrementing index, so reordering
     * them would put values into the wrong ImageItem fields.
     */
    public static final String[] IMAGE_PROJECTION = {     //查询图片需要的数据列
            MediaStore.Images.Media.DISPLAY_NAME,   //图片的显示名称  aaa.jpg
            MediaStore.Images.Media.SIZE,           //图片的大小，long型  132492
            MediaStore.Images.Media.WIDTH,          //图片的宽度，int型  1920
            MediaStore.Images.Media.HEIGHT,         //图片的高度，int型  1080
            MediaStore.Images.Media.MIME_TYPE,      //图片的类型     image/jpeg
            MediaStore.Images.Media.DATE_ADDED};

    /**
     * Returns null only when context or data is null; otherwise it always returns an item with uri
     * set, and the metadata fields are filled only when the query yields a first row.
     * loadInBackground runs the query on the calling thread.
     */
    public static ImageItem queryImageItem(Context context, Uri data) {
        if(context == null || data == null) return null;
        ImageItem item = new ImageItem();
        item.uri = data;
        Cursor cursor = new CursorLoader(context, item.uri, IMAGE_PROJECTION, null, null, null).loadInBackground();
        try {
        if (cursor != null && cursor.moveToNext()) {
            int dataIndex = 0;
            // getColumnIndexOrThrow throws if the provider lacks a column; the finally block still
            // closes the cursor.
            String imageName = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[dataIndex]));
            long imageSize = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[++dataIndex]));
            int imageWidth = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[++dataIndex]));
            int imageHeight = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[++dataIndex]));
            String imageMimeType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[++dataIndex]));
            long imageAddTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[++dataIndex]));
            item.name = imageName;
            item.size = imageSize;
            item.width = imageWidth;
            item.height = imageHeight;
            item.mimeType = imageMimeType;
            item.addTime = imageAddTime;
        }
        } finally {
            if (cursor != null) cursor.close();
        }
        return item;
    }

    /**
     * 获取重新计算宽后的 宽
     */
    public static int getColumnWidth(Activity activity) {
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        int dpi = activity.getResources().getDisplayMetrics().densityDpi;
        // Example: 1080 px wide at 480 dpi gives 2, which is raised to the minimum of 3 columns.
        int columnNum = widthPixels / dpi;
        if (columnNum < 3) columnNum = 3;
        // The cast binds to 2 * density before the multiplication, so each gap is a whole number
        // of pixels; at density 3.0 this gives (1080 - 6 * 2) / 3 = 356.
        int columnWidth = (widthPixels - (int) (2 * activity.getResources().getDisplayMetrics().density) * (columnNum - 1)) / columnNum;
        return columnWidth;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        return display;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays -1 when any reflection or resource step throws; the exception is only printed.
        int result = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds a resource id, which is read back through its string form.
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
