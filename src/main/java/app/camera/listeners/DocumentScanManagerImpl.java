/*
 * Bridges the camera activity to a text scan screen hosted in the activity's fragment_layout
 * container. startTextScanFragment stores the preview bitmap, rect and list in an activity-scoped
 * TextScanViewModel, then swaps a TextScanFragment into the container on the back stack.
 * finishDocumentScanFragment pops it again. A LifecycleStopObserver reports the fragment's stop to
 * the lifecycle listener as onStop(false), while cancelDocumentScan reports onStop(true). Key
 * events reach the fragment as a center-key press flag that the matching release turns into a
 * click.
 */
package app.camera.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.DocumentScanManager;

import java.util.ArrayList;

public final class DocumentScanManagerImpl implements DocumentScanManager {
    public final DocumentScanManager.DocumentScanLifecycleListener lifecycleListener;
    public final Camera camera;
    public final TextScanViewModel viewModel;

    public DocumentScanManagerImpl(Camera camera, DocumentScanManager.DocumentScanLifecycleListener documentScanLifecycleListener) {
        this.camera = camera;
        this.lifecycleListener = documentScanLifecycleListener;
        // The activity is the ViewModelStoreOwner, so the instance outlives fragment replacement
        // and configuration changes, and any lookup with the same activity gets it back; the
        // factory runs only when none exists yet.
        this.viewModel = new ViewModelProvider(this.camera.getActivity(), new TextScanViewModelFactory()).get(TextScanViewModel.class);
    }

    public Fragment getCurrentFragment() {
        // Returns whatever fragment occupies fragment_layout, or null. The key handlers cast it to
        // TextScanFragment, so any other fragment there would throw ClassCastException.
        return this.camera.getActivity().getSupportFragmentManager().findFragmentById(AppResources.id.fragment_layout);
    }

    @Override // com.sec.android.app.camera.interfaces.DocumentScanManager
    public void cancelDocumentScan() {
        // True here, versus false from LifecycleStopObserver, lets the listener tell this explicit
        // cancel apart from the fragment merely stopping.
        this.lifecycleListener.onStop(true);
    }

    @Override // com.sec.android.app.camera.interfaces.DocumentScanManager
    public void finishDocumentScanFragment() {
        Log.i("DocumentScanManager", "finishDocumentScanFragment");
        if (getCurrentFragment() != null) {
            FragmentManager supportFragmentManager = this.camera.getActivity().getSupportFragmentManager();
            // popBackStack after the state is saved throws IllegalStateException, so the call is
            // skipped and the fragment stays in place.
            if (supportFragmentManager.isStateSaved()) {
                return;
            }
            // Pops the newest entry, which is the "textScanFragment" entry added by
            // startTextScanFragment, and restores whatever it replaced.
            supportFragmentManager.popBackStack();
        }
    }

    @Override // com.sec.android.app.camera.interfaces.DocumentScanManager
    public boolean isDocumentScanFragmentVisible() {
        // The null check runs first, so isVisible is only called on an existing fragment.
        return getCurrentFragment() != null && getCurrentFragment().isVisible();
    }

    @Override // com.sec.android.app.camera.interfaces.DocumentScanManager
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            return false;
        }
        TextScanFragment textScanFragment = (TextScanFragment) currentFragment;
        Log.d("TextScanFragment", "onKeyDown");
        // The press only sets a flag and consumes the event. The click waits for the release in
        // onKeyUp. Other keys return false so the activity still handles them.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            textScanFragment.centerKeyPressed = true;
            return true;
        }
        return false;
    }

    @Override // com.sec.android.app.camera.interfaces.DocumentScanManager
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            TextScanFragment textScanFragment = (TextScanFragment) currentFragment;
            Log.d("TextScanFragment", "onKeyUp");
            // Only a center key release that follows a center key press clicks the focused view
            if (textScanFragment.centerKeyPressed) {
                // The flag clears on any release. For example, a center press followed by another
                // key's release drops the press, and a later center release no longer clicks.
                textScanFragment.centerKeyPressed = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    View currentFocus = textScanFragment.cameraContext.getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        // callOnClick runs only the attached OnClickListener, without the press
                        // feedback or accessibility event that performClick adds.
                        currentFocus.callOnClick();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override // com.sec.android.app.camera.interfaces.DocumentScanManager
    public void setCropIntent(Intent intent) {
        // LiveData.setValue must run on the main thread. Observers see the new intent immediately.
        this.viewModel.cropIntent.setValue(intent);
        if (isDocumentScanFragmentVisible()) {
            // onStart(false) is sent only when the scan screen is already showing.
            // startDocumentScan sends onStart(true).
            this.lifecycleListener.onStart(false);
        }
    }

    @Override // com.sec.android.app.camera.interfaces.DocumentScanManager
    public void startDocumentScan() {
        this.lifecycleListener.onStart(true);
    }

    @Override // com.sec.android.app.camera.interfaces.DocumentScanManager
    public void startTextScanFragment(Bitmap bitmap, Rect rect, ArrayList arrayList) {
        Log.i("DocumentScanManager", "startTextScanFragment");
        TextScanFragment textScanFragment = new TextScanFragment();
        // The observer is attached before the commit, so every later stop of this fragment,
        // whether popped or backgrounded, reaches the lifecycle listener.
        textScanFragment.getLifecycle().addObserver(new LifecycleStopObserver(this));
        // The view model is filled before the transaction, so the values are already present
        // whenever the new fragment reads them.
        this.viewModel.bitmap.setValue(bitmap);
        this.viewModel.rect.setValue(rect);
        this.viewModel.list.setValue(arrayList);
        FragmentTransaction beginTransaction = this.camera.getActivity().getSupportFragmentManager().beginTransaction();
        // Enter, exit and pop-enter are unanimated. Only the fragment leaving on a pop plays
        // attach_fragment_exit.
        beginTransaction.setCustomAnimations(0, 0, 0, AppResources.anim.attach_fragment_exit);
        beginTransaction.replace(AppResources.id.fragment_layout, textScanFragment, "textScanFragment");
        // The back stack entry is what lets finishDocumentScanFragment remove this fragment with
        // popBackStack.
        beginTransaction.addToBackStack("textScanFragment");
        // Does not throw if the activity state is already saved, but the transaction can be lost
        // if the activity is later restored.
        beginTransaction.commitAllowingStateLoss();
    }
}
