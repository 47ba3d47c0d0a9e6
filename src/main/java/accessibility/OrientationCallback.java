/*
 * Contract for preparing a rotation and refreshing layout, optionally forced.
 */
package accessibility;

public interface OrientationCallback {
    public boolean prepareRotation();

    public void refreshLayout(boolean force);
}
