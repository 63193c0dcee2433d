/*
 * Republishes view and tag identifiers as public static int fields, each copied from the id field
 * of the same name during class initialization, so a name here always matches its source. None of
 * the fields is final, so none is a compile-time constant; reads are not inlined by the compiler
 * and return whatever value is currently stored.
 */
package app.compat;

/**
 * Declared abstract with only static members, so it works as a holder and cannot be instantiated
 * directly.
 */
public abstract class IdResources
{

	/**
	 * The one field taken from androidx.core's id class; every other field uses the unqualified R,
	 * which, with no import, names the R in app.compat.
	 */
	public static int accessibility_action_clickable_span = androidx.core.R.id.accessibility_action_clickable_span;
	/**
	 * The custom action fields run from 0 to 31, thirty-two in all, listed in text order rather
	 * than numeric order, so 10 through 19 come right after 1 and 30 and 31 follow 3; code mapping
	 * an index to a field must name each field rather than rely on position.
	 */
	public static int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

  public static int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

  public static int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

  public static int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

  public static int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

  public static int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

  public static int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

  public static int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

  public static int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

  public static int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

  public static int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

  public static int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

  public static int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

  public static int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

  public static int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

  public static int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

  public static int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

  public static int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

  public static int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

  public static int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

  public static int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

  public static int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

  public static int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

  public static int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

  public static int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

  public static int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

  public static int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

  public static int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

  public static int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

  public static int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

  public static int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

  public static int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

  /**
   * The names from accessibility_action_clickable_span through title are in alphabetical order.
   */
  public static int action_container = R.id.action_container;

  public static int action_divider = R.id.action_divider;

  public static int action_image = R.id.action_image;

  public static int action_text = R.id.action_text;

  public static int actions = R.id.actions;

  public static int async = R.id.async;

  public static int blocking = R.id.blocking;

  public static int chronometer = R.id.chronometer;

  public static int dialog_button = R.id.dialog_button;

  public static int edit_text_id = R.id.edit_text_id;

  public static int forever = R.id.forever;

  public static int fragment_container_view_tag = R.id.fragment_container_view_tag;

  public static int hide_ime_id = R.id.hide_ime_id;

  public static int icon = R.id.icon;

  public static int icon_group = R.id.icon_group;

  public static int info = R.id.info;

  public static int italic = R.id.italic;

  public static int line1 = R.id.line1;

  public static int line3 = R.id.line3;

  public static int notification_background = R.id.notification_background;

  public static int notification_main_column = R.id.notification_main_column;

  public static int notification_main_column_container = R.id.notification_main_column_container;

  public static int right_icon = R.id.right_icon;

  public static int right_side = R.id.right_side;

  /**
   * Fields are assigned in declaration order as the class initializes; if the source id class
   * failed to initialize, this class would fail too and none of its fields could be read.
   */
  public static int tag_accessibility_actions = R.id.tag_accessibility_actions;

  public static int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

  public static int tag_accessibility_heading = R.id.tag_accessibility_heading;

  public static int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

  public static int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

  public static int tag_state_description = R.id.tag_state_description;

  public static int tag_transition_group = R.id.tag_transition_group;

  public static int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

  public static int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

  public static int text = R.id.text;

  public static int text2 = R.id.text2;

  public static int time = R.id.time;

  public static int title = R.id.title;

  /**
   * The five fields from here to androidx_window_activity_scope are not in alphabetical order; the
   * fields after them form two further sorted runs, adjacent to topToBottom and locale to
   * visible_removing_fragment_view_tag.
   */
  public static int tag_on_receive_content_listener = R.id.tag_on_receive_content_listener;

  public static int tag_window_insets_animation_callback = R.id.tag_window_insets_animation_callback;

  public static int tag_on_receive_content_mime_types = R.id.tag_on_receive_content_mime_types;

  public static int tag_on_apply_window_listener = R.id.tag_on_apply_window_listener;

  public static int androidx_window_activity_scope = R.id.androidx_window_activity_scope;

  /**
   * Names in this run mix camelCase and lower case exactly as in the source, since each field name
   * is copied unchanged.
   */
  public static int adjacent = R.id.adjacent;

  public static int always = R.id.always;

  public static int alwaysAllow = R.id.alwaysAllow;

  public static int alwaysDisallow = R.id.alwaysDisallow;

  public static int bottomToTop = R.id.bottomToTop;

  public static int ltr = R.id.ltr;

  public static int never = R.id.never;

  public static int normal = R.id.normal;

  public static int rtl = R.id.rtl;

  public static int topToBottom = R.id.topToBottom;

  public static int locale = R.id.locale;

  public static int report_drawn = R.id.report_drawn;

  public static int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;

  public static int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;

  public static int view_tree_on_back_pressed_dispatcher_owner = R.id.view_tree_on_back_pressed_dispatcher_owner;

  public static int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;

  public static int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;

  /**
   * Because the fields are public and mutable, assigning one here changes only this copy; the
   * source id keeps its value, while readers of this class see the new one.
   */
  public static int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;

}
