package util;

/** Type of a Camera field of the other version that nothing in the tree assigns or reads; no caller shows more of it. */
public class HardwareKeySoundPlayer {
}
