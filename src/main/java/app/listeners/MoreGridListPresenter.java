/*
 * Handles picks from the more shooting-mode grid and keeps the state they need. The constructor
 * loads the stored mode order into commandByIndex, start and stop add and remove this as a value
 * listener on the camera settings, and onValueChanged tracks the selected mode index.
 * onModeSelected launches the separate expert raw app after install and signature checks, or
 * re-shows the current mode if it is picked again. Any other pick switches mode and updates the
 * stored launch counts and nudge history.
 */
package app.listeners;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.animation.ReopenCallback;
import app.camera.command2.CommandDispatcher2;
import app.camera.dispatch2.ConfigPredicate;
import app.camera.dispatch2.ValueConverter;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.PendingAction;
import app.camera.settings.ReopenMode;
import app.camera.settings.ValueChangeListener;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;
import app.camera2.ShootingModeNudgeUtils;
import app.camera2.ShootingModeUtil;
import common.AdapterConsumer;
import keyscreen.CallbackDispatcher;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class MoreGridListPresenter implements MoreListBase, ValueChangeListener {
	/**
	 * Mode order read from settings, from list index to command, rebuilt by resetOrder.
	 */
	public final HashMap commandByIndex;
	/**
	 * Per-command launch counts, loaded lazily from preferences and written back after each
	 * switch.
	 */
	public final EnumMap launchCounts;
	/**
	 * Mode index last reported through onValueChanged; compared with the picked command through
	 * ShootingModeUtil.
	 */
	public int selectedPosition;
	public final ContextProvider host;
	public final MoreListView view;

	public MoreGridListPresenter(ContextProvider contextProvider, MoreListView moreListView) {
		this.commandByIndex = new HashMap();
		this.launchCounts = new EnumMap(CameraCommand.class);
		this.selectedPosition = 0;
		this.host = contextProvider;
		this.view = moreListView;
		resetOrder(ShootingModeUtil.getMoreOrderList(contextProvider.getApplicationContext()));
	}

	@Override
	public final void clear() {
	}

	@Override
	public final void onValueChanged(int index, int value, boolean set) {
		this.selectedPosition = index;
	}

	/**
	 * Clears first so entries from an earlier order do not linger. Each comma-separated token is
	 * converted, filtered by four predicates and then stored by ModeParser kind 0, which reads its
	 * fields 0 and 5.
	 */
	public final void resetOrder(String str) {
		Log.v("MoreGridListPresenter", "resetShootingModeOrder");
		this.commandByIndex.clear();
		Pattern.compile(",").splitAsStream(str).map(new ValueConverter(1)).filter(new ConfigPredicate(2)).filter(new ConfigPredicate(3)).filter(new ConfigPredicate(4)).filter(new ConfigPredicate(5)).forEach(new ModeParser(this, 0));
	}

	@Override
	public final void start() {
		((Camera) this.host).cameraSettings2.addValueChangeListener(this);
	}

	@Override
	public final void stop() {
		// Hands the grid's adapter, if one is set, to AdapterConsumer before unregistering.
		Optional.ofNullable(((MoreGridListView) this.view).getAdapter()).ifPresent(new AdapterConsumer(29));
		((Camera) this.host).cameraSettings2.removeValueChangeListener(this);
	}

	public final void onModeSelected(CameraCommand command) {
		if (command == CameraCommand.SHOOTING_MODE_EXPERT_RAW) {
			Camera ctx = (Camera) this.host;
			// Not installed: with a secure lock the work is deferred until unlock through
			// ReopenCallback; otherwise the download popup shows at once.
			if (!PackageUtil.isPackageInstalledForUser(ctx, "com.samsung.android.app.galaxyraw", UserHandle.semGetMyUserId())) {
				Camera ctx3 = (Camera) this.host;
				if (ctx3.cameraSettings2.isKeyguardSecure()) {
					Log.d("MoreGridListPresenter", "showQuickInstallationPopupWithDismissKeyguard : secure lock. Can not start expert raw before unlock.");
					ctx3.captureController2.runAfterUnlock(new ReopenCallback(this, 2), ReopenMode.NONE);
					return;
				}
				showDownloadPopup();
				return;
			}
			// On user builds the app runs only if one of its signers matches
			// PackageUtil.getSignatureString. A missing package or missing signing info leaves the
			// flag false, and the method returns.
			if ("user".equals(Build.TYPE)) {
				boolean signatureMatched = false;
				try {
					SigningInfo signingInfo = ctx.getPackageManager().getPackageInfo("com.samsung.android.app.galaxyraw", 134217728).signingInfo;
					if (signingInfo != null) {
						Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
						if (apkContentsSigners != null) {
							for (Signature signer : apkContentsSigners) {
								if (signer.toCharsString().equals(PackageUtil.getSignatureString(ctx))) {
									signatureMatched = true;
									break;
								}
							}
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("PackageUtil", "Package not found: com.samsung.android.app.galaxyraw", e);
				}
				if (!signatureMatched) {
					Log.e("MoreGridListPresenter", "Package signature check is fail.");
					return;
				}
			}
			SaLogUtil.sendDetail(SaLogEventId.SELECT_MORE_SHOOTING_MODE, CameraOptionMapper.getShootingOption(CameraCommand.SHOOTING_MODE_EXPERT_RAW));
			try {
				Intent launchIntentForPackage = ((Camera) this.host).getPackageManager().getLaunchIntentForPackage("com.samsung.android.app.galaxyraw");
				launchIntentForPackage.addFlags(67108864);
				// Passes whether the keyguard is secure as the isSecure extra.
				launchIntentForPackage.putExtra("isSecure", ((Camera) this.host).cameraSettings2.isKeyguardSecure());
				((Camera) this.host).startActivity(launchIntentForPackage);
				((PreviewAnimationLayerView) ((Camera) this.host).getLayerManagerView().getPreviewAnimationLayerManager()).onPreparePausedPreviewSnapshotRequested();
			} catch (ActivityNotFoundException e) {
				// When the activity is not found, the preview snapshot request is skipped and the
				// method only logs.
				Log.e("MoreGridListPresenter", "launchExpertRawApp : Activity is not found");
			}
		} else if (ShootingModeUtil.getCommandIdByModeId(this.selectedPosition) == command) {
			Camera ctx2 = (Camera) this.host;
			MenuItemType[] menuTypes = new MenuItemType[1];
			MenuItemType menuType = menuTypes[0] = MenuItemType.MORE_MENU;
			if (((MenuLayerView) ctx2.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(menuTypes)) {
				((MenuLayerView) ctx2.getLayerManagerView().getMenuLayerManager()).hideMenu(menuType);
				ctx2.getLayerManagerView().getKeyScreenLayerManager().showItemAt(ctx2.cameraSettings2.getCameraId(), ShootingModeUtil.getCommandIdByModeId(this.selectedPosition));
			}
		} else {
			SaLogUtil.sendDetail(SaLogEventId.SELECT_MORE_SHOOTING_MODE, CameraOptionMapper.getShootingOption(command));
			CommandDispatcher2.dispatch(((Camera) this.host).cameraRuntime, command, null).execute();
			// Stored counts are read only while the map is empty, so later calls keep counting in
			// memory. Each token goes through ValueConverter, one filter and ModeParser kind 1.
			if (this.launchCounts.isEmpty()) {
				Pattern.compile(",").splitAsStream(DeviceUtils.getPreferenceString(this.host.getApplicationContext(), "pref_shooting_mode_launched_count_in_more", "")).map(new ValueConverter(3)).filter(new ConfigPredicate(6)).forEach(new ModeParser(this, 1));
			}
			// A command with no count becomes 1, and a count of 3 becomes 4. The whole map is then
			// written back as one comma-joined string.
			this.launchCounts.put(command, Integer.valueOf(((Integer) this.launchCounts.getOrDefault(command, Integer.valueOf(0))).intValue() + 1));
			DeviceUtils.putPreferenceString(this.host.getApplicationContext(), "pref_shooting_mode_launched_count_in_more", (String) this.launchCounts.entrySet().stream().filter(new ConfigPredicate(1)).map(new ValueConverter(2)).collect(Collectors.joining(",")));
			Context applicationContext = this.host.getApplicationContext();
			// When nudges are enabled, finds or adds the command's row of name and timestamps. It
			// keeps what parseEntriesAfter returns for the current time and the stored entries,
			// appends now, and saves all rows joined by joinNames.
			if (ShootingModeNudgeUtils.isNudgeEnabled(applicationContext)) {
				long currentTimeMillis = System.currentTimeMillis();
				List parseModes = ShootingModeNudgeUtils.parseModes(DeviceUtils.getPreferenceString(applicationContext, "pref_shooting_mode_nudge_launch_history", ""));
				String[] row = ShootingModeNudgeUtils.findRow(parseModes, command);
				if (row == null) {
					row = new String[]{command.name(), ""};
					parseModes.add(row);
				}
				List parseEntriesAfter = ShootingModeNudgeUtils.parseEntriesAfter(currentTimeMillis, row[1]);
				parseEntriesAfter.add(Long.valueOf(currentTimeMillis));
				// Timestamps inside a row are joined with semicolons.
				row[1] = (String) parseEntriesAfter.stream().map(new ValueConverter(29)).collect(Collectors.joining(";"));
				DeviceUtils.putPreferenceString(applicationContext, "pref_shooting_mode_nudge_launch_history", ShootingModeNudgeUtils.joinNames(parseModes));
			}
		}
	}

	/**
	 * Logs the download event and requests the download-apps preview animation with a
	 * CallbackDispatcher for this presenter.
	 */
	public final void showDownloadPopup() {
		SaLogUtil.sendEvent(SaLogEventId.SELECT_DOWNLOAD_EXPERT_RAW);
		((PreviewAnimationLayerView) ((Camera) this.host).getLayerManagerView().getPreviewAnimationLayerManager()).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.DOWNLOAD_APPS, new CallbackDispatcher(this, 9), null);
	}
}
