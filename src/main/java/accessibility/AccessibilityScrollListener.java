/*
 * Callback pair that receives accessibility scroll-backward and scroll-forward actions.
 */
package accessibility;

public interface AccessibilityScrollListener {

    public void onScrollBackward();

    public void onScrollForward();
}
