package app.animation2;

/**
 * The glow styles of the AI presence view that the in-app nudge, the scan nudge and the dynamic
 * frame preview glow ask SpringPresets for.
 */
public enum BannerStyle {
    BUTTON_DARK_BOLD,
    BUTTON_DARK_SUBTLE
}
