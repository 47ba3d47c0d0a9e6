/*
 * Holds a fixed table of six BitrateLevel pairs whose first values ascend from zero.
 */
package app.recording3;

public abstract class BitrateLevels {
    public static final BitrateLevel[] LEVELS = {new BitrateLevel(0, 38), new BitrateLevel(518400, 72), new BitrateLevel(921600, 98), new BitrateLevel(2073600, 198), new BitrateLevel(2211840, 211), new BitrateLevel(8294400, 796)};
}
