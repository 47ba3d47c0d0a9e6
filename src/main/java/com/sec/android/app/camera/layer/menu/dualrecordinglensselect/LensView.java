/*
 * A selectable lens tile for dual-recording lens selection: it inflates its layout through data
 * binding and keeps the chosen command, lens type, orientation and selection state in public
 * fields. bind fills in the command, the label and the base spoken description, which
 * updateContentDescription later extends. setOrientation stores the angle that applySize and
 * updateBackground read, so it should be called before them. setLensSelected fades the center and
 * top icons in or out, while animateShow and animateScale drive the tile's own scale.
 */
package com.sec.android.app.camera.layer.menu.dualrecordinglensselect;

import app.accessibility.delegate.SwitchPredicate;

import app.animation.AnimatorDispatchListener;
import app.animation.OutlineProvider;
import app.animation.SwitchTouchListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import app.camera.settings.CameraCommand;
import app.camera4.ShootingModeTable;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import app.databinding.ImageFrameBinding;
import app.interpolator.PresetPathInterpolator;
import animators.ActionConsumer;

import java.util.Optional;

public class LensView extends FrameLayout {
    public static final int DEFAULT_INDEX = 0;
    public CameraCommand commandId;
    public String contentDescription;
    public final ImageFrameBinding binding;
    public int lensType;
    /**
     * Angle in degrees; the branches in this class test for 0, 90 and -90.
     */
    public int orientation;
    /**
     * Backs isSelected, so that method reports setLensSelected rather than View.setSelected.
     */
    public boolean selected;
    public int showAnimationDelay;
    /**
     * Most recent scale animator; each animateScale call replaces it.
     */
    public ValueAnimator scaleAnimator;

    public LensView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater from = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(from, R.layout.dual_recording_v2_lens_view, this, true,
                DataBindingUtil.getDefaultComponent());
        setClipChildren(false);
        setOnTouchListener(new SwitchTouchListener(this, 6));
    }

    public final void animateScale(float targetScale, int duration) {
        Optional.ofNullable(scaleAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        // Starting from the current scaleX lets an interrupted animation carry on without a jump,
        // e.g. from 0.8 toward a new target of 1.0.
        scaleAnimator = ValueAnimator.ofFloat(getScaleX(), targetScale);
        scaleAnimator.setDuration(duration);
        scaleAnimator.setInterpolator(new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f));
        // Each frame scales the view evenly on both axes.
        scaleAnimator.addUpdateListener(animation -> {
            float scale = (Float) animation.getAnimatedValue();
            setScaleX(scale);
            setScaleY(scale);
        });
        scaleAnimator.start();
    }

    /**
     * Sizes the bottom icon to the rect, then scales it so its drawn size matches a dimension
     * resource; e.g. a 200 px wide rect with a 100 px dimension gives scaleX 0.5. At orientation 0
     * the height dimension drives X and the width dimension drives Y; any other orientation uses
     * the landscape dimensions.
     */
    public final void applySize(Rect rect) {
        ViewGroup.LayoutParams layoutParams = binding.bottomIcon.getLayoutParams();
        layoutParams.width = rect.width();
        layoutParams.height = rect.height();
        binding.bottomIcon.setLayoutParams(layoutParams);
        if (orientation == 0) {
            binding.bottomIcon.setScaleX(getResources().getDimension(R.dimen.dual_recording_v2_lens_select_view_lens_view_height) / rect.width());
            binding.bottomIcon.setScaleY(getResources().getDimension(R.dimen.dual_recording_v2_lens_select_view_lens_view_width) / rect.height());
        } else {
            binding.bottomIcon.setScaleX(getResources().getDimension(R.dimen.dual_recording_v2_lens_select_view_lens_view_preview_landscape_width) / rect.width());
            binding.bottomIcon.setScaleY(getResources().getDimension(R.dimen.dual_recording_v2_lens_select_view_lens_view_preview_landscape_height) / rect.height());
        }
    }

    public final void fadeIn(ImageView imageView) {
        imageView.setAlpha(0.0f);
        imageView.setVisibility(View.VISIBLE);
        // No start() is needed because a ViewPropertyAnimator begins on its own; withLayer uses a
        // hardware layer only while it runs.
        imageView.animate().withLayer().alpha(1.0f).setDuration(getResources().getInteger(R.integer.dual_recording_lens_view_click_animation_duration)).setInterpolator(new LinearInterpolator());
    }

    public final void fadeOut(ImageView imageView) {
        // Uses the same duration as fadeIn, does not change visibility itself, and attaches a
        // listener tied to the image view.
        com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(imageView.animate().withLayer().alpha(0.0f).setDuration(getResources().getInteger(R.integer.dual_recording_lens_view_click_animation_duration))).setListener(new AnimatorDispatchListener(imageView, 5));
    }

    /**
     * Picks the top icon background from four drawables by mode and role. In split mode the icon
     * is counter-rotated, 90 giving -90 and -90 giving 90; orientation 0 and PiP mode leave any
     * earlier rotation in place.
     */
    public final void updateBackground(boolean primary, boolean pipMode) {
        int drawableId;
        int i;
        if (pipMode) {
            drawableId = primary ? R.drawable.dual_rec_ic_main_lens : R.drawable.dual_rec_ic_pip_lens;
        } else {
            drawableId = primary ? R.drawable.dual_rec_ic_split_lens_down : R.drawable.dual_rec_ic_split_lens_up;
            i = this.orientation;
            if (i == 90) {
                binding.topIcon.setRotation(-90.0f);
            } else if (i == -90) {
                binding.topIcon.setRotation(90.0f);
            }
        }
        binding.topIcon.setBackground(AppCompatResources.getDrawable(getContext(), drawableId));
    }

    public final void updateContentDescription(boolean primary, boolean showPosition, boolean pipMode, boolean announce) {
        int positionResId;
        String string = this.contentDescription;
        if (showPosition) {
            // In PiP mode primary selects the full_screen string and otherwise picture_in_picture;
            // in split mode primary selects lower_screen and otherwise upper_screen.
            positionResId = pipMode ? primary ? R.string.dual_recording_v2_lens_full_screen : R.string.dual_recording_v2_lens_picture_in_picture : primary ? R.string.dual_recording_v2_lens_lower_screen : R.string.dual_recording_v2_lens_upper_screen;
            // Joins the base description from bind, a space and the formatted position phrase.
            string = androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(string, " ").append(getContext().getString(R.string.dual_recording_v2_lens_description_on, getContext().getString(positionResId))).toString();
        }
        setContentDescription(string);
        if (announce) {
            VoiceAssistantManager.speakTtsAllAtOnce(getContext(), string);
        }
    }

    /**
     * Pops the tile from zero to full scale after showAnimationDelay ms, so setShowAnimationDelay
     * must come first; a listener receives this view.
     */
    public final void animateShow() {
        setScaleX(0.0f);
        setScaleY(0.0f);
        animate().withLayer().scaleX(1.0f).scaleY(1.0f).setStartDelay(showAnimationDelay).setListener(new AnimatorDispatchListener(this, 4)).setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)).setDuration(getResources().getInteger(R.integer.dual_recording_lens_view_show_animation_duration));
    }

    /**
     * A false mirrored flag does not reset rotationY, so a tile rebound after being mirrored stays
     * flipped; the frame layout is clipped to this view's outline provider.
     */
    public final void bind(int lensType, CameraCommand cameraCommand, boolean mirrored) {
        commandId = cameraCommand;
        this.lensType = lensType;
        // Reads commandId through the getter, so it must be assigned above first; the mode title
        // becomes both the label and the base description.
        String string = getContext().getResources().getString(ShootingModeTable.getModeInfo(getCommandId()).getTitleRes());
        contentDescription = string;
        setContentDescription(string);
        TextView textView = binding.label;
        View view = binding.frameLayout;
        textView.setText(contentDescription);
        View iconView = binding.bottomIcon;
        iconView.setTooltipText(null);
        if (mirrored) {
            iconView.setRotationY(180.0f);
        }
        view.setOutlineProvider(new OutlineProvider(this, 2));
        view.setClipToOutline(true);
    }

    public CameraCommand getCommandId() {
        return commandId;
    }

    public int getLensType() {
        return lensType;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    public void setBitmap(Bitmap bitmap) {
        binding.bottomIcon.setImageBitmap(bitmap);
    }

    /**
     * Does not compare with the current state, so a repeat call replays the fade, and fadeIn
     * restarts from alpha 0.
     */
    public void setLensSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            fadeIn(binding.centerIcon);
            fadeIn(binding.topIcon);
        } else {
            fadeOut(binding.centerIcon);
            fadeOut(binding.topIcon);
        }
    }

    /**
     * Only 0 and -90 rotate the frame, to 90 and 180 degrees; other values such as 90 keep the
     * previous rotation but are still stored.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == 0) {
            binding.frameLayout.setRotation(90.0f);
        } else if (orientation == -90) {
            binding.frameLayout.setRotation(180.0f);
        }
    }

    public void setShowAnimationDelay(int delay) {
        showAnimationDelay = delay;
    }
}
