package app.animation;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import app.popup.PopupManager;
import app.popup2.AbstractPopupPresenter;
import app.popup2.AbstractPopupView;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.apm.ApmDataDispatcher;
import com.samsung.android.camera.core2.apm.ApmDataListener;
import com.samsung.android.camera.core2.apm.data.ApmData;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.compressedRawDecoder.samsung.v1.SecCompressedRawDecoderNode;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateDraft;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.sec.android.app.camera.Camera;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;

/**
 * Consumer shared by several callers; the index passed to the constructor
 * selects which target it handles.
 */
public final class ResultConsumer implements Consumer {
    /**
     * Selects the branch in accept. Values without a case do nothing.
     */
    public final int $opcode;
    public final Object target;

    /**
     * The target and the accepted object must have the types that the chosen index casts them to.
     * Otherwise a ClassCastException is thrown.
     */
    public ResultConsumer(Object obj, int i) {
        this.$opcode = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.$opcode) {
            case 0:
                FilterPresenter filterPresenter = (FilterPresenter) this.target;
                // The array needs at least two entries. Entry 1 must parse as an int, otherwise
                // NumberFormatException is thrown, and a value of 5 or more triggers the tip.
                String[] strArr = (String[]) obj;
                ContextProvider contextProvider = filterPresenter.camera;
                if (Integer.parseInt(strArr[1]) >= 5) {
                    // The count defaults to 0 and is incremented after each showing. Counts 0, 1
                    // and 2 show the tip; once it reaches 3, the tip is skipped.
                    int shownCount = DeviceUtils.getPreferenceInt(contextProvider.getApplicationContext(), "pref_edit_tip_shown_count", 0);
                    // The edit tip is shown at most three times.
                    if (shownCount < 3) {
                        ShootingModeChooserMenuView shootingModeChooserMenuView = (ShootingModeChooserMenuView) ((CameraActionHandler) filterPresenter.view);
                        shootingModeChooserMenuView.editTipsShown = true;
                        shootingModeChooserMenuView.updateEditTipsText(shootingModeChooserMenuView.orientation);
                        SwitchRunnable2 switchRunnable2 = shootingModeChooserMenuView.hideTipsTask;
                        // Removing any pending hide restarts the 7000 ms timer, so two hides are
                        // never queued at once.
                        shootingModeChooserMenuView.removeCallbacks(switchRunnable2);
                        shootingModeChooserMenuView.postDelayed(switchRunnable2, 7000);
                        DeviceUtils.setPreferenceInt(contextProvider.getApplicationContext(), "pref_edit_tip_shown_count", shownCount + 1);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                PopupManager popupManager = (PopupManager) this.target;
                ((ViewVisibilityManager) ((Camera) popupManager.cameraContext).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent((ScreenElement) obj, false);
                return;
            case 3:
                AbstractPopupPresenter abstractPopupPresenter = (AbstractPopupPresenter) this.target;
                ((ViewVisibilityManager) ((Camera) abstractPopupPresenter.host).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent((ScreenElement) obj, true);
                return;
            case 4:
                AbstractPopupView abstractPopupView = (AbstractPopupView) this.target;
                BlurHelper.animateBlurFrom((View) obj, abstractPopupView.getAlpha());
                return;
            case 5:
                ((ActivityResultLauncher) this.target).launch((Intent) obj);
                return;
            case 6:
                ((TreeSet) this.target).add((String) obj);
                return;
            case 7:
                ApmDataDispatcher apmDataDispatcher = (ApmDataDispatcher) this.target;
                ApmData apmData = (ApmData) obj;
                apmDataDispatcher.getClass();
                // Listeners are looked up by the exact runtime class of the data. If no list is
                // registered, nobody is notified.
                List<ApmDataListener> list = (List) apmDataDispatcher.registry.get(apmData.getClass());
                if (list != null) {
                    for (ApmDataListener apmDataListener : list) {
                        // A listener that throws is logged, and the remaining listeners still
                        // receive the data.
                        try {
                            apmDataListener.onData(apmData);
                        } catch (Exception e) {
                            androidx.room.coroutines.b.v("notifyApmData is failed - task rejected for ", e, "ApmDataDispatcher");
                        }
                    }
                    return;
                }
                return;
            case 8:
                ((STPictureCallback) obj).onStPictureFinished((CamDevice) this.target);
                return;
            case 9:
                ((DngManageNode) this.target).setDngExtraMetadata((byte[]) obj);
                return;
            case 11:
                SecCompressedRawDecoderNode.copyDecodedInfo((BufferInfo) this.target, (ImageInfo) obj);
                return;
            case 14:
                ((ImageBuffer) this.target).returnByteBuffer((ByteBuffer) obj);
                return;
            case 21:
                ((DualBokehNodeBase) this.target).setDeviceOrientation((Integer) obj);
                return;
            case 23:
                ((PostSavingStateDraft) this.target).sendBroadcastNewPicture((SavingInfoContainer.SavingInfo) obj);
                return;
        }
    }
}
