package camera.dialer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.Rational;
import android.widget.ImageView;

import androidx.compose.remote.player.view.accessibility.platform.AndroidxRemoteComposeTouchHelper;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.delegate.ModeInfo;
import app.camera.control.PanoramaEngineCallbacks;
import app.camera.portrait.BokehGuideView;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera2.CameraSettingsManager;
import app.camera2.ImageUtils2;
import app.dispatch3.ScanManager;
import app.panorama.GuideState;
import app.panorama.PanoramaManager;
import app.panorama.PanoramaModeLayer;
import app.panorama.PanoramaPresenter2;
import app.panorama.PanoramaView;
import app.panorama.RecordingState;
import app.portrait.bokeh.BokehItemAdapter;
import app.portrait.bokeh.BokehItemViewHolder;
import app.qr.QrPresenter2;
import morelist.MoreListAdapter;
import elrelia.save.ProcessorProgressListener;

import com.samsung.android.camera.core2.util.DngUtils;
import com.samsung.android.imagetranslation.data.LttOcrResult;
import com.samsung.android.livetranslation.util.OcrDataToSceneTextConverter;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.interfaces.CaptureResultNotifier;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Dispatches on actionId. The target and the int argument are fixed when the consumer is built,
 * and the value handed to accept() is the per-call input. Each case casts both to the types it
 * expects, so a mismatched pair throws ClassCastException.
 */
public final class ActionConsumer implements Consumer
{
    public final int actionId;
    public final int argument;
    public final Object target;

    /**
     * The parameter order (target, argument, actionId) differs from the field order. Keep it when
     * adding cases.
     */
    public ActionConsumer(Object obj, int arg, int type) {
        this.actionId = type;
        this.target = obj;
        this.argument = arg;
    }

    @Override
    public final void accept(Object obj) 
    {
        Object obj2 = this.target;
        int arg = this.argument;
        int i = this.actionId;
        // Any id outside 0..12 falls through to the default bokeh-bind branch. Case 12 relies on
        // this by building consumers with id 13.
        switch (i)
        {
            case 0: {
                AbstractDialer dia = (AbstractDialer) obj2;
                // The argument is a step relative to the dialer's offset. For example, offset 10
                // and argument 5 report position 15.
                int val = dia.valueOffset + arg;
                ScrollListener listener = (ScrollListener) obj;
                listener.onPositionChanged(val);
                break;
            }
            case 1: {
                DngUtils.DngMetadata dngMeta = (DngUtils.DngMetadata) obj2;
                Rational rational = (Rational) obj;
                DngUtils.f(dngMeta, arg, rational);
                break;
            }
            case 2: {
                OcrDataToSceneTextConverter converter = (OcrDataToSceneTextConverter) obj2;
                LttOcrResult.BlockInfo blockInfo = (LttOcrResult.BlockInfo) obj;
                OcrDataToSceneTextConverter.a(converter, arg, blockInfo);
                break;
            }
            case 3: {
                AndroidxRemoteComposeTouchHelper touchHelper = (AndroidxRemoteComposeTouchHelper) obj2;
                Integer num = (Integer) obj;
                AndroidxRemoteComposeTouchHelper.a(touchHelper, arg, num);
                break;
            }
            case 5: {
                ScanManager scanManager = (ScanManager) obj2;
                int mCount = arg;
                CaptureResultNotifier notifier = (CaptureResultNotifier) obj;
                // The argument is the total count. The processed count is read from the repository
                // when this runs, not when the consumer was built.
                int processedCount = scanManager.repository.getProcessedCount();
                ((ProcessorProgressListener) notifier).onProcessorProgressed(mCount, processedCount);
                break;
            }
            case 6: {
                QrPresenter2 qrPresenter = (QrPresenter2) obj2;
                int numToSet = arg;
                Bitmap qrBitmap = (Bitmap) obj;
                // The argument is the rotation passed to rotateBitmap. The QR image view shows the
                // rotated copy.
                Bitmap rotatedBitmap = ImageUtils2.rotateBitmap(qrBitmap, numToSet);
                qrPresenter.binding.imageView.setImageBitmap(rotatedBitmap);
                break;
            }
            case 7: {
                byte[] rawData = (byte[]) obj2;
                int cameraId = arg;
                PanoramaEngineCallbacks engineCallbacks = (PanoramaEngineCallbacks) obj;
                PanoramaManager manager = (PanoramaManager) engineCallbacks;
                RecordingState recordingState = RecordingState.STOPPING;
                // Frames are dropped while recording is stopping. For camera id 1 they are also
                // dropped while capturing.
                if (manager.captureState.equals(recordingState)) break;
                boolean isDualRear = cameraId == 1;
                if (isDualRear) {
                    RecordingState state = RecordingState.CAPTURING;
                    if (manager.captureState.equals(state)) break;
                }
                // Every camera id other than 1 takes the front path, and that id picks the third
                // argument to applyTransform.
                boolean isDualFront = !isDualRear;
                // Decoding may fail and return null. That case is logged below instead of drawn.
                Bitmap rawBitmap = com.bumptech.glide.c_2.s(rawData);
                Bitmap processedBitmap;
                if (rawBitmap == null) {
                    processedBitmap = null;
                } else {
                    processedBitmap = ImageUtils2.applyTransform(rawBitmap, 90, isDualFront);
                    // The rotated bitmap may be the same instance as the decoded one. The source
                    // is recycled only when a new bitmap was returned.
                    if (processedBitmap != rawBitmap) {
                        rawBitmap.recycle();
                    }
                }
                if (processedBitmap == null) {
                    Log.w("PanoramaManager", "handleDualLivePreviewData : Returned because failed to create RGBA data.");
                } else if (isDualRear) {
                    PanoramaPresenter2 presenter = (PanoramaPresenter2) manager.presenter;
                    // The rear path also requires guideState to be null. The front path below does
                    // not check it.
                    if (!presenter.isStartedFromPanoramaType && presenter.isDualPanoramaType() && presenter.guideState == null) {
                        CameraSettings cameraSettings = presenter.settings;
                        SettingKey panoType = SettingKey.PANORAMA_TYPE;
                        // Both paths act only when the effective PANORAMA_TYPE equals 1.
                        if (((CameraSettingsManager) cameraSettings).getEffectiveValue(panoType) == 1) {
                            PanoramaView view = presenter.view;
                            PanoramaModeLayer modeLayer = (PanoramaModeLayer) view;
                            DualPanoramaGuide dualGuide = modeLayer.binding.dualGuide;
                            GuideState currentState = dualGuide.captureState;
                            GuideState idleState = GuideState.IDLE;
                            if (currentState == idleState) {
                                int width = processedBitmap.getWidth();
                                int height = processedBitmap.getHeight();
                                // Width over height in float. For example, 1080x1920 gives 0.5625.
                                // A zero height yields Infinity or NaN, not an exception.
                                float ratio = (float) width / height;
                                dualGuide.rearRatio = ratio;
                                // The ratio is stored even when the image update is skipped while
                                // the guide returns to preview.
                                if (!dualGuide.isReturningToPreview()) {
                                    ImageView rearView = dualGuide.binding.rearImageView;
                                    rearView.clearAnimation();
                                    rearView.setAlpha(1.0f);
                                    rearView.setImageBitmap(processedBitmap);
                                    // 0 is View.VISIBLE.
                                    rearView.setVisibility(0);
                                }
                            }
                        }
                    }
                } else {
                    PanoramaPresenter2 presenter = (PanoramaPresenter2) manager.presenter;
                    if (!presenter.isStartedFromPanoramaType && presenter.isDualPanoramaType()) {
                        CameraSettings cameraSettings = presenter.settings;
                        SettingKey panoType = SettingKey.PANORAMA_TYPE;
                        if (((CameraSettingsManager) cameraSettings).getEffectiveValue(panoType) == 1) {
                            // Only the front path calls updateGuideIfNeeded.
                            presenter.updateGuideIfNeeded();
                            PanoramaView view = presenter.view;
                            PanoramaModeLayer modeLayer = (PanoramaModeLayer) view;
                            DualPanoramaGuide dualGuide = modeLayer.binding.dualGuide;
                            // The small front preview is refreshed on every frame, while
                            // frontImageView is updated only in IDLE.
                            ImageView frontView = dualGuide.binding.frontPreviewView;
                            frontView.clearAnimation();
                            frontView.setAlpha(1.0f);
                            frontView.setImageBitmap(processedBitmap);
                            frontView.setVisibility(0);
                            GuideState currentState = dualGuide.captureState;
                            GuideState idleState = GuideState.IDLE;
                            if (currentState == idleState) {
                                int width = processedBitmap.getWidth();
                                int height = processedBitmap.getHeight();
                                float ratio = (float) width / height;
                                dualGuide.frontRatio = ratio;
                                if (!dualGuide.isReturningToPreview()) {
                                    dualGuide.binding.frontImageView.clearAnimation();
                                    dualGuide.binding.frontImageView.setAlpha(1.0f);
                                    dualGuide.binding.frontImageView.setImageBitmap(processedBitmap);
                                    dualGuide.binding.frontImageView.setVisibility(0);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 8: {
                CameraCommand command = (CameraCommand) obj2;
                int position = arg;
                MoreListAdapter listAdapter = (MoreListAdapter) obj;
                int errorDefault = MoreLinearListView.defaultValue;
                // Inserting only absent commands keeps duplicates out. Position must lie in
                // 0..size, or add() throws IndexOutOfBoundsException.
                boolean exists = listAdapter.items.contains(command);
                if (!exists) {
                    listAdapter.items.add(position, command);
                    listAdapter.selectedPosition = position;
                    listAdapter.notifyItemInserted(position);
                }
                break;
            }
            case 9: {
                WatermarkAlignmentPreference prefView = (WatermarkAlignmentPreference) obj2;
                int valueToSend = arg;
                Preference.OnPreferenceChangeListener listener = (Preference.OnPreferenceChangeListener) obj;
                // The argument is boxed to Integer as the new value, and the listener's boolean
                // result is ignored.
                listener.onPreferenceChange(prefView, valueToSend);
                break;
            }
            case 11: {
                BokehGuideView guideView = (BokehGuideView) obj2;
                int tagValue = arg;
                ImageView itemView = (ImageView) obj;
                Drawable bgDrawable = itemView.getBackground();
                GradientDrawable gradDrawable = (GradientDrawable) bgDrawable;
                Resources res = guideView.getResources();
                // The argument is used as the stroke color. The background must be a
                // GradientDrawable. The dimension is truncated, so 2.7px becomes a 2px stroke.
                float strokeWidth = res.getDimension(R.dimen.bokeh_effect_list_select_stroke_width);
                int strokeInt = (int) strokeWidth;
                gradDrawable.setStroke(strokeInt, tagValue);
                break;
            }
            case 12: {
                BokehEffectList effectList = (BokehEffectList) obj2;
                int newPosition = arg;
                RecyclerView.Adapter adapter = (RecyclerView.Adapter) obj;
                int emptyDefault = BokehEffectList.DEFAULT_POSITION;
                BokehItemAdapter itemAdapter = (BokehItemAdapter) adapter;
                // Rebinds both the old and the new selected holders. Positions that are off screen
                // have no holder and are skipped via Optional. selectedPosition itself is not
                // changed here.
                RecyclerView.ViewHolder oldHolder = effectList.findViewHolderForAdapterPosition(effectList.selectedPosition);
                BokehItemViewHolder oldVHolder = (BokehItemViewHolder) oldHolder;
                int oldPos = effectList.selectedPosition;
                Optional oldOpt = Optional.ofNullable(oldVHolder);
                ActionConsumer oldAction = new ActionConsumer(itemAdapter, oldPos, 13);
                oldOpt.ifPresent(oldAction);
                RecyclerView.ViewHolder newHolder = effectList.findViewHolderForAdapterPosition(newPosition);
                BokehItemViewHolder newVHolder = (BokehItemViewHolder) newHolder;
                Optional newOpt = Optional.ofNullable(newVHolder);
                ActionConsumer newAction = new ActionConsumer(itemAdapter, newPosition, 13);
                newOpt.ifPresent(newAction);
                break;
            }
            default: {
                BokehItemAdapter bokehAdapter = (BokehItemAdapter) obj2;
                int bindPosition = arg;
                BokehItemViewHolder holder = (BokehItemViewHolder) obj;
                // bindPosition must be a valid index into items, or get() throws.
                ModeInfo modeInfo = (ModeInfo) bokehAdapter.items.get(bindPosition);
                holder.bind(modeInfo);
                break;
            }
        }
    }
}
