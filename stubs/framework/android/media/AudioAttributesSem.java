/*
 * Stand-in for the vendor member android.media.AudioAttributes.Builder#semAddAudioTag(String) of
 * the phone's firmware: the tag goes into the attributes' tags, as AOSP's addTag puts it.
 * build/SemFramework.java adds it to AudioAttributes.Builder.
 */
package android.media;

public final class AudioAttributesSem {

    private AudioAttributesSem() {
    }

    public static final class Builder {

        private Builder() {
        }

        public static AudioAttributes.Builder semAddAudioTag(AudioAttributes.Builder self, String tag) {
            return self.addTag(tag);
        }
    }
}
