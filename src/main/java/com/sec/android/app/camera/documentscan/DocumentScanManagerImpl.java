/*
 * Shows and removes a document-scan fragment in the activity's fragment_layout container, and
 * passes back and key events to it. Data goes through an activity-scoped view model:
 * startDocumentScanFragment stores the image data there before committing the transaction, and
 * setCropIntent stores the crop intent there. The lifecycle listener is told onStop whenever the
 * fragment stops, and onStart when a crop intent arrives while the fragment is visible. Every
 * lookup goes through findDocumentScanFragment, so when the container holds another fragment or
 * none, the event methods return false and finishDocumentScanFragment does nothing.
 */
package com.sec.android.app.camera.documentscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.DocumentScanManager;

import java.util.ArrayList;

public class DocumentScanManagerImpl implements DocumentScanManager {

    public final CameraContext cameraContext;
    public final DocumentScanViewModel viewModel;
    public final DocumentScanLifecycleListener lifecycleListener;

    public DocumentScanManagerImpl(@NonNull CameraContext cameraContext,
            DocumentScanLifecycleListener lifecycleListener) {
        this.cameraContext = cameraContext;
        this.lifecycleListener = lifecycleListener;

        DocumentScanViewModel.Factory factory = new DocumentScanViewModel.Factory();
        // ViewModelProvider on the activity returns the same instance for this class on every
        // call, so any other code that asks the activity for this view model shares its state with
        // this manager.
        viewModel = new ViewModelProvider(cameraContext.getActivity(), factory).get(DocumentScanViewModel.class);
    }

    /**
     * Only the fragment currently in fragment_layout counts, and only if it is a
     * DocumentScanFragment; otherwise the result is null, including when the container is empty.
     */
    public final DocumentScanFragment findDocumentScanFragment() {
        Fragment fragment = cameraContext.getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_layout);
        if (fragment instanceof DocumentScanFragment) {
            return (DocumentScanFragment) fragment;
        }
        return null;
    }

    @Override
    public void finishDocumentScanFragment() {
        Log.i("DocumentScanManager", "finishDocumentScanFragment");
        DocumentScanFragment documentScanFragment = findDocumentScanFragment();
        if (documentScanFragment == null) {
            return;
        }
        FragmentTransaction transaction = cameraContext.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(documentScanFragment);
        // commitAllowingStateLoss lets the removal go ahead even after the activity has saved its
        // state, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isDocumentScanFragmentVisible() {
        // True only when the fragment is both in the container and visible; an attached but hidden
        // fragment gives false.
        return findDocumentScanFragment() != null && findDocumentScanFragment().isVisible();
    }

    @Override
    public boolean onBackPressed() {
        DocumentScanFragment documentScanFragment = findDocumentScanFragment();
        if (documentScanFragment == null) {
            return false;
        }
        return documentScanFragment.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DocumentScanFragment documentScanFragment = findDocumentScanFragment();
        if (documentScanFragment == null) {
            return false;
        }
        return documentScanFragment.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        DocumentScanFragment documentScanFragment = findDocumentScanFragment();
        if (documentScanFragment == null) {
            return false;
        }
        return documentScanFragment.onKeyUp(keyCode, event);
    }

    @Override
    public void setCropIntent(@NonNull Intent intent) {
        viewModel.setCropIntent(intent);
        // The intent is stored even when the fragment is not shown, but onStart is signalled only
        // while it is visible.
        if (isDocumentScanFragmentVisible()) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public void startDocumentScanFragment(@NonNull Bitmap bitmap, @NonNull Rect initCropRect,
            @NonNull ArrayList imageDataList) {
        Log.i("DocumentScanManager", "startDocumentScanFragment");
        Fragment documentScanFragment = new DocumentScanFragment();
        // The observer is added before the transaction, so the listener gets every stop of this
        // fragment, including one caused by the activity itself stopping.
        documentScanFragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                lifecycleListener.onStop();
            }
        });

        // The data is stored before the transaction is committed, so it is already in the view
        // model when the fragment is created.
        viewModel.setImageData(bitmap, initCropRect, imageDataList);

        FragmentTransaction transaction = cameraContext.getActivity().getSupportFragmentManager().beginTransaction();
        // Only the pop exit is animated.
        transaction.setCustomAnimations(0, 0, 0, R.anim.attach_fragment_exit);
        transaction.replace(R.id.fragment_layout, documentScanFragment, "documentScanFragment");
        // Adding to the back stack makes a back pop restore whatever fragment_layout held before
        // the replace.
        transaction.addToBackStack("documentScanFragment");
        transaction.commitAllowingStateLoss();
    }
}
