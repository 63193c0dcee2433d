/*
 * Holds drawable identifiers in public static int fields, each copied from the R.drawable field of
 * the same name when the class is initialized. The fields are not final, so they are not
 * compile-time constants: every read fetches the stored value, and an assignment made anywhere
 * changes what later reads see.
 */
package app.compat;

/**
 * Abstract so it cannot be instantiated; it declares only static fields.
 */
public abstract class DrawableIds
{

	public static int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
  /**
   * Each call icon below is followed by a _low field of the same base name, six fields in three
   * pairs.
   */
  public static int ic_call_answer = R.drawable.ic_call_answer;

  public static int ic_call_answer_low = R.drawable.ic_call_answer_low;

  public static int ic_call_answer_video = R.drawable.ic_call_answer_video;

  public static int ic_call_answer_video_low = R.drawable.ic_call_answer_video_low;

  public static int ic_call_decline = R.drawable.ic_call_decline;

  public static int ic_call_decline_low = R.drawable.ic_call_decline_low;

  public static int notification_action_background = R.drawable.notification_action_background;

  public static int notification_bg = R.drawable.notification_bg;

  public static int notification_bg_low = R.drawable.notification_bg_low;

  public static int notification_bg_low_normal = R.drawable.notification_bg_low_normal;

  public static int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;

  public static int notification_bg_normal = R.drawable.notification_bg_normal;

  public static int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;

  public static int toast_bg = R.drawable.toast_bg;

  public static int corner = R.drawable.corner;

  public static int notification_icon_background = R.drawable.notification_icon_background;

  public static int notification_oversize_large_icon_bg = R.drawable.notification_oversize_large_icon_bg;

  public static int notification_template_icon_bg = R.drawable.notification_template_icon_bg;

  public static int notification_tile_bg = R.drawable.notification_tile_bg;

  public static int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
}
