package app.common.util;

/**
 * The view whose long press LongPressHandler watches (the key screen's center button). No caller
 * shows a member: ActionHandler2 reads it back as the CenterButtonView it is.
 */
public interface TouchStateCallback {
}
