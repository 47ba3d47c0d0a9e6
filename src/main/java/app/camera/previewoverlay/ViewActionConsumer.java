package app.camera.previewoverlay;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import animators.ActionConsumer;

import app.accessibility.delegate.FilterState;
import app.camera.ui.MultiAnimatorListener;
import app.interpolator.PresetPathInterpolator;

import com.samsung.vcore.sum.core.channel.SwitchConsumer;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.previewoverlay.PalmRectView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GridLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;

import filtermenu.FilterListAdapter;
import filtermenu.MyFilterExtractController;

import filterpicker.FilterImagePickerAdapter;
import filterpicker.LoadRequest;
import filterpicker.ThumbnailLoader;

import imageprocess.ImageProcessQueue;
import imageprocess.ImageProcessTask;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import quicksetting.QuickSettingAnimatorListener;
import quicksetting.QuickSettingViewHolder;
import quicksetting.TranslationUpdateListener;

// Consumer whose action is selected by an int discriminator
public final class ViewActionConsumer implements Consumer {

    public final int kind;

    public ViewActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object object) {
        FilterState state;
        ImageProcessQueue imageProcessQueue;
        // Each case casts the argument to its own type, so the kind and the argument must match.
        // Every kind above 28 runs the default branch.
        switch (kind) {
            case 0:
                GridLineView gridLineView = (GridLineView) object;
                Rect emptyRect = PreviewOverlayLayerView.emptyRect;
                gridLineView.setVisibility(View.INVISIBLE);
                return;
            case 1:
                GuideLineView guideLineView = (GuideLineView) object;
                Rect emptyRect2 = PreviewOverlayLayerView.emptyRect;
                guideLineView.setVisibility(View.INVISIBLE);
                return;
            case 2:
                ((ObjectAnimator) object).cancel();
                return;
            case 3:
                GridLineView gridLineView2 = (GridLineView) object;
                // Hidden through the flag rather than visibility. invalidate() is needed for the
                // cleared flag to reach the screen.
                gridLineView2.visible = false;
                gridLineView2.invalidate();
                return;
            case 4:
                PalmRectView palmRectView = (PalmRectView) object;
                palmRectView.setVisibility(View.GONE);
                // Clears the offset so the next time the view is shown it starts untranslated.
                palmRectView.setTranslationX(0.0f);
                palmRectView.setTranslationY(0.0f);
                return;
            case 5:
                ((ImageView) object).setVisibility(View.INVISIBLE);
                return;
            case 6:
                FilterImagePickerAdapter filterImagePickerAdapter = (FilterImagePickerAdapter) object;
                ThumbnailLoader loader = filterImagePickerAdapter.imageLoader;
                // Full teardown, unlike kinds 7 and 8: pending requests are cancelled, the
                // executor is stopped and the cache is emptied.
                loader.released = true;
                ConcurrentHashMap.KeySetView pendingRequests = loader.pendingRequests;
                for (LoadRequest request : (ConcurrentHashMap.KeySetView<LoadRequest, ?>) pendingRequests) {
                    request.cancel();
                }
                pendingRequests.clear();
                loader.executor.shutdownNow();
                // The cache and cacheSize are cleared under the same lock so they change together.
                synchronized (loader.cache) {
                    loader.cache.clear();
                    loader.cacheSize = 0;
                }
                return;
            case 7:
                FilterImagePickerAdapter filterImagePickerAdapter2 = (FilterImagePickerAdapter) object;
                ConcurrentHashMap.KeySetView pendingRequests2 = filterImagePickerAdapter2.imageLoader.pendingRequests;
                // Cancels pending loads only. The loader stays usable afterwards.
                for (LoadRequest request : (ConcurrentHashMap.KeySetView<LoadRequest, ?>) pendingRequests2) {
                    request.cancel();
                }
                pendingRequests2.clear();
                return;
            case 8:
                FilterImagePickerAdapter filterImagePickerAdapter3 = (FilterImagePickerAdapter) object;
                ConcurrentHashMap.KeySetView pendingRequests3 = filterImagePickerAdapter3.imageLoader.pendingRequests;
                for (LoadRequest request : (ConcurrentHashMap.KeySetView<LoadRequest, ?>) pendingRequests3) {
                    request.cancel();
                }
                pendingRequests3.clear();
                // Also clears the selection after cancelling pending loads.
                filterImagePickerAdapter3.setSelection(null, false);
                return;
            case 9:
                ((FilterListAdapter) object).myFilterThumbnail = null;
                return;
            case 10:
                ((Button) object).setBackground(null);
                return;
            case 11:
                FilterImagePickerAdapter adapter = (FilterImagePickerAdapter) object;
                if (adapter.showProgress) {
                    adapter.showProgress = false;
                    // indexOfUri returns -1 when the selected uri is no longer listed. In that
                    // case no row is rebound.
                    int indexOfUri = adapter.indexOfUri(adapter.selectedUri);
                    if (indexOfUri != -1) {
                        adapter.notifyItemChanged(indexOfUri, FilterImagePickerAdapter.PAYLOAD_SELECTION);
                    }
                }
                return;
            case 12:
                ((View) object).setVisibility(View.VISIBLE);
                return;
            case 13:
                ((ImageView) object).setVisibility(View.VISIBLE);
                return;
            case 14:
                ((View) object).setVisibility(View.INVISIBLE);
                return;
            case 15:
                ((ImageView) object).setVisibility(View.VISIBLE);
                return;
            case 16:
                ((ImageView) object).setVisibility(View.INVISIBLE);
                return;
            case 17:
                state = (FilterState) object;
                state.hidden = false;
                return;
            case 18:
                state = (FilterState) object;
                state.hidden = false;
                return;
            case 19:
                ((MyFilterExtractController) object).cancelExtract();
                return;
            case 20:
                ((Drawable) object).setAlpha(255);
                return;
            case 21:
                ((Drawable) object).setAlpha(0);
                return;
            case 22:
                QuickSettingViewHolder quickSettingViewHolder = (QuickSettingViewHolder) object;
                Context context = quickSettingViewHolder.adapter.context;
                // Negated so the first animator moves in the negative direction. The second
                // animator brings the offset back to 0 over the same duration.
                float dimension = -context.getResources().getDimension(R.dimen.quick_setting_indicator_action_animation_translation);
                Animator[] animatorArr = new Animator[2];
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, dimension);
                animatorArr[0] = ofFloat;
                ofFloat.setDuration(context.getResources().getInteger(R.integer.animation_duration_indicator_action_translation));
                ofFloat.addUpdateListener(new TranslationUpdateListener(quickSettingViewHolder, 0));
                ofFloat.setInterpolator(new PresetPathInterpolator(0.17f, 0.17f, 0.67f, 1.0f));
                ValueAnimator ofFloat2 = ValueAnimator.ofFloat(-context.getResources().getDimension(R.dimen.quick_setting_indicator_action_animation_translation), 0.0f);
                animatorArr[1] = ofFloat2;
                ofFloat2.setDuration(context.getResources().getInteger(R.integer.animation_duration_indicator_action_translation));
                ofFloat2.addUpdateListener(new TranslationUpdateListener(quickSettingViewHolder, 1));
                ofFloat2.setInterpolator(new PresetPathInterpolator(1));
                AnimatorSet animatorSet = new AnimatorSet();
                // The animators play one after the other: out first, then back.
                animatorSet.playSequentially(animatorArr);
                animatorSet.addListener(new MultiAnimatorListener(animatorSet));
                animatorSet.start();
                return;
            case 23:
                QuickSettingView.requestItemAccessibilityFocusStatic((RecyclerView.ViewHolder) object);
                return;
            case 24:
                Optional.ofNullable(((QuickSettingViewHolder) object).attentionAnimator).ifPresent(new ActionConsumer(14));
                return;
            case 25:
                QuickSettingViewHolder quickSettingViewHolder2 = (QuickSettingViewHolder) object;
                ValueAnimator valueAnimator = quickSettingViewHolder2.attentionAnimator;
                // Only a running attention animator is adjusted.
                if (valueAnimator == null || !valueAnimator.isRunning()) {
                    return;
                }
                ValueAnimator valueAnimator2 = quickSettingViewHolder2.attentionAnimator;
                int i = quickSettingViewHolder2.animationStep;
                // The repeat count is always made odd: step 3 stays 3, and step 4 becomes 5.
                if (i % 2 == 1) {
                    valueAnimator2.setRepeatCount(i);
                    return;
                } else {
                    valueAnimator2.setRepeatCount(i + 1);
                    return;
                }
            case 26:
                QuickSettingViewHolder quickSettingViewHolder3 = (QuickSettingViewHolder) object;
                Context context2 = quickSettingViewHolder3.adapter.context;
                quickSettingViewHolder3.startAttentionAnimation(context2.getResources().getInteger(R.integer.animation_duration_quick_setting_attention_translation), new PresetPathInterpolator(3));
                return;
            case 27:
                QuickSettingAnimatorListener.requestAccessibilityFocus((RecyclerView.ViewHolder) object);
                return;
            case 28:
                imageProcessQueue = (ImageProcessQueue) object;
                // A null executor means the queue is not running, so the call only logs and
                // changes no state.
                if (imageProcessQueue.executor == null) {
                    Log.w(imageProcessQueue.tag, "postponeProcessingForSave : Queue is not running.");
                    return;
                }
                // Pending is emptied first, so afterwards it holds only the tasks moved by this
                // call.
                imageProcessQueue.pending.clear();
                imageProcessQueue.stopped = true;
                for (Runnable runnable : imageProcessQueue.executor.getQueue()) {
                    // Every queued runnable must be an ImageProcessTask, or this cast throws.
                    ImageProcessTask task = (ImageProcessTask) runnable;
                    if (task.filterType.isPostponable()) {
                        // A postponable task leaves the executor queue and the id set and is kept
                        // in pending. Non-postponable tasks stay queued.
                        imageProcessQueue.pending.add(runnable);
                        imageProcessQueue.executor.remove(runnable);
                        imageProcessQueue.pendingIds.remove(task.taskName);
                    }
                }
                Log.i(imageProcessQueue.tag, "postponeProcessingForSave list : " + imageProcessQueue.pending.size());
                return;
            default:
                imageProcessQueue = (ImageProcessQueue) object;
                if (imageProcessQueue.executor == null) {
                    Log.w(imageProcessQueue.tag, "restartPostponedProcessing : Queue is not running.");
                    return;
                }
                // Reverses kind 28: clears stopped, then hands each pending task to SwitchConsumer
                // kind 28.
                imageProcessQueue.stopped = false;
                imageProcessQueue.pending.forEach(new SwitchConsumer(imageProcessQueue, 28));
                return;
        }
    }
}
