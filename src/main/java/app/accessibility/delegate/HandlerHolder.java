/*
 * Pairs a task slot with a ready flag; createDefault fills it with a kind-0 handler of zero pairs
 * that is not ready.
 */
package app.accessibility.delegate;

public final class HandlerHolder {
	public Object task;
	public boolean ready;
	
	public HandlerHolder(CameraTaskHandler h, boolean r) {
	   task = h;
	   ready = r;
	}
	   
	   public static HandlerHolder createDefault() {
		   return new HandlerHolder(new CameraTaskHandler(0, 0, 0, 0, 0, 0), false);
	   }

	public HandlerHolder() {}
}
