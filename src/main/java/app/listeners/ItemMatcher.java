package app.listeners;

import app.camera.settings.CameraCommand;

import app.camera.command2.MenuOptionRegistry;

import java.util.function.Predicate;


/**
 * Mode 1 compares its registry value with an Integer; every other mode compares its name with the
 * first string of an array. (Modes 2 and 3, built by nothing, tested whether the other version's
 * more-list adapter, morelist.MoreListAdapter, held the target, so they were cut.)
 */
public final class ItemMatcher implements Predicate {
  public final int mode;
  public final CameraCommand target;

  public ItemMatcher(int mode, CameraCommand target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final boolean test(Object obj) {
    CameraCommand target = this.target;
    switch (mode) {
      case 1: {
        Integer n = (Integer) obj;
        // Unboxing a null Integer here throws NullPointerException.
        return MenuOptionRegistry.getValue(target) == n.intValue();
      }
      case 4: {
        String[] eventArgs = (String[]) obj;
        return target.name().equals(eventArgs[0]);
      }
      case 5: {
        String[] eventArgs = (String[]) obj;
        return target.name().equals(eventArgs[0]);
      }
      case 6: {
        String[] eventArgs = (String[]) obj;
        return target.name().equals(eventArgs[0]);
      }
      // Modes above 6 or below 0 land here too; the array must have at least one element.
      default: {
        String[] eventArgs = (String[]) obj;
        return target.name().equals(eventArgs[0]);
      }
    }
  }
}
