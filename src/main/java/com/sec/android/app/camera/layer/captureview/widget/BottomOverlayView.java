/*
 * Fills a bottom overlay for a captured item with either a media-type indicator or a playback
 * control, chosen by a CaptureOverlayType. setType stores the type, fills the matching child from
 * the item's MediaItemInfo and hides the playback control when it is not used. It then calls
 * updateIndicatorVisibility. That method shows the indicator only for MEDIA_INDICATOR when the
 * indicator's hasDrawable flag, set in setType, is true and the width is not narrow.
 */
package com.sec.android.app.camera.layer.captureview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import bindings.CaptureBottomOverlayBinding;

import com.sec.android.app.camera.R;

import java.util.Locale;

import media.MediaItemInfo;

import model.MediaFileType;
import model.MediaInfoState;

import overlay.CaptureOverlayType;

public class BottomOverlayView extends ConstraintLayout {
    public final CaptureBottomOverlayBinding binding;
    public CaptureOverlayType type = CaptureOverlayType.NONE;

    public BottomOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.binding = (CaptureBottomOverlayBinding) DataBindingUtil.inflate(
                inflater, R.layout.widget_capture_view_bottom_overlay_view, this, true);
    }

    public PlaybackControlView getPlaybackControlView() {
        return binding.playbackControlView;
    }

    public CaptureOverlayType getType() {
        return type;
    }

    public void setType(CaptureOverlayType type, MediaInfoState mediaInfoState, boolean isNarrowWidthState) {
        Log.d("BottomOverlayView", "setType, type : " + type + ", isNarrowWidthState : " + isNarrowWidthState);
        this.type = type;
        // The branches are chosen by ordinal position, so reordering the enum constants changes
        // which branch runs.
        switch (type.ordinal()) {
            case 1: {
                // The cast requires mediaInfoState to be a MediaItemInfo; any other subtype throws
                // ClassCastException.
                MediaItemInfo mediaItemInfo = (MediaItemInfo) mediaInfoState;
                MediaFileType fileType = mediaItemInfo.fileType;
                MediaTypeIndicator indicator = binding.mediaTypeIndicator;
                // RAW files show a text label with no icon, yet hasDrawable is still set to true,
                // so the label stays visible.
                if (fileType == MediaFileType.IMAGE_RAW) {
                    indicator.hasDrawable = true;
                    indicator.setCompoundDrawablesRelative(null, null, null, null);
                    indicator.setText(indicator.getResources().getString(R.string.capture_view_item_type_raw));
                } else {
                    Drawable icon = fileType.getIcon(getContext(), mediaItemInfo.count);
                    if (icon != null) {
                        int count = mediaItemInfo.count;
                        indicator.hasDrawable = true;
                        // Scale the icon to the indicator height, keeping its aspect ratio
                        int iconHeight = indicator.iconHeight;
                        // The icon is scaled to the indicator height, and its width keeps the
                        // icon's aspect ratio. The product is computed in int before the float
                        // division. For example, an icon of 40x20 with iconHeight 30 gives a width
                        // of round(1200 / 20) = 60.
                        icon.setBounds(0, 0,
                                Math.round((float) (icon.getIntrinsicWidth() * iconHeight) / icon.getIntrinsicHeight()),
                                iconHeight);
                        indicator.setCompoundDrawablesRelative(icon, null, null, null);
                        // A count is shown only when it is above 1, formatted for the default
                        // locale; otherwise the text is empty.
                        indicator.setText(count > 1 ? String.format(Locale.getDefault(), "%d", count) : "");
                    } else {
                        // Without an icon, hasDrawable is false, so updateIndicatorVisibility
                        // hides the indicator.
                        indicator.hasDrawable = false;
                        indicator.setCompoundDrawablesRelative(null, null, null, null);
                        indicator.setText("");
                    }
                }
                binding.playbackControlView.setVisibility(GONE);
                break;
            }
            case 2: {
                binding.playbackControlView.setVisibility(VISIBLE);
                PlaybackControlView playbackControlView = binding.playbackControlView;
                MediaItemInfo mediaItemInfo = (MediaItemInfo) mediaInfoState;
                // The position starts at 0. The duration is converted with integer division, so
                // 2500 ms becomes 2 seconds.
                playbackControlView.binding.playbackTextView.setTime(0, mediaItemInfo.videoInfo.durationMs / 1000);
                playbackControlView.playToPauseAnimationResId = mediaItemInfo.fileType.getPlayToPauseAnimationResId();
                playbackControlView.updatePlayButton(true, false);
                break;
            }
            default:
                binding.playbackControlView.setVisibility(GONE);
                break;
        }
        // This runs after the switch, so visibility reflects the type that was just stored.
        updateIndicatorVisibility(isNarrowWidthState);
    }

    public void updateIndicatorVisibility(boolean isNarrowWidthState) {
        if (type == CaptureOverlayType.MEDIA_INDICATOR) {
            binding.mediaTypeIndicator.setVisibility(binding.mediaTypeIndicator.hasDrawable && !isNarrowWidthState
                    ? VISIBLE : GONE);
        } else {
            binding.mediaTypeIndicator.setVisibility(GONE);
        }
    }
}
