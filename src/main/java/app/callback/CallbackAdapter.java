package app.callback;

import app.camera.listeners.TextScanClickListener;
import app.camera.listeners.TextScanFragment;
import app.camera.listeners.TextScanHolder;
import app.dispatch.FactoryDispatcher;
import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import logging.DebugLogger;
import app.ui.NavigationItemListener;
import translation.TranslationHashUtil;


import android.util.Log;
import android.view.MotionEvent;
import android.view.View;


import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.DynamicFunctionNode;
import com.samsung.android.camera.core2.processor.nodeController.composer.OriginalDraftNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerState;
import com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerStateManager;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.sec.android.app.camera.attach.AttachFragment;
import com.sec.android.app.camera.layer.menu.beauty.GalbeFenView;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterMenuView;
import com.sec.android.app.camera.layer.popup.qrcode.QrCodeView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingPresenter;
import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingView;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.shootingmode.photo.PhotoPresenter;
import com.sec.android.app.camera.shootingmode.qr.QrPresenter;
import com.sec.android.app.camera.shootingmode.video.VideoView;
import com.sec.android.app.camera.util.PackageUtil;

/**
 * Shared callback that forwards each call to its target; where one interface
 * serves several targets, kind selects which one.
 */
public final class CallbackAdapter implements TextExtractionDrawHelper.OnCapsuleClickListener,
        TextExtractionDrawHelper.TranslateCapsuleClickListener,
        DynamicFunctionNode.FunctionConsumer, NodeControllerState.StateChangeable,
        NavigationItemListener, MultiPreviewListView.ItemTouchListener
{
    /**
     * No callback reads kind; each always uses the same target type. (The night button, attach
     * menu, QR image picker, multi-preview item click, text scan button, manual beauty list,
     * adding-filters visibility and QR popup item callbacks are gone: nothing builds this adapter
     * for them, and VideoView, AttachFragment, QrPresenter, MultiRecordingPresenter, PhotoPresenter,
     * GalbeFenView, FilterMenuView and QrCodeView register their own lambdas for them.)
     */
    public final int kind;
    /**
     * Each callback casts target to the type it needs. A target of the wrong type fails with
     * ClassCastException when that callback is called, not when the adapter is built.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void consume(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        OriginalDraftNodeChainComposer.setOriginalDraft((OriginalDraftNodeChainComposer) target, imageBuffer, extraBundle);
    }

    @Override
    public NodeControllerState changeState(NodeControllerState.ID stateId) {
        return ((NodeControllerStateManager) target).changeState(stateId);
    }

    /**
     * Unchecking only restores the crop guide. Decrypting the token and starting translation
     * happen only when isChecked is true.
     */
    public void onTranslationButtonClicked(boolean isChecked) {
        final String EXTRA_HASH;

        TextExtractionView textExtractionView = (TextExtractionView) target;
        // The view's translation mode follows the toggle (as app.scan.crop TextExtractionDrawListener
        // sets it): in it the view reports its draw helper's touches unconsumed, so the image pans.
        textExtractionView.translationMode = isChecked;
        TextScanFragment fragment = textExtractionView.loader.fragment;
        DebugLogger.logBoolean("onTranslationButtonClicked : ", "TextScanFragment", isChecked);
        // (The other version hid its crop guide view here while translation was on. The program's
        // text scan layout, text_scan_fragment, has no crop guide: its ScanImageView keeps the
        // crop state and draws no separate guide, so that step has nothing to act on.)
        if (!isChecked) {
            return;
        }
        final var context = fragment.cameraContext;
        // The signing key is used twice: its bytes form the AES key, and the same string goes into
        // TranslationTokenInfo.
        EXTRA_HASH = PackageUtil.getPackageSigningKey(context.getApplicationContext());
        // The token step (decrypting the app's token with the signing key) is shared with
        // app.scan.crop.TranslationListener's toggle.
        String accessToken = TranslationHashUtil.hashSigningKey(EXTRA_HASH);
        var binding = fragment.binding;
        TextExtractionView extractionView = binding.textExtraction;
        Log.d("TextExtractionView", "startLordaVo");
        TranslationTokenInfo tokenInfo = new TranslationTokenInfo(accessToken, EXTRA_HASH, "snvw2rv1zo", "", "");
        final var listener = new FactoryDispatcher(7);
        extractionView.drawHelper.startLordaVo(tokenInfo, listener);
    }

    /**
     * The scan capsule (kind 1, which DispatchChangeObserver adds when multi scan is off, the case
     * where the fragment also shows its save button): a tap saves the scan as that button does.
     */
    @Override
    public void onClick() {
        TextScanFragment fragment = ((TextScanHolder) target).fragment;
        new TextScanClickListener(fragment, 1).onClick(fragment.binding.scanSaveButton);
    }

    @Override
    public void onItemTouch(MotionEvent e) {
        MultiRecordingView.callThumbnailListTouch((MultiRecordingView) target, e);
    }

}
