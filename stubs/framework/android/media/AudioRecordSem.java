/*
 * Stand-in for the vendor member android.media.AudioRecord.Builder#semAllowConcurrentCapture of the
 * phone's firmware: a recording that allows others to capture at the same time is one that is not
 * privacy sensitive, which is how AOSP lets concurrent capture through.
 * build/SemFramework.java adds it to AudioRecord.Builder.
 */
package android.media;

public final class AudioRecordSem {

    private AudioRecordSem() {
    }

    public static final class Builder {

        private Builder() {
        }

        public static AudioRecord.Builder semAllowConcurrentCapture(AudioRecord.Builder self, boolean allow) {
            return self.setPrivacySensitive(!allow);
        }
    }
}
