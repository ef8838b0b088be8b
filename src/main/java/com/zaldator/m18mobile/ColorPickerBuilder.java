package com.zaldator.m18mobile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.jaredrummler.android.colorpicker.ColorShape;

/**
 * Builder for the color picker dialogs.
 */
public final class ColorPickerBuilder {

    /**
     * Fields start at the library defaults and are written into the dialog arguments by build.
     */
    public ColorPickerDialogListener listener;

    @ColorPickerDialog.DialogType
    public int dialogType = ColorPickerDialog.TYPE_PRESETS;

    /**
     * The default presets come from the dialog class itself.
     */
    public int[] presets = ColorPickerDialog.MATERIAL_COLORS;

    @ColorInt
    public int color = Color.WHITE;

    public int dialogId = 0;

    public boolean showAlpha = false;

    public boolean allowPresets = true;

    public boolean allowCustom = true;

    public boolean showColorShades = true;

    @ColorShape
    public int colorShape = ColorShape.CIRCLE;

    @ColorInt
    public int buttonTextColor = Color.BLACK;

    public String dialogTitle;

    public String presetsButtonText;

    public String customButtonText;

    public String selectedButtonText;

    /**
     * Button and title texts come from the library resources, so a builder works without any
     * setter. The setters replace these texts.
     */
    public ColorPickerBuilder(Context context) {
        // default button text
        this.dialogTitle = context.getString(com.jaredrummler.android.colorpicker.R.string.cpv_default_title);
        this.presetsButtonText = context.getString(com.jaredrummler.android.colorpicker.R.string.cpv_presets);
        this.customButtonText = context.getString(com.jaredrummler.android.colorpicker.R.string.cpv_custom);
        this.selectedButtonText = context.getString(com.jaredrummler.android.colorpicker.R.string.cpv_select);
    }

    /**
     * Create the {@link ColorPickerDialog} instance.
     */
    public ColorPickerDialog build() {
        // Each call creates a new dialog from the fields as they are now, so one builder can
        // produce several dialogs.
        ColorPickerDialog dialog = new ColorPickerDialog();

        Bundle args = new Bundle();
        // These keys are what the dialog reads back from its arguments. Renaming one drops that
        // setting.
        args.putInt("id", dialogId);
        args.putInt("dialogType", dialogType);
        args.putInt("color", color);
        args.putIntArray("presets", presets);
        args.putBoolean("alpha", showAlpha);
        args.putBoolean("allowCustom", allowCustom);
        args.putBoolean("allowPresets", allowPresets);
        args.putString("dialogTitle", dialogTitle);
        args.putString("presetsButtonText", presetsButtonText);
        args.putString("customButtonText", customButtonText);
        args.putString("selectedButtonText", selectedButtonText);
        args.putBoolean("showColorShades", showColorShades);
        args.putInt("colorShape", colorShape);
        args.putInt("buttonTextColor", buttonTextColor);

        dialog.setArguments(args);
        // The listener is not put in the arguments; it is set on this instance only.
        dialog.setColorPickerDialogListener(listener);
        return dialog;
    }

    /**
     * Toggle whether custom colors are allowed.
     *
     * @param allowCustom Set to true to allow custom colors.
     */
    public ColorPickerBuilder setAllowCustom(boolean allowCustom) {
        this.allowCustom = allowCustom;
        return this;
    }

    /**
     * Toggle whether colors from a preset palette are allowed.
     *
     * @param allowPresets Set to true to allow palette colors.
     */
    public ColorPickerBuilder setAllowPresets(boolean allowPresets) {
        this.allowPresets = allowPresets;
        return this;
    }

    /**
     * Set the color of the button text. Will apply to all buttons.
     *
     * @param buttonTextColor The new text color.
     */
    public ColorPickerBuilder setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
        return this;
    }

    /**
     * Set the initial {@code color} for the selector.
     *
     * @param initialColor The color to initially select
     */
    public ColorPickerBuilder setColor(int initialColor) {
        this.color = initialColor;
        return this;
    }

    /**
     * Set the {@link ColorPickerDialogListener} that receives the events of the dialog.
     *
     * @param listener The listener
     */
    public ColorPickerBuilder setListener(ColorPickerDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Set the shape of the color swatches.
     *
     * @param colorShape The color shape.
     */
    public ColorPickerBuilder setColorShape(int colorShape) {
        this.colorShape = colorShape;
        return this;
    }

    /**
     * Set the title of the dialog.
     *
     * @param dialogTitle The dialog title.
     */
    public ColorPickerBuilder setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }

    /**
     * Set the dialog type.
     */
    public ColorPickerBuilder setDialogType(@ColorPickerDialog.DialogType int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    /**
     * Set the list of {@code colors} loaded in the picker.
     *
     * @param presets The presets to be loaded.
     */
    public ColorPickerBuilder setPresets(@NonNull int[] presets) {
        // The array is stored as given, not copied, so changes made to it before build show up in
        // the dialog.
        this.presets = presets;
        return this;
    }

    /**
     * Whether the opacity slider should be shown.
     *
     * @param showAlpha {@code true} to display the slider.
     */
    public ColorPickerBuilder setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
        return this;
    }

    /**
     * Set whether or not to show shades for the presets dialog.
     *
     * @param showColorShades {@code false} to hide the shades.
     */
    public ColorPickerBuilder setShowColorShades(boolean showColorShades) {
        this.showColorShades = showColorShades;
        return this;
    }

}
