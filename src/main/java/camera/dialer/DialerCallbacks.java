/*
 * Scroll start and end notifications, implemented by AbstractDialer.
 */
package camera.dialer;

public interface DialerCallbacks
{

	void onScrollStarted();

	void onScrollEnded();

}
