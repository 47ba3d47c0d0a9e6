package layout;

/**
 * The size policy of the camera widgets, read by Camera's widget launch (WidgetUtil.sizePolicy)
 * into a local that nothing uses; no caller shows a member.
 */
public final class SizePolicy {
}
