/*
 * Answers the routines SDK's permission lookups for the camera's routine actions and conditions by
 * matching a tag string against a fixed list. Action tags come in a get and a set form per
 * setting, condition tags in one notify form, and both methods cover the same 17 settings. Every
 * tag found yields a RequiredPermissions built from two empty sets, and every other tag, null
 * included, yields null, so the result only separates known tags from unknown ones. The class
 * holds no state, so its methods can be called in any order.
 */
package com.sec.android.app.camera.routines.generated;

import androidx.annotation.Nullable;

import com.samsung.android.sdk.routines.v3.interfaces.RequiredPermissions;
import com.samsung.android.sdk.routines.v3.interfaces.RoutinePermissionRegistry;

import java.util.Collections;

/**
 * Matching uses String.equals against literals, so it is exact and case-sensitive:
 * camera.perform.GET.toggle.apv, or a tag with a trailing space, finds nothing and returns null.
 */
public final class GeneratedRoutinePermissionRegistry implements RoutinePermissionRegistry {
    /**
     * Accepts only action tags, 34 in all: a get and a set tag for each of the 17 settings, in the
     * form camera.perform.get or set, then radio or toggle, then the setting name.
     */
    @Nullable
    @Override
    public RequiredPermissions findRequiredPermissionsByActionTag(final String tag) {
        // The literal sits on the left of equals, so a null tag makes every comparison false and
        // the method falls through to return null instead of throwing.
        if ("camera.perform.get.radio.motionPhotoCaptureRange".equals(tag)) {

            // Each match builds a new RequiredPermissions from two Collections.emptySet() results;
            // those sets are immutable and shared, so an attempt to add to them throws
            // UnsupportedOperationException.
            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.radio.motionPhotoCaptureRange".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.radio.motionPhotoAudioFeedback".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.radio.motionPhotoAudioFeedback".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.radio.motionPhotoTiming".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.radio.motionPhotoTiming".equals(tag)) {

            // Get and set tags for one setting sit in adjacent pairs and give results equal in
            // content, so adding a setting here means adding both forms.
            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.radio.volumeButtonsAction".equals(tag)) {

            // The tag reads volumeButtonsAction while its factory class is named VolumeButtons;
            // only this string has to agree with the tags callers pass in.
            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.radio.volumeButtonsAction".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.floatingShutterButton".equals(tag)) {

            // The radio or toggle segment follows the handler class: tags marked toggle belong to
            // settings whose factories return ToggleSetting, and tags marked radio to those
            // returning RadioSetting.
            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.floatingShutterButton".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.audioPlayback".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.audioPlayback".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.radio.photoEnhancer".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.radio.photoEnhancer".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.keepCameraMode".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.keepCameraMode".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.keepSelfieAngle".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.keepSelfieAngle".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.keepHighPictureResolution".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.keepHighPictureResolution".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.keepFilters".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.keepFilters".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.keepSuperSteady".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.keepSuperSteady".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.keepPortraitZoom".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.keepPortraitZoom".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.keepExposureValue".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.keepExposureValue".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.vibrationFeedback".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.vibrationFeedback".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.toggle.apv".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.toggle.apv".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.get.radio.swipePreviewUpDown".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.perform.set.radio.swipePreviewUpDown".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        }
        // Reached for any unlisted tag, including null, the empty string and condition tags such
        // as camera.trigger.notify.toggle.apv, which only the condition lookup recognises.
        return null;
    }

    /**
     * Accepts only condition tags, one camera.trigger.notify tag per setting, 17 in all, covering
     * the same settings as the action lookup with no get or set split.
     */
    @Nullable
    @Override
    public RequiredPermissions findRequiredPermissionsByConditionTag(final String tag) {
        // Tags are tried in order until one matches; camera.trigger.notify.radio.photoEnhancer,
        // for example, fails six comparisons and returns at the seventh branch. No tag appears
        // twice, so the order changes only the cost.
        if ("camera.trigger.notify.radio.motionPhotoCaptureRange".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.radio.motionPhotoAudioFeedback".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.radio.motionPhotoTiming".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.radio.volumeButtonsAction".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.floatingShutterButton".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.audioPlayback".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.radio.photoEnhancer".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.keepCameraMode".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.keepSelfieAngle".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.keepHighPictureResolution".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.keepFilters".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.keepSuperSteady".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.keepPortraitZoom".equals(tag)) {

            // As in the action lookup, every branch returns the same content, so what a caller
            // learns is whether the tag is known, not anything that differs per tag.
            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.keepExposureValue".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.vibrationFeedback".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.toggle.apv".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        } else if ("camera.trigger.notify.radio.swipePreviewUpDown".equals(tag)) {

            return new RequiredPermissions(Collections.emptySet(), Collections.emptySet());
        }
        // Null marks an unknown condition tag, which the @Nullable annotation declares; action
        // tags such as camera.perform.set.toggle.apv also end here.
        return null;
    }
}
