/*
 * Holds int constants naming the Android app's animation resources, so other code can pass them to
 * framework calls that load or apply an animation by id. Each value is a compile-time constant, so
 * Java copies it into every calling class, and changing a value here means those callers must be
 * rebuilt.
 */
package com.lanlatra.novel;

/**
 * Declares only static fields, so the class works as a namespace and code never needs an instance
 * of it.
 */
public final class R$anim {
  /**
   * Every id shares the upper half 0x7f01, and the lower half counts up by one per field in
   * declaration order, starting here at zero.
   */
  public static final int abc_fade_in = 0x7f010000;
  
  public static final int abc_fade_out = 0x7f010001;
  
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  
  public static final int abc_popup_enter = 0x7f010003;
  
  public static final int abc_popup_exit = 0x7f010004;
  
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  
  public static final int abc_slide_in_bottom = 0x7f010006;
  
  public static final int abc_slide_in_top = 0x7f010007;
  
  public static final int abc_slide_out_bottom = 0x7f010008;
  
  public static final int abc_slide_out_top = 0x7f010009;
  
  public static final int abc_tooltip_enter = 0x7f01000a;
  
  /**
   * For example, 0x7f01000b minus 0x7f010000 is 11, so this is the twelfth field in the sequence.
   */
  public static final int abc_tooltip_exit = 0x7f01000b;
  
  /**
   * The names drop the abc_ prefix from here on, but the ids keep counting from the previous field
   * with no gap.
   */
  public static final int anim_activity_splash_exit = 0x7f01000c;
  
  public static final int anim_dialog_alpha_enter = 0x7f01000d;
  
  public static final int anim_dialog_alpha_exit = 0x7f01000e;
  
  public static final int anim_dialog_dropdown = 0x7f01000f;
  
  public static final int anim_dialog_packup = 0x7f010010;
  
  public static final int anim_enter_up = 0x7f010011;
  
  public static final int anim_exit_down = 0x7f010012;
  
  public static final int anim_rotate_clockwise = 0x7f010013;
  
  public static final int anim_slide_bottom_up = 0x7f010014;
  
  public static final int anim_slide_top_down = 0x7f010015;
  
  /**
   * These btn_ names are grouped by checkbox and radio state change, and each still takes the next
   * id.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010016;
  
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010017;
  
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010018;
  
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010019;
  
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001a;
  
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001b;
  
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001c;
  
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001d;
  
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001e;
  
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001f;
  
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010020;
  
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010021;
  
  public static final int design_bottom_sheet_slide_in = 0x7f010022;
  
  public static final int design_bottom_sheet_slide_out = 0x7f010023;
  
  public static final int design_snackbar_in = 0x7f010024;
  
  public static final int design_snackbar_out = 0x7f010025;
  
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010026;
  
  public static final int mtrl_bottom_sheet_slide_out = 0x7f010027;
  
  public static final int mtrl_card_lowers_interpolator = 0x7f010028;
  
  public static final int tt_dislike_animation_dismiss = 0x7f010029;
  
  /**
   * The last id, 0x7f01002a, is 42 above the first, which matches the 43 fields declared.
   */
  public static final int tt_dislike_animation_show = 0x7f01002a;
}
