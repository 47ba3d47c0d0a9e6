package app.animation;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceViewHolder;


import animators.ScanBaseActivity;


import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingView;
import app.callback.CallbackAdapter;


import app.cropper.CropActivityBase;


import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView;














/**
 * Routes touches for many unrelated views through one listener. kind picks the branch, and target
 * must be the type that branch casts to, or the first touch throws ClassCastException. Action
 * codes are the MotionEvent constants (0 down, 1 up, 2 move, 3 cancel); visibility codes are 0
 * visible, 4 invisible, 8 gone. There is no kind 2: ElreLiaImageEditActivity takes its original
 * button's touch through app.camera.listeners.DispatchTouchListener kind 14. Kind 18, the other
 * more-list item's drag start, stands in its one builder, aeaf.ResultConsumer.
 */
public final class SwitchTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 3: {
                ScanBaseActivity activity2 = (ScanBaseActivity) this.target;
                Point point = ScanBaseActivity.getLocationInRoot(activity2.cropImageView);
                // The event is changed in place: raw screen coordinates minus the crop view's
                // position in the root, then handed to the crop view.
                event.setLocation(event.getRawX() - ((float) point.x), event.getRawY() - ((float) point.y));
                return activity2.cropImageView.onTouchEvent(event);
            }
            case 4: {
                SingleScanImageEditActivity activity3 = (SingleScanImageEditActivity) this.target;
                activity3.getClass();
                int action2 = event.getAction();
                if (action2 == 0) {
                    v.setPressed(true);
                } else if (action2 == 1 || action2 == 3) {
                    v.setPressed(false);
                }
                // Press state is handled here; the activity receives every action code to drive
                // the original preview.
                activity3.handleOriginalTouch(action2);
                return true;
            }
            case 5:
                return HistogramView.handleTouchEvent((HistogramView) this.target, v, event);
            case 6: {
                LensView lensView = (LensView) this.target;
                lensView.getClass();
                int action3 = event.getAction();
                // Shrinks to 90% on down and returns to full size on up. Returning false leaves
                // the view's own click handling in place.
                if (action3 == 0) {
                    lensView.animateScale(0.9f, lensView.getResources().getInteger(R.integer.dual_recording_touch_down_animation_duration));
                } else if (action3 == 1 || action3 == 3) {
                    lensView.animateScale(1.0f, lensView.getResources().getInteger(R.integer.dual_recording_touch_up_animation_duration));
                }
                return false;
            }
            case 16: {
                ScanQuickViewButtonView scanQuickViewButtonView = (ScanQuickViewButtonView) this.target;
                scanQuickViewButtonView.getClass();
                int action5 = event.getActionMasked();
                // Mirrors the finger onto the quick view button's press state without consuming
                // the event.
                if (action5 == 0) {
                    scanQuickViewButtonView.binding.rootLayout.setPressed(true);
                } else if (action5 == 1 || action5 == 3) {
                    scanQuickViewButtonView.binding.rootLayout.setPressed(false);
                }
                return false;
            }
            case 21: {
                MultiPreviewListView multiPreviewListView = (MultiPreviewListView) this.target;
                MultiPreviewListView.ItemTouchListener itemTouchListener = multiPreviewListView.itemTouchListener;
                // Every event goes to the presenter through the adapter's target, the mode's view;
                // returning false leaves the view's own handling.
                if (itemTouchListener != null) {
                    MultiRecordingView.callThumbnailListTouch((MultiRecordingView) ((CallbackAdapter) itemTouchListener).target, event);
                }
                return false;
            }
            case 22:
                // The whole row forwards its touches to the radio button, so touching anywhere on
                // the row drives the radio.
                return ((PreferenceViewHolder) this.target).itemView.findViewById(R.id.radio).onTouchEvent(event);
            case 23: {
                CropActivityBase cropActivityBase = (CropActivityBase) this.target;
                // Same in-place coordinate shift as the scan crop screen, using the crop view's
                // offset in the root.
                Point point4 = CropActivityBase.getOffsetInRoot(cropActivityBase.mCropImageView);
                event.setLocation(event.getRawX() - ((float) point4.x), event.getRawY() - ((float) point4.y));
                return cropActivityBase.mCropImageView.onTouchEvent(event);
            }
            default:
                // Kinds 7 and 15 are built only by for-good classes (BraraTixView3, QrPresenter2);
                // kind 20's body stands in ColorTuneSliderLayout, the preset name input's in
                // CreatePresetMenuView and kind 26's (an option row's press) in app.elrevio.option
                // OptionViewHolder. Kind 24 (the bokeh guide's preview touch) was cut:
                // nothing builds it and its body reached only the for-good app.camera.portrait
                // BokehGuideView.
                return false;
        }
    }

    /**
     * kind and target must be paired as the branches in onTouch expect.
     */
    public SwitchTouchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
