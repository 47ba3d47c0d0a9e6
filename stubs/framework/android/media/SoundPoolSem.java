/*
 * Stand-in for the vendor member android.media.SoundPool#semSetSituationType(int, String) of the
 * phone's firmware: each loaded sound is tagged with the situation it plays in, which the
 * firmware's audio policy uses for its volume. The host's policy has no situations: the pool
 * keeps each sound's tag. build/SemFramework.java adds it to SoundPool.
 */
package android.media;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class SoundPoolSem {

    private SoundPoolSem() {
    }

    private static final Map<SoundPool, Map<Integer, String>> SITUATIONS = new WeakHashMap<>();

    public static void semSetSituationType(SoundPool self, int soundId, String situation) {
        synchronized (SITUATIONS) {
            SITUATIONS.computeIfAbsent(self, p -> new HashMap<>()).put(soundId, situation);
        }
    }
}
