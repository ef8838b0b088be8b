/*
 * Maps each integer resource name to the numeric ID that Android uses to look it up. The constants
 * hold IDs, not the integer values themselves; code reads the values at run time with
 * Resources.getInteger(id). Every ID shares the high bytes 0x7f0a and differs only in the low 16
 * bits. Those bits count up by one in alphabetical order of the names, from 0x0000 to 0x0038,
 * giving 57 entries.
 */
package com.zaldator.m18base;

/**
 * The class is final and holds only static constants, so it serves purely as a namespace reached
 * as R$integer.NAME.
 */
public final class R$integer {
  /**
   * These are static final int fields set by constant expressions, so they are compile-time
   * constants that javac copies into every class that uses them. Changing an ID here without
   * recompiling those callers leaves them holding the old number.
   */
  public static final int abc_config_activityDefaultDur = 0x7f0a0000;
  public static final int abc_config_activityShortDur = 0x7f0a0001;
  public static final int app_bar_elevation_anim_duration = 0x7f0a0002;
  public static final int bottom_sheet_slide_duration = 0x7f0a0003;
  public static final int cancel_button_image_alpha = 0x7f0a0004;
  public static final int config_tooltipAnimTime = 0x7f0a0005;
  public static final int design_snackbar_text_max_lines = 0x7f0a0006;
  public static final int design_tab_indicator_anim_duration_ms = 0x7f0a0007;
  public static final int google_play_services_version = 0x7f0a0008;
  public static final int hide_password_duration = 0x7f0a0009;
  public static final int m3_btn_anim_delay_ms = 0x7f0a000a;
  public static final int m3_btn_anim_duration_ms = 0x7f0a000b;
  public static final int m3_card_anim_delay_ms = 0x7f0a000c;
  public static final int m3_card_anim_duration_ms = 0x7f0a000d;
  public static final int m3_chip_anim_duration = 0x7f0a000e;
  public static final int m3_sys_motion_duration_100 = 0x7f0a000f;
  public static final int m3_sys_motion_duration_1000 = 0x7f0a0010;
  public static final int m3_sys_motion_duration_150 = 0x7f0a0011;
  public static final int m3_sys_motion_duration_200 = 0x7f0a0012;
  public static final int m3_sys_motion_duration_250 = 0x7f0a0013;
  public static final int m3_sys_motion_duration_300 = 0x7f0a0014;
  public static final int m3_sys_motion_duration_350 = 0x7f0a0015;
  public static final int m3_sys_motion_duration_400 = 0x7f0a0016;
  public static final int m3_sys_motion_duration_450 = 0x7f0a0017;
  public static final int m3_sys_motion_duration_50 = 0x7f0a0018;
  public static final int m3_sys_motion_duration_500 = 0x7f0a0019;
  public static final int m3_sys_motion_duration_550 = 0x7f0a001a;
  public static final int m3_sys_motion_duration_600 = 0x7f0a001b;
  public static final int m3_sys_motion_duration_700 = 0x7f0a001c;
  public static final int m3_sys_motion_duration_800 = 0x7f0a001d;
  public static final int m3_sys_motion_duration_900 = 0x7f0a001e;
  /**
   * Like the duration entries above it, this ID says nothing about the stored value, which must be
   * fetched through Resources.
   */
  public static final int m3_sys_motion_path = 0x7f0a001f;
  public static final int material_motion_duration_long_1 = 0x7f0a0020;
  public static final int material_motion_duration_long_2 = 0x7f0a0021;
  public static final int material_motion_duration_medium_1 = 0x7f0a0022;
  public static final int material_motion_duration_medium_2 = 0x7f0a0023;
  public static final int material_motion_duration_short_1 = 0x7f0a0024;
  public static final int material_motion_duration_short_2 = 0x7f0a0025;
  public static final int material_motion_path = 0x7f0a0026;
  public static final int mtrl_badge_max_character_count = 0x7f0a0027;
  public static final int mtrl_btn_anim_delay_ms = 0x7f0a0028;
  public static final int mtrl_btn_anim_duration_ms = 0x7f0a0029;
  public static final int mtrl_calendar_header_orientation = 0x7f0a002a;
  public static final int mtrl_calendar_selection_text_lines = 0x7f0a002b;
  public static final int mtrl_calendar_year_selector_span = 0x7f0a002c;
  public static final int mtrl_card_anim_delay_ms = 0x7f0a002d;
  public static final int mtrl_card_anim_duration_ms = 0x7f0a002e;
  public static final int mtrl_chip_anim_duration = 0x7f0a002f;
  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0a0030;
  public static final int mtrl_view_gone = 0x7f0a0031;
  public static final int mtrl_view_invisible = 0x7f0a0032;
  public static final int mtrl_view_visible = 0x7f0a0033;
  public static final int show_password_duration = 0x7f0a0034;
  public static final int status_bar_notification_info_maxnum = 0x7f0a0035;
  /**
   *Literal used to style the loading view on the UCropActivity - such property must be integer. Time in milliseconds to run loading view animation
   */
  public static final int ucrop_progress_loading_anim_time = 0x7f0a0036;
  /**
   * The last two entries continue the same sequence: viewfinder_border_length is 0x37 and
   * viewfinder_border_width is 0x38, the final index in the table.
   */
  public static final int viewfinder_border_length = 0x7f0a0037;
  public static final int viewfinder_border_width = 0x7f0a0038;

  /**
   * The private constructor stops anyone creating an instance, since the class only carries static
   * IDs.
   */
  private R$integer() {}
}
