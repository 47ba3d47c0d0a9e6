/*
 * Marker type joining Startable and the base presenter contract, adding no methods.
 */
package app.camera.dispatch;

import app.camera.settings.Startable;
import com.sec.android.app.camera.interfaces.BaseContract;

public interface ContainerPresenterContract extends Startable, BaseContract.Presenter {
}
