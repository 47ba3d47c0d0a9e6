package app.scan.text;

import app.camera.settings.CameraSettingValue;

import app.listeners.ActionConsumer;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import java.util.Optional;

/**
 * Listens for user interactions with capsule navigation actions.
 *
 * <p>For each action, looks up the setting value mapped to the action type in
 * {@link TextExtractionView} and hands it to an action consumer when present.</p>
 */
public final class CapsuleActionListener implements CapsuleHelper.CapsuleListener {

	/**
	 * If an action type is absent from capsuleTypeMap or maps to null, no consumer runs. Each
	 * action passes its own ActionConsumer code.
	 */
	public final void a(CapsuleActionType actionType) {
		Optional.ofNullable((CameraSettingValue) TextExtractionView.capsuleTypeMap.get(actionType)).ifPresent(new ActionConsumer(20));
	}

	@Override
	public final void onAddEntity(CapsuleActionType actionType, int entityTypeInt) {
		// The interface default runs first, then the mapped setting value goes to the consumer.
		CapsuleHelper.CapsuleListener.super.onAddEntity(actionType, entityTypeInt);
		Optional.ofNullable((CameraSettingValue) TextExtractionView.capsuleTypeMap.get(actionType)).ifPresent(new ActionConsumer(22));
	}

	@Override
	public final void onClickEntityBack(CapsuleActionType actionType) {
		CapsuleHelper.CapsuleListener.super.onClickEntityBack(actionType);
		Optional.ofNullable((CameraSettingValue) TextExtractionView.capsuleTypeMap.get(actionType)).ifPresent(new ActionConsumer(24));
	}

	@Override
	public final void onClickEntityNext(CapsuleActionType actionType) {
		CapsuleHelper.CapsuleListener.super.onClickEntityNext(actionType);
		Optional.ofNullable((CameraSettingValue) TextExtractionView.capsuleTypeMap.get(actionType)).ifPresent(new ActionConsumer(21));
	}
}
