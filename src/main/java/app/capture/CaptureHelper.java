package app.capture;

/**
 * The type of Camera's captureHelper field, which nothing in the tree reads or writes; no caller
 * shows a member (DECISIONS 29).
 */
public final class CaptureHelper {
}
