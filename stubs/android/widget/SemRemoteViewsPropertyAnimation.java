/*
 * Stand-in for the phone firmware's android.widget.SemRemoteViewsPropertyAnimation: a property
 * animation (an animator resource) that RemoteViews#semSetAnimation runs on one view of the remote
 * views when they are applied.
 */
package android.widget;

public final class SemRemoteViewsPropertyAnimation {

    final int viewId;
    final int animatorResId;

    public SemRemoteViewsPropertyAnimation(int viewId, int animatorResId) {
        this.viewId = viewId;
        this.animatorResId = animatorResId;
    }
}
