/*
 * Finishes the filter menu's hide animations, chosen by method code. Code 5 makes the menu root
 * invisible and dismisses the menu through the presenter. Code 7 hides the image picker, clears
 * the translation, may bring back the floating shutter button, then calls hideImagePickerEvent.
 * Any other code hides the outgoing view of the preview cross-fade.
 */
package filtermenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import app.analytics.SaLogUtil;
import app.camera.floatingshutter.FloatingShutterController;
import menu.AbstractMenuPresenter;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import app.camera2.VoiceAssistantManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final FilterMenuV2Animator owner;
    public final int method;

    public VisibilityAnimatorListener(FilterMenuV2Animator _owner, int _method) {
        super();
        this.method = _method;
        this.owner = _owner;
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        switch (method) {
            case 5:
                super.onAnimationEnd(animation);

                // INVISIBLE keeps the view's layout space, so surrounding views don't move when
                // the menu disappears.
                owner.views.menuRoot.setVisibility(View.INVISIBLE);
                // The presenter is read from the view's holder when the fade ends, and the menu is
                // dismissed only after the fade has finished.
                AbstractMenuPresenter controller2 = (AbstractMenuPresenter) owner.callback.holder.getState();
                controller2.dismissMenu();
                break;
            case 7:
                super.onAnimationEnd(animation);

                owner.views.imagePickerLayout.setVisibility(View.INVISIBLE);
                // Clears the offset that the margin animation passed to setTranslationY, now that
                // the picker is hidden.
                owner.setTranslationY(0.0F);

                FilterMenuV2View filterMenuView = owner.callback;
                FilterMenuV2Presenter menuPresenter = (FilterMenuV2Presenter) filterMenuView.holder.getState();
                ContextProvider contextProvider = menuPresenter.activity;

                // pendingRefresh is cleared only inside the floating-button branch, so it stays
                // true when FLOATING_CAMERA_BUTTON is not 1.
                if (menuPresenter.pendingRefresh) {
                    Camera cameraActivity = (Camera) contextProvider;
                    // When the setting is 1, the shutter button is shown, the show/hide haptic
                    // plays, the controller is marked not hidden, the analytics event is sent, the
                    // title is announced, and FLOATING_SHUTTER_BUTTON_VISIBILITY is stored as 1.
                    if (cameraActivity.cameraSettings.getSettingValue(SettingKey.FLOATING_CAMERA_BUTTON) == 1) {
                        LanroRiaLayerView overlayLayer =
                                (LanroRiaLayerView) cameraActivity.getLayerManagerView().getOverlayLayerManager();

                        Log.v("LanroRiaLayerView", "showFloatingShutterButton");
                        FloatingShutterButtonView shutterButton = overlayLayer.layoutBinding.floatingShutterButton;
                        shutterButton.setVisibility(View.VISIBLE);
                        FloatingShutterController shutterController = (FloatingShutterController) shutterButton.presenter;
                        ContextProvider shutterContext = shutterController.activity;
                        ((Camera) shutterContext).dispatchEvent(HapticPattern.FLOATING_SHUTTER_SHOW_HIDE);
                        shutterController.state.hidden = false;
                        SaLogUtil.sendEvent(SaLogEventId.ENABLE_FLOATING_SHUTTER);
                        // The spoken text joins the title and the "on" string with no separator
                        // between them.
                        VoiceAssistantManager.speakDelayed(shutterContext.getApplicationContext(),
                                shutterContext.getApplicationContext().getResources().getString(R.string.Title_FloatingShutterButton)
                                        + shutterContext.getApplicationContext().getResources().getString(R.string.toast_on));
                        ((Camera) shutterContext).cameraSettings.setSettingValue(SettingKey.FLOATING_SHUTTER_BUTTON_VISIBILITY, 1);
                        // Clearing the flag here means the button is not restored again on a later
                        // hide unless something sets pendingRefresh once more.
                        menuPresenter.pendingRefresh = false;
                    }
                }
                // hideImagePickerEvent runs whether or not the shutter button was restored.
                filterMenuView.hideImagePickerEvent();
                break;
            default:
                super.onAnimationEnd(animation);
                // The cross-fade has already taken the outgoing view's alpha toward zero;
                // INVISIBLE also stops it from drawing and from receiving touches.
                owner.listener.outgoingView.setVisibility(View.INVISIBLE);
                break;
        }
    }

        @Override
        public void onAnimationStart(@NonNull Animator animation) {
            // Method 7, which hides the image picker at the end, re-enables the center button as
            // soon as it starts.
            switch (method) {
                case 7:
                    super.onAnimationStart(animation);
                    owner.callback.enableCenterButton();
                    break;
                default:
                    super.onAnimationStart(animation);
                    break;
            }
    }
}
