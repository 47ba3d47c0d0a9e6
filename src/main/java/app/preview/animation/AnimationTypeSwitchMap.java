/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.preview.animation;

public abstract class AnimationTypeSwitchMap {
}
