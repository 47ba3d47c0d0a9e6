package filtermenu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.samsung.android.imagetranslation.util.SwitchedConsumer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSliderLayout;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;

import common.CameraId;
import common.CameraSettingsProvider;
import app.camera.settings.SettingKey;
import app.databinding.FilterDetailBinding;
import lens.LensSupport;
import app.accessibility.delegate.ThumbnailItem;
import app.camera.multirecording.MultiPreviewCallback;
import app.camera.multirecording.MultiPreviewPresenter;
import app.camera.pip.MultiRecordingPresenter;
import recording.RecordingPresenterHolder;
import app.camera.settings2.CameraSettings;

import java.util.Optional;

/**
 * The constructor used fixes the type. Type 0 forwards a filter detail slider click. Type 1
 * handles a tap on a multi-preview thumbnail.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final FrameLayout container;
    public final int position;
    public final Object item;

    public ClickHandler(FilterDetailSliderLayout filterDetailSliderLayout, int position, FilterDetailBinding filterDetailBinding) {
        this.type = 0;
        this.container = filterDetailSliderLayout;
        this.position = position;
        this.item = filterDetailBinding;
    }

    public ClickHandler(MultiPreviewListView multiPreviewListView, ThumbnailItem thumbnailItem, int position) {
        this.type = 1;
        this.container = multiPreviewListView;
        this.item = thumbnailItem;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        int position = this.position;
        Object obj = this.item;
        FrameLayout frameLayout = this.container;
        switch (type) {
            case 0:
                {
                    FilterDetailSliderLayout filterDetailSliderLayout = (FilterDetailSliderLayout) frameLayout;
                    FilterDetailBinding filterDetailBinding = (FilterDetailBinding) obj;
                    // With no slider listener set, the click is silently dropped.
                    Optional.ofNullable(filterDetailSliderLayout.sliderListener)
                            .ifPresent(new SwitchedConsumer(filterDetailSliderLayout, position, filterDetailBinding, 3));
                    return;
                }
            default:
                {
                    MultiPreviewListView multiPreviewListView = (MultiPreviewListView) frameLayout;
                    ThumbnailItem thumbnailItem = (ThumbnailItem) obj;
                    int[] itemSlots = MultiPreviewListView.ITEM_SLOTS;
                    if (thumbnailItem.available) {
                        multiPreviewListView.setSelectedItem(position);
                        MultiPreviewCallback callback = multiPreviewListView.callback;
                        CameraId cameraId = thumbnailItem.cameraId;
                        MultiPreviewPresenter multiPreviewPresenter = (MultiPreviewPresenter) callback;
                        // zoomValue is refreshed only when the lens is supported, a presenter
                        // holder exists and zoom sync is enabled. If any condition fails, the old
                        // value is kept.
                        if (LensSupport.check(((Camera) multiPreviewPresenter.activity).cameraContext, cameraId, null).isSupported()) {
                            RecordingPresenterHolder presenterHolder = multiPreviewPresenter.presenterHolder;
                            if (presenterHolder != null) {
                                MultiRecordingPresenter multiRecordingPresenter = (MultiRecordingPresenter) presenterHolder.presenter;
                                if (multiRecordingPresenter.isZoomSyncEnabled()) {
                                    CameraSettingsProvider cameraSettings = multiRecordingPresenter.cameraSettings;
                                    SettingKey settingKey = SettingKey.ZOOM_VALUE;
                                    multiRecordingPresenter.zoomValue = ((CameraSettings) cameraSettings).getEffectiveValue(settingKey);
                                }
                            }
                        }
                        // Positions 2 and 3 scroll the list left and right. Other positions keep
                        // the current scroll.
                        if (position == 2) {
                            multiPreviewListView.scrollToLeft();
                        } else if (position == 3) {
                            multiPreviewListView.scrollToRight();
                        }
                    } else if (3 <= position) {
                        Toast emptyToast = multiPreviewListView.emptyToast;
                        // A single long-duration toast is reused: it is created once, then
                        // cancelled and shown again, so repeated taps do not queue toasts.
                        if (emptyToast == null) {
                            multiPreviewListView.emptyToast = Toast.makeText(multiPreviewListView.getContext(),
                                    multiPreviewListView.getContext().getResources()
                                    .getString(R.string.directors_view_auto_tracking_view_empty_toast), 1);
                        } else {
                            emptyToast.cancel();
                        }
                        multiPreviewListView.emptyToast.show();
                    }
                    return;
                }
        }
    }
}
