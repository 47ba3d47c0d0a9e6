/*
 * Picks a colorful or monotone look, which WidgetContentLambda carries to welcomePageMediumLarge.
 */
package camera.widget;

public enum ColorStyle {
    COLORFUL,
    MONOTONE
}
