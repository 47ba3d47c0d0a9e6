package app.camera.listeners;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import app.callback.EventConsumer;

import java.util.Optional;

/**
 * Each callback looks up the action type in TextExtractionView.capsuleTypeMap. Types with no entry give null
 * and are not logged.
 */
public final class CapsuleLogListener implements CapsuleHelper.CapsuleListener {
    /**
     * Unlike the overrides below, no interface default method runs first.
     */
    public final void a(CapsuleActionType actionType) {
        Optional.ofNullable((SaLogDetail) TextExtractionView.capsuleTypeMap.get(actionType)).ifPresent(new EventConsumer(7));
    }

    @Override
    public final void onAddEntity(CapsuleActionType actionType, int pageNumber) {
        // The interface's default handling runs before the event is logged.
        CapsuleHelper.CapsuleListener.super.onAddEntity(actionType, pageNumber);
        Optional.ofNullable((SaLogDetail) TextExtractionView.capsuleTypeMap.get(actionType)).ifPresent(new EventConsumer(9));
    }

    @Override
    public final void onClickEntityBack(CapsuleActionType actionType) {
        CapsuleHelper.CapsuleListener.super.onClickEntityBack(actionType);
        Optional.ofNullable((SaLogDetail) TextExtractionView.capsuleTypeMap.get(actionType)).ifPresent(new EventConsumer(11));
    }

    @Override
    public final void onClickEntityNext(CapsuleActionType actionType) {
        CapsuleHelper.CapsuleListener.super.onClickEntityNext(actionType);
        Optional.ofNullable((SaLogDetail) TextExtractionView.capsuleTypeMap.get(actionType)).ifPresent(new EventConsumer(8));
    }
}
