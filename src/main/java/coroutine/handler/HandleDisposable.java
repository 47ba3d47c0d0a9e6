/*
 * dispose passes removeTask to removeCallbacks on the owner's a field; the pair given to the
 * constructor is all the state it keeps.
 */
package coroutine.handler;

import coroutine.j2_2;
import coroutine.t0_2;

import coroutine.handler.e;

public final class HandleDisposable implements t0_2 {

  public final e owner;
  public final j2_2 removeTask;

  public HandleDisposable(e owner, j2_2 removeTask) {
    this.owner = owner;
    this.removeTask = removeTask;
  }

  @Override
  public final void dispose() {
    owner.a.removeCallbacks(removeTask);
  }
}
