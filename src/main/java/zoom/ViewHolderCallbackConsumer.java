package zoom;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.ViewPropertyAnimator;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.CameraSettingsManager;
import app.camera.settings.SettingKey;
import app.zoom.ZoomPresenter;
import app.zoom.ZoomTouchState;
import app.zoom2.ZoomSliderScrollState;


import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator.SelectTimeButtonEventListener;

import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;



import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * One Consumer whose work is chosen by action. obj must have the type that the chosen case casts
 * to, or a ClassCastException follows. (Actions 4, the maker reconnect, and 5, the slow storage
 * stop, belong to their one builders app.recording2.RecordingStateTask and
 * app.recording3.SessionEventHandler, as do 6, 7 and 8, the recorder callback's stopped, released
 * and ready calls; 23 and 24, the duration ticks, to
 * calnelia.duration.CalneLiaDurationSliderView; 25, 26 and 29, which detached the other version's
 * settings screens' listeners, to app.settings' AdvancedIntelligentOptionsFragment and ApvFragment;
 * 16 and 17, the food colour tune drag, to app.daltano.SlideDotTouchListener. Action 20, built by
 * nothing, released the for-good app.camera.device.InstallCallbackHolder's latch: ruling 1.)
 */
public final class ViewHolderCallbackConsumer implements Consumer {
    public final int action;

    public ViewHolderCallbackConsumer(int i) {
        action = i;
    }

    @Override
    public void accept(Object obj) {
        switch (action) {
            // Cases 0 to 2 do the same thing: cancel the item view's property animation.
            case 0:
                ((RecyclerView.ViewHolder) obj).itemView.animate().cancel();
                return;
            case 1:
                ((RecyclerView.ViewHolder) obj).itemView.animate().cancel();
                return;
            case 2:
                ((RecyclerView.ViewHolder) obj).itemView.animate().cancel();
                return;
            case 3:
                ((ViewPropertyAnimator) obj).cancel();
                return;
            case 9:
                ((SparseIntArray) obj).clear();
                return;
            case 10:
                ZoomTouchState zoomTouchState = (ZoomTouchState) obj;
                Log.d("ZoomView", "onFlingScrollStart");
                // Marks the fling as active and drops the pending slider-unfocus callback, so the
                // slider stays focused while the fling runs.
                zoomTouchState.active = true;
                ZoomView zoomView = zoomTouchState.view;
                zoomView.uiHandler.removeCallbacks(zoomView.sliderUnfocusedRunnable);
                return;
            case 11:
                // tickPositions may be null, and then nothing is cleared. Otherwise case 9 empties
                // it.
                Optional.ofNullable(((ZoomSliderScrollState) obj).tickPositions).ifPresent(new ViewHolderCallbackConsumer(9));
                return;
            case 12:
                ((SparseIntArray) obj).clear();
                return;
            case 13:
                ZoomTouchState zoomTouchState2 = (ZoomTouchState) obj;
                Log.d("ZoomView", "onFlingScrollEnd");
                // When the fling ends, the swipe is logged only if the slider itself is not being
                // touched. The unfocus timer then restarts at 10 ms and the zoom text is refreshed
                // from the effective ZOOM_VALUE.
                zoomTouchState2.active = false;
                ZoomPresenter zoomPresenter = (ZoomPresenter) zoomTouchState2.view.presenter;
                ZoomView zoomView2 = (ZoomView) zoomPresenter.view;
                if (!zoomView2.sliderTouchState.active) {
                    zoomPresenter.logSwipeZoomSlider();
                }
                zoomView2.restartZoomSliderUnfocusedTimer(10L);
                zoomPresenter.updateZoomText(((CameraSettingsManager) zoomPresenter.settings).getEffectiveValue(SettingKey.ZOOM_VALUE));
                return;
            case 14:
                ((ZoomPresenter) ((ZoomTouchState) obj).view.presenter).zoomIn();
                return;
            case 15:
                ((ZoomPresenter) ((ZoomTouchState) obj).view.presenter).zoomOut();
                return;
            case 18:
                ((SpringAnimation) obj).cancel();
                return;
            case 19:
                ((ArrayList) obj).clear();
                return;
            case 21:
                // The night select-time indicator opened: the built night view's listener sends the
                // visibility event and restarts the indicator's delayed hide.
                ((SelectTimeButtonEventListener) obj).onShow();
                return;
            case 22:
                ((SelectTimeButtonEventListener) obj).onHide();
                return;
            case 27:
                Preference preference3 = (Preference) obj;
                preference3.setOnPreferenceClickListener(null);
                return;
            case 28:
                Preference preference4 = (Preference) obj;
                preference4.setOnPreferenceChangeListener(null);
                return;
            default:
                Preference preference5 = (Preference) obj;
                preference5.setOnPreferenceChangeListener(null);
                return;
        }
    }
}
