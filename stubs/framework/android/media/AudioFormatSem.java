/*
 * Stand-in for the vendor constant android.media.AudioFormat.ENCODING_8BIT of the phone's
 * firmware, its name for 8-bit PCM. build/SemFramework.java adds it to AudioFormat.
 */
package android.media;

public final class AudioFormatSem {

    private AudioFormatSem() {
    }

    public static final int ENCODING_8BIT = AudioFormat.ENCODING_PCM_8BIT;
}
