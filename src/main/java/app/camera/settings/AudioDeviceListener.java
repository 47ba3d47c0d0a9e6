/*
 * Declares a callback that receives an AudioDeviceInfo whenever the audio device changes.
 */
package app.camera.settings;

import android.media.AudioDeviceInfo;

public interface AudioDeviceListener {
  void onAudioDeviceChanged(AudioDeviceInfo deviceInfo);
}
