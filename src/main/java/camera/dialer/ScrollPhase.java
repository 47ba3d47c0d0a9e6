/*
 * Phases of a scroll, passed to ScrollListener.onStateChanged by ScrollPhaseConsumer.
 */
package camera.dialer;

public enum ScrollPhase
{
	START, MOVE, END;
	
}
