/*
 * Stand-in for the vendor members of android.bluetooth.BluetoothLeAudio in the phone's firmware:
 * semIsCisConnected (the device's audio streams are up: it is connected on the profile) and
 * semIsBinauralRecordingReady (a connected device with both a left and a right audio location,
 * which is what recording in two ears needs). build/SemFramework.java adds them to BluetoothLeAudio.
 */
package android.bluetooth;

public final class BluetoothLeAudioSem {

    private BluetoothLeAudioSem() {
    }

    public static boolean semIsCisConnected(BluetoothLeAudio self, BluetoothDevice device) {
        return self.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
    }

    public static boolean semIsBinauralRecordingReady(BluetoothLeAudio self, BluetoothDevice device) {
        if (!semIsCisConnected(self, device)) {
            return false;
        }
        int location = self.getAudioLocation(device);
        return (location & BluetoothLeAudio.AUDIO_LOCATION_FRONT_LEFT) != 0
                && (location & BluetoothLeAudio.AUDIO_LOCATION_FRONT_RIGHT) != 0;
    }
}
