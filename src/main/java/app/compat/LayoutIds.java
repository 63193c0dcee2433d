/*
 * Holds layout identifiers as public static int fields, each copied from the R.layout field of the
 * same name when the class initializes; being non-final, they are read at run time rather than
 * inlined.
 */
package app.compat;

/**
 * Abstract with only static fields, so it is never instantiated.
 */
public abstract class LayoutIds
{
    public static int custom_dialog = R.layout.custom_dialog;
        public static int ime_base_split_test_activity = R.layout.ime_base_split_test_activity;
public static int ime_secondary_split_test_activity = R.layout.ime_secondary_split_test_activity;
  public static int notification_action = R.layout.notification_action;

  public static int notification_action_tombstone = R.layout.notification_action_tombstone;

  public static int notification_template_custom_big = R.layout.notification_template_custom_big;

  public static int notification_template_icon_group = R.layout.notification_template_icon_group;

  public static int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;

  public static int notification_template_part_time = R.layout.notification_template_part_time;

  public static int toast_custom = R.layout.toast_custom;
}
