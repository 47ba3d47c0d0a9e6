/*
 * Wraps an int bit flag for a window size, with value equality and a readable name. The static
 * block ORs the seven single flags 1 to 64 into ALL_FLAGS. nameOf gives fixed names to 0, to each
 * single flag and to that union.
 */
package app.lorrolio;

import java.util.Iterator;

public final class WindowSize {
   // Union of every single size flag.
   public static final int ALL_FLAGS;
   public final int flag;

   static {
      Iterator iterator = kotlin.collections.CollectionsKt.listOf(new WindowSize[]{new WindowSize(1),
            new WindowSize(2), new WindowSize(4), new WindowSize(8), new WindowSize(16), new WindowSize(32), new WindowSize(64)}).iterator();
      // ORing the seven flags 1, 2, 4, 8, 16, 32 and 64 yields 127.
      int flags = 0;
      while (iterator.hasNext()) {
         flags |= ((WindowSize) iterator.next()).flag;
      }
      ALL_FLAGS = flags;
   }

   public WindowSize(int flag) {
      this.flag = flag;
   }

   public static String nameOf(int flag) {
      if (flag == 0) {
         return "unknown";
      }
      if (flag == 1) {
         return "tiny";
      }
      if (flag == 2) {
         return "small";
      }
      if (flag == 4) {
         return "widesmall";
      }
      if (flag == 8) {
         return "medium";
      }
      if (flag == 16) {
         return "large";
      }
      if (flag == 32) {
         return "extralarge";
      }
      if (flag == 64) {
         return "extralargelong";
      }
      // This check comes after the single flags, so only the exact union 127 prints "all". Any
      // other value, such as 3 (tiny plus small) or a negative number, prints "mixed".
      if (flag == ALL_FLAGS) {
         return "all";
      }
      return "mixed";
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof WindowSize) {
         int otherFlag = ((WindowSize) other).flag;
         if (flag == otherFlag) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(flag);
   }

   @Override
   public final String toString() {
      return nameOf(flag);
   }
}
