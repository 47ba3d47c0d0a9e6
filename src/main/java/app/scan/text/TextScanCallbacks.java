package app.scan.text;

/** Callbacks for text scan user actions and state changes. */
public interface TextScanCallbacks {
	/**
	 * ProgressBarCallbackImpl drives onProgressStarted and onProgressFinished through its a and b.
	 */
	void onProgressStarted();
	void onCancel();
	void setProgressVisible(boolean isVisible);
	void onProgressFinished();
}
