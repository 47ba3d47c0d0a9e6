package floatingtoolbar;

/**
 * The slots of the floating toolbar an anchor view or insets are asked for, in the order
 * ToolbarAnchorAdapter.getInsets switches on (ordinal 0, 1, 2).
 */
public enum FloatingSide {
    START_FIRST,
    START_SECOND,
    END_FIRST
}
