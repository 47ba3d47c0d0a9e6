/*
 * Callback for the end of a fill-moon animation.
 */
package accessibility;

public interface FillMoonListener {
    void onFillMoonAnimationCompleted();
}
