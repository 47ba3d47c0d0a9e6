package app.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.camera.databinding.ZoomShortcutBaseBinding;

import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManager;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManagerGroup;
import com.sec.android.app.camera.engine.BokehEffectController;
import com.sec.android.app.camera.engine.ElreVioManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListAdapter;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderContract;
import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutListAdapter;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListAdapter;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListAdapter;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.layer.menu.chooser.ShootingModeChooserMenuView;
import com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneSlider;
import com.sec.android.app.camera.layer.menu.hyperlapseduration.CalneLiaDurationListAdapter;
import com.sec.android.app.camera.layer.menu.hyperlapseduration.CalneLiaDurationMenuSlider;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;
import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBox;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.Consumer;

/**
 * One Consumer class serves many call sites. switching_field picks which handler gets the captured
 * int together with the accepted object.
 */
public final class ViewActionConsumer implements Consumer {
    public final int switching_field;
    public final int value;

    /**
     * The constructor takes the value first and the selector second, the reverse of the field
     * order. For example, new ViewActionConsumer(8, 5) calls setAdapterPaddingFixedPosition(8,
     * adapter).
     */
    public ViewActionConsumer(int i, int i2) {
        this.switching_field = i2;
        this.value = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Each case casts obj to the type its handler expects. Any other type throws
        // ClassCastException at the cast, before the handler runs.
        switch (this.switching_field) {
            case 0:
                ((ProcessorListener) obj).onPreProcessorCompleted(this.value, null, false);
                return;
            case 1:
                PostSavingStateManagerGroup.recoverStateManager(this.value, (PostSavingStateManager) obj);
                return;
            case 2:
                BokehEffectController.uploadState(this.value, (Consumer) obj);
                return;
            case 3:
                ElreVioManager.notifyReceiveAllEvent(this.value, (Engine.ElreVioEventListener) obj);
                return;
            case 4:
                RecordingManagerImpl.notifyUsbStorageSavingProgress(this.value, (RecordingManager.RecordingManagerEventListener) obj);
                return;
            case 5:
                ShootingModeListView.setAdapterPaddingFixedPosition(this.value, (ShootingModeListAdapter) obj);
                return;
            case 6:
                ZoomSliderView.notifyScrollStopped(this.value, (ZoomSliderContract.ScrollEventListener) obj);
                return;
            case 7:
                ZoomLensShortcutListView.updateListAdapter(this.value, (ZoomLensShortcutListAdapter) obj);
                return;
            case 8:
                // Cases 8 and 18 both take a Drawable but go to different handlers, so the
                // selector alone decides which one runs.
                ZoomShortcutButton.updateDrawable(this.value, (Drawable) obj);
                return;
            case 9:
                ZoomShortcutListView.updateItemBinding(this.value, (ZoomShortcutBaseBinding) obj);
                return;
            case 10:
                ZoomShortcutListView.setAdapterOrientation(this.value, (ZoomShortcutListAdapter) obj);
                return;
            case 11:
                ManualBeautyListView.setAdapterBlurTouchDeactivated(this.value, (ManualBeautyListAdapter) obj);
                return;
            case 12:
                ShootingModeChooserMenuView.updateDragBox(this.value, (MoreDragBox) obj);
                return;
            case 13:
                FoodColorTuneSlider.notifyProgressChanged(this.value, (FoodColorTuneSlider.ProgressChangeListener) obj);
                return;
            case 14:
                CalneLiaDurationMenuSlider.updateDurationAdapter(this.value, (CalneLiaDurationListAdapter) obj);
                return;
            case 15:
                PreviewOverlayLayerView.updateGuideLineOrientation(this.value, (GuideLineView) obj);
                return;
            case 16:
                ShootingModeLayerView.notifyListenerOrientationChanged(this.value, (LayerManager.ViewOrientationEventListener) obj);
                return;
            case 17:
                AudioControlPanelView.setWidgetOrientation(this.value, (FloatingContainerWidget) obj);
                return;
            case 18:
                ProHorizontalScrollView.updateDrawable(this.value, (Drawable) obj);
                return;
            // Every selector outside 0 to 18, negatives included, lands here and treats obj as a
            // TextView. The value must then be View.VISIBLE, View.INVISIBLE or View.GONE.
            default:
                int i = this.value;
                ((TextView) obj).setVisibility(i);
                return;
        }
    }
}
