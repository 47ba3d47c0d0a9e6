/*
 * Adapts a RecordingListener to a PreferenceSettingFragment: both the start and the stop callback
 * turn the fragment's location tag off through setLocationTag(false).
 */
package app.settings;

import app.camera.settings.RecordingListener;

public final class ChangeDialogCallback implements RecordingListener {
    public final PreferenceSettingFragment fragment;

    public ChangeDialogCallback(PreferenceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.camera.settings.RecordingListener
    public final void onStart() {
        this.fragment.setLocationTag(false);
    }

    @Override // app.camera.settings.RecordingListener
    public final void onStop() {
        this.fragment.setLocationTag(false);
    }
}
