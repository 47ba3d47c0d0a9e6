package com.samsung.android.imagetranslation.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Range;
import android.view.ViewGroup;

import app.accessibility.delegate.SettingItem;
import app.accessibility.delegate.SwitchPredicate;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.camera.callback.BokehEventHandler;
import app.camera.control.CameraSession;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureAction;
import app.camera.control.FocusLockState;
import control.RecordingState;
import app.action.ActionCallback;
import app.recording4.ShootingModeView;
import com.sec.android.app.camera.shootingmode.portrait.SingleBokehPortraitPresenter;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.VoiceAssistantManager;
import app.capture.CaptureActionHandler;
import app.capture.CaptureActionRunnable;
import app.databinding.FilterDetailBaseBinding;
import app.databinding.FilterDetailBinding;
import app.databinding.StrokedTextBinding4;
import app.popup.ComposeMath;
import app.popup.DispatchTask;
import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;
import animators.ActionConsumer;
import animators.MenuItemMap;
import quatavik.CollapsedItemHolder;
import quatavik.QuataVikAdapter;
import filtermenu.AdvancedIntelligentOptionsFragment;
import filtermenu.AlphaUpdateListener;
import filtermenu.FilterDetailController;
import filtermenu.FilterMenuHolder;
import filtermenu.FilterMenuV2Presenter;
import filtermenu.FilterMenuV2Presenter2;
import filtermenu.FilterMenuV2View;
import filtermenu.VisibilityAnimatorListener;
import morelist.MoreListAdapter;
import priveza.PriveZaController;
import priveza.PriveZaStateListener;

import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSliderLayout;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSmallSliderView;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Runs one of several small actions chosen by kind. Each constructor stores two objects and an int
 * whose meaning depends on kind. The argument to accept must have the type that kind expects, or
 * the casts below throw ClassCastException.
 */
public final class SwitchedConsumer implements Consumer {
	public final int kind;
	public final int index;
	public final Object second;
	public final Object first;

	/**
	 * Used for kind 4: first is the AF metering region, second is the active array rectangle, and
	 * index is the AF state.
	 */
	public SwitchedConsumer(int i, MeteringRectangle meteringRectangle, Rect rect) {
		this.kind = 4;
		this.index = i;
		this.first = meteringRectangle;
		this.second = rect;
	}

	/**
	 * Used for kind 9. Note the swap: second holds the context and first holds the intent.
	 */
	public SwitchedConsumer(int i, Context context, Intent intent) {
		this.kind = 9;
		this.index = i;
		this.second = context;
		this.first = intent;
	}

	@Override // java.util.function.Consumer
	public final void accept(Object obj) {
		int titleColor;
		Bitmap bitmap = null;
		boolean resetState = false;
		// Any kind not listed falls to the default branch, which casts first to
		// ShootingModeView. An unexpected kind therefore fails on the cast instead of being
		// ignored.
		switch (this.kind) {
			case 1:
				QuataVikAdapter adapter = (QuataVikAdapter) this.first;
				CollapsedItemHolder holder = (CollapsedItemHolder) this.second;
				int position = this.index;
				ArrayList items = adapter.items;
				// A Boolean payload only recolors the two texts. A String payload selects a
				// partial update. Any other payload type does nothing.
				if (!(obj instanceof Boolean)) {
					if (obj instanceof String) {
						String payload = String.valueOf(obj);
						if (!TextUtils.equals(payload, "reset_state_payload")) {
							if (TextUtils.equals(payload, "divider_gap_payload")) {
								StrokedTextBinding4 dividerBinding = holder.binding;
								ViewGroup.MarginLayoutParams dividerParams = (ViewGroup.MarginLayoutParams) dividerBinding.divider.getLayoutParams();
								int marginStart = dividerParams.getMarginStart();
								int dividerGap = holder.adapter.dividerGap;
								if (marginStart != dividerGap) {
									dividerParams.setMarginStart(dividerGap);
									dividerBinding.divider.setLayoutParams(dividerParams);
								}
								return;
							}
							if (TextUtils.equals(payload, "reset_icon_payload")) {
								holder.updateResetIcon();
								return;
							}
							if (TextUtils.equals(payload, "auto_icon_payload")) {
								SettingItem item = (SettingItem) items.get(position);
								// Items with id 7 never get an auto icon update.
								if (item.id != 7) {
									holder.updateAutoIcon(item);
									return;
								}
								return;
							}
							// This payload is compared with a resource string that is looked up on
							// every call.
							if (TextUtils.equals(payload, CameraSettingsManager.getString2(R.string.pro_button_update_payload))) {
								SettingItem updateItem = (SettingItem) items.get(position);
								holder.setItemEnabled(updateItem.visible);
								if (updateItem.id == 7) {
									// resetState is still false on this path. Only the
									// reset_state_payload path sets it to true.
									holder.updateReset(resetState);
									return;
								}
								return;
							}
							// Any String payload not matched above is treated as a refresh of the
							// value text.
							SettingItem textItem = (SettingItem) items.get(position);
							String title = textItem.title;
							holder.binding.secondText.setText(holder.formatValue(title));
							if (textItem.id == 0) {
								holder.updateTitle(textItem);
								return;
							}
							return;
						}
						// Reached only for reset_state_payload.
						resetState = true;
						holder.updateReset(resetState);
						return;
					}
					return;
				}
				// The title uses the selected color only when the holder's item is enabled. The
				// value text always uses the holder's normal color.
				if (holder.item.enabled) {
					Resources resources = holder.adapter.activity.getApplicationContext().getResources();
					titleColor = resources.getColor(R.color.pro_collapsed_panel_selected_title_text_color, null);
				} else {
					titleColor = holder.getTextColor();
				}
				int valueColor = holder.getTextColor();
				StrokedTextBinding4 binding = holder.binding;
				binding.firstText.setTextColor(titleColor);
				binding.secondText.setTextColor(valueColor);
				return;
			case 2:
				CaptureActionHandler captureActionHandler = (CaptureActionHandler) this.first;
				CaptureAction captureAction = (CaptureAction) this.second;
				int actionId = this.index;
				Handler handler = (Handler) obj;
				// Posting runs the capture action on the handler's thread rather than the
				// caller's.
				handler.post(new CaptureActionRunnable(captureActionHandler, captureAction, actionId));
				return;
			case 3:
				FilterDetailSliderLayout sliderLayout = (FilterDetailSliderLayout) this.first;
				FilterDetailBinding sliderView = (FilterDetailBinding) this.second;
				int detailType = this.index;
				AdvancedIntelligentOptionsFragment listener = (AdvancedIntelligentOptionsFragment) obj;
				ArrayList sliderItems = sliderLayout.sliderItems;
				// A tap on a dimmed slider is ignored completely, including the analytics event.
				if (!((FilterDetailBinding) sliderItems.get(detailType)).slider.dim) {
					sliderLayout.updateTextColors(detailType);
					for (int i = 0; i < sliderItems.size(); i++) {
						// The selected icon gets the highlight color. Dimmed icons get the dim
						// color with SRC_IN. All other icons have their filter cleared.
						if (i == detailType) {
							((FilterDetailBinding) sliderItems.get(i)).icon.setColorFilter(sliderLayout.getResources().getColor(R.color.filter_detail_small_point_selected_color, null));
						} else if (((FilterDetailBinding) sliderItems.get(i)).slider.dim) {
							((FilterDetailBinding) sliderItems.get(i)).icon.setColorFilter(sliderLayout.getResources().getColor(R.color.filter_detail_dim_text_color, null), PorterDuff.Mode.SRC_IN);
						} else {
							((FilterDetailBinding) sliderItems.get(i)).icon.setColorFilter(null);
						}
					}
					FilterDetailSmallSliderView slider = sliderView.slider;
					Range<Integer> range = slider.getRange();
					int defaultValue = slider.getDefaultValue();
					int currentValue = slider.getCurrentValue();
					int step = slider.getStep();
					String type = slider.getFilterName();
					FilterDetailController filterDetailController = ((FilterMenuV2View) listener).expandController;
					FilterMenuHolder filterMenuHolder = filterDetailController.host;
					FilterDetailBaseBinding filterDetailBaseBinding = filterMenuHolder.currentState;
					// The snapshot is taken only when the panel is already expanded, so the old
					// preview can be faded out.
					if (filterDetailBaseBinding.expandLayout.expanded) {
						int currentType = filterDetailBaseBinding.detailSlider.getDetailType();
						// Reselecting the shown detail type changes nothing and logs nothing.
						if (currentType == detailType) {
							return;
						}
						// Snapshot the current preview so it can be cross-faded into the new detail type
						bitmap = Bitmap.createBitmap(filterMenuHolder.currentState.preview.getWidth(), filterMenuHolder.currentState.preview.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						// The canvas uses the preview's horizontal scale around its center, so the
						// snapshot matches what is shown on screen.
						canvas.scale(filterMenuHolder.currentState.preview.getScaleX(), 1.0f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
						filterMenuHolder.currentState.preview.draw(canvas);
						FilterDetailBaseBinding snapshotState = filterMenuHolder.currentState;
						snapshotState.previewSnapshot.setImageBitmap(bitmap);
						snapshotState.previewSnapshot.setVisibility(0);
						// The live preview is hidden, so only the snapshot is visible until the
						// fade animator runs.
						snapshotState.preview.setAlpha(0.0f);
					}
					filterMenuHolder.currentState.expandLayout.setExpand(true);
					filterMenuHolder.currentState.detailSlider.setDetailType(detailType);
					filterMenuHolder.currentState.detailSlider.setFilterName(type);
					filterMenuHolder.currentState.detailSlider.setValues(range, defaultValue, currentValue, step);
					filterDetailController.updateSliderPositions();
					// bitmap is non-null only when the detail type changed while the panel was
					// expanded.
					if (bitmap != null) {
						FilterMenuV2Presenter2 previewPresenter = filterMenuHolder.controller;
						// Any previous animator is passed through the predicate and action before
						// the reference is replaced.
						Optional.ofNullable(previewPresenter.previewAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
						previewPresenter.previewAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
						// Linear 0 to 1 over 150 ms.
						previewPresenter.previewAnimator.setDuration(150L);
						ComposeMath.setLinearInterpolator(previewPresenter.previewAnimator);
						previewPresenter.previewAnimator.addUpdateListener(new AlphaUpdateListener(previewPresenter, 5));
						previewPresenter.previewAnimator.addListener(new VisibilityAnimatorListener(previewPresenter, 8));
						previewPresenter.previewAnimator.start();
					}
					FilterDetailBaseBinding latestState = filterMenuHolder.currentState;
					// Visibility 0 is View.VISIBLE. The list update is posted so it runs after the
					// current layout pass.
					if (latestState != null && latestState.detailList.getVisibility() == 0) {
						filterMenuHolder.currentState.detailList.post(new androidx.core.content.res.a_2(filterDetailController, detailType, 14));
					}
					FilterMenuV2Presenter filterMenuV2Presenter = (FilterMenuV2Presenter) filterMenuHolder.getState();
					int facing = ((CameraSettings) filterMenuV2Presenter.settings3).getFacing();
					boolean isVideoSize = ((Camera) filterMenuV2Presenter.activity).captureCapability.resolution.isVideoSize();
					MenuItemMap menuItemMap = SettingRegistry.settingMapA;
					// facing 0 selects the BACK IDs, and isVideoSize selects VIDEO over PHOTO.
					// detailType 1 maps to color temperature, 2 to contrast, 3 to saturation, 4 to
					// grain, and any other value to strength.
					SaLogUtil.sendDetailString(facing == 0 ? isVideoSize ? detailType != 1 ? detailType != 2 ? detailType != 3 ? detailType != 4 ? SaLogEventId.FILTER_DETAIL_BACK_VIDEO_STRENGTH : SaLogEventId.FILTER_DETAIL_BACK_VIDEO_GRAIN : SaLogEventId.FILTER_DETAIL_BACK_VIDEO_SATURATION : SaLogEventId.FILTER_DETAIL_BACK_VIDEO_CONTRAST : SaLogEventId.FILTER_DETAIL_BACK_VIDEO_COLOR_TEMPERATURE : detailType != 1 ? detailType != 2 ? detailType != 3 ? detailType != 4 ? SaLogEventId.FILTER_DETAIL_BACK_PHOTO_STRENGTH : SaLogEventId.FILTER_DETAIL_BACK_PHOTO_GRAIN : SaLogEventId.FILTER_DETAIL_BACK_PHOTO_SATURATION : SaLogEventId.FILTER_DETAIL_BACK_PHOTO_CONTRAST : SaLogEventId.FILTER_DETAIL_BACK_PHOTO_COLOR_TEMPERATURE : isVideoSize ? detailType != 1 ? detailType != 2 ? detailType != 3 ? detailType != 4 ? SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_STRENGTH : SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_GRAIN : SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_SATURATION : SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_CONTRAST : SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_COLOR_TEMPERATURE : detailType != 1 ? detailType != 2 ? detailType != 3 ? detailType != 4 ? SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_STRENGTH : SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_GRAIN : SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_SATURATION : SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_CONTRAST : SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_COLOR_TEMPERATURE, type);
					return;
				}
				return;
			case 4:
				MeteringRectangle meteringRectangle = (MeteringRectangle) this.first;
				Rect activeArrayRect = (Rect) this.second;
				int afState = this.index;
				ActionCallback actionCallback = (ActionCallback) obj;
				Rect afRect = meteringRectangle.getRect();
				AeAfManager aeAfManager = (AeAfManager) actionCallback;
				// AF states are ignored unless tracking AF is running.
				if (aeAfManager.isPriveZaRunning()) {
					// State 1 resets tracking AF. State 2 marks focusing and moves the overlay.
					// States 3 and 4 mark not focused. Other states do nothing.
					if (afState != 1) {
						if (afState != 2) {
							if (afState == 3 || afState == 4) {
								aeAfManager.setFocusState(FocusLockState.TRACKING_AF_NOT_FOCUSED);
								return;
							}
							return;
						}
						aeAfManager.setFocusState(FocusLockState.TRACKING_AF_FOCUSING);
						PriveZaController priveZaController = aeAfManager.priveZaController;
						if (priveZaController != null) {
							PriveZaStateListener priveZaStateListener = priveZaController.stateListener;
							CameraContext cameraContext = priveZaController.cameraContext;
							CameraSession cameraSession = priveZaController.cameraSession;
							CameraStatus cameraStatus = CameraStatus.PREVIEWING;
							CommonEngine commonEngine = (CommonEngine) cameraSession;
							// The overlay is hidden whenever the camera is not previewing.
							if (commonEngine.cameraStatus.equals(cameraStatus)) {
								Camera camera = (Camera) cameraContext;
								RecordingState recordingState;
								// While recording is in a steady state, the overlay is hidden.
								// During the starting, stopping and cancelling transitions, it is
								// still drawn.
								if (camera.isRecording() && (recordingState = commonEngine.recorder.state) != RecordingState.STARTING && recordingState != RecordingState.STOPPING && recordingState != RecordingState.CANCELLING) {
									((PriveZaView) priveZaStateListener).hide();
									return;
								}
								if (priveZaController.enabled) {
									// Map the sensor-space AF region into preview coordinates
									RectF rectF = new RectF(afRect);
									// Two mappings are needed: sensor space to preview size, then
									// the preview matrix into view space.
									android.graphics.Matrix matrix = CameraUtil.createTransformMatrix(activeArrayRect, commonEngine.getSensorOrientation(), camera.previewManager.getPreviewSize());
									matrix.mapRect(rectF);
									camera.previewManager.getPreviewMatrix().mapRect(rectF);
									PriveZaView priveZaView = (PriveZaView) priveZaStateListener;
									// On first becoming visible in crosshair mode, the indicator
									// is refreshed as well.
									if (priveZaView.getVisibility() != 0) {
										priveZaView.setVisibility(0);
										PriveZaController controller = (PriveZaController) priveZaView.controller;
										if (((PriveZaView) controller.stateListener).crosshairMode) {
											((Camera) controller.cameraContext).getLayerManager().getKeyScreenLayerManager().getIndicatorManager().updatePriveZaIndicator();
										}
									}
									// Crosshair mode only moves the two lines to the region's
									// center. The rectangle size is not touched.
									if (priveZaView.crosshairMode) {
										if (priveZaView.crosshairVisible) {
											priveZaView.binding.verticalLine.setVisibility(0);
											priveZaView.binding.horizontalLine.setVisibility(0);
											priveZaView.binding.verticalLine.setTranslationX(rectF.centerX());
											priveZaView.binding.horizontalLine.setTranslationY(rectF.centerY());
											return;
										}
										return;
									}
									int width = Math.round(rectF.width());
									int height = Math.round(rectF.height());
									int minSize = priveZaView.minSize;
									// If either side is below minSize, both sides become minSize.
									// For example, 40x200 with minSize 60 becomes 60x60.
									if (width < minSize || height < minSize) {
										width = minSize;
										height = width;
									}
									ViewGroup.LayoutParams layoutParams = priveZaView.binding.focusRect.getLayoutParams();
									layoutParams.width = width;
									layoutParams.height = height;
									priveZaView.binding.focusRect.setLayoutParams(layoutParams);
									// The rectangle is anchored at the mapped top-left corner, so
									// a square enlarged to minSize grows right and down rather
									// than around the center.
									priveZaView.binding.focusRect.setTranslationX(rectF.left);
									priveZaView.binding.focusRect.setTranslationY(rectF.top);
									priveZaView.binding.focusRect.setVisibility(0);
									return;
								}
								return;
							}
							((PriveZaView) priveZaStateListener).hide();
						}
						return;
					}
					aeAfManager.resetPriveZa();
					return;
				}
				return;
			case 5:
				BokehEventHandler bokehHandler = (BokehEventHandler) this.first;
				BokehFocusedRectWithPet[] focusedRects = (BokehFocusedRectWithPet[]) this.second;
				int focusId = this.index;
				// A null array clears both lists, but the presenter is still updated.
				if (focusedRects != null) {
					ArrayList focusRectList = new ArrayList();
					ArrayList petRectList = new ArrayList();
					int length = focusedRects.length;
					for (int i = 0; i < length; i++) {
						BokehFocusedRectWithPet focusedRect = focusedRects[i];
						int category = focusedRect.category;
						Rect bounds = focusedRect.focusedRect;
						// Category 2 goes to the focus list and category 10 to the pet list. All
						// other categories are dropped. Rects are copied into new objects.
						if (category == 2) {
							focusRectList.add(new Rect(bounds));
						} else if (category == 10) {
							petRectList.add(new Rect(bounds));
						}
					}
					int focusCount = focusRectList.size();
					int petCount = petRectList.size();
					Rect[] focusRectArray = (Rect[]) focusRectList.toArray(new Rect[focusCount]);
					Rect[] petRectArray = (Rect[]) petRectList.toArray(new Rect[petCount]);
					bokehHandler.focusedRects = com.samsung.context.sdk.samsunganalytics.internal.sender.b.C(bokehHandler.focusedRects, focusRectArray);
					bokehHandler.rectsCache = com.samsung.context.sdk.samsunganalytics.internal.sender.b.C(bokehHandler.rectsCache, petRectArray);
				} else {
					bokehHandler.focusedRects.clear();
					bokehHandler.rectsCache.clear();
				}
				((SingleBokehPortraitPresenter) obj).onSingleBokehInfoChanged(bokehHandler.focusedRects, bokehHandler.rectsCache, focusId);
				return;
			case 6:
				BokehEventHandler catchLightHandler = (BokehEventHandler) this.first;
				NormalizedRect[] normalizedRects = (NormalizedRect[]) this.second;
				int catchLightId = this.index;
				if (normalizedRects != null) {
					// Every entry is copied with no category filter. The pet list is left
					// untouched, and null is passed for it.
					Rect[] catchLightRects = new Rect[normalizedRects.length];
					for (int i = 0; i < normalizedRects.length; i++) {
						Rect sourceRect = normalizedRects[i].getRect();
						catchLightRects[i] = new Rect(sourceRect);
					}
					catchLightHandler.focusedRects = com.samsung.context.sdk.samsunganalytics.internal.sender.b.C(catchLightHandler.focusedRects, catchLightRects);
				} else {
					catchLightHandler.focusedRects.clear();
				}
				((SingleBokehPortraitPresenter) obj).onSingleBokehInfoChanged(catchLightHandler.focusedRects, null, catchLightId);
				return;
			case 7:
				MoreLinearListView listView = (MoreLinearListView) this.first;
				CameraCommand mode = (CameraCommand) this.second;
				int layoutPosition = this.index;
				MoreListAdapter moreListAdapter = (MoreListAdapter) obj;
				// indexOf is the item's current position. Dropping it where it already is does
				// nothing.
				int indexOf = moreListAdapter.items.indexOf(mode);
				if (indexOf == layoutPosition) {
					return;
				}
				int targetPosition = layoutPosition;
				// When an item moves down, its removal shifts later items up by one, so the target
				// is one less. For example, an item at 2 dropped at 5 ends up at 4.
				if (indexOf < layoutPosition) {
					targetPosition = layoutPosition - 1;
				}
				if (indexOf != targetPosition) {
					if (indexOf != targetPosition) {
						ArrayList modes = moreListAdapter.items;
						modes.add(targetPosition, (CameraCommand) modes.remove(indexOf));
						moreListAdapter.selectedPosition = targetPosition;
					}
					moreListAdapter.notifyItemMoved(indexOf, targetPosition);
					// The spoken position is 1-based.
					VoiceAssistantManager.speakNow(listView.getContext(), listView.getResources().getString(R.string.more_moved_to_mode_list_position, Integer.valueOf(targetPosition + 1)));
					return;
				}
				return;
			case 9:
				Context context = (Context) this.second;
				int dispatchId = this.index;
				((Handler) obj).post(new DispatchTask(dispatchId, context, (Intent) this.first));
				return;
			default:
				ShootingModeView modeView = (ShootingModeView) this.first;
				Rect widgetRect = (Rect) this.second;
				int heightVal = this.index;
				FloatingContainerWidget widget = (FloatingContainerWidget) obj;
				widget.setOrientation(modeView.orientation);
				// The widget is placed using the rect's bottom edge and index as the height.
				widget.postOrientation(widgetRect.bottom, heightVal);
				return;
		}
	}

	/**
	 * Generic constructor. The last argument is kind. It differs from the next one only in
	 * parameter order.
	 */
	public SwitchedConsumer(Object obj, int i, Object obj2, int i2) {
		this.kind = i2;
		this.first = obj;
		this.index = i;
		this.second = obj2;
	}

	public SwitchedConsumer(Object obj, Object obj2, int i, int i2) {
		this.kind = i2;
		this.first = obj;
		this.second = obj2;
		this.index = i;
	}
}
