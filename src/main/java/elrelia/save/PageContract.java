/*
 * Presenter contract for the save screen; adds no members to BaseContract.Presenter.
 */
package elrelia.save;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface PageContract extends BaseContract.Presenter {
}
