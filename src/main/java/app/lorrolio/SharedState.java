/*
 * Holds process-wide mutable static fields: a failure counter, a pending list that starts empty,
 * and an availability flag that starts true.
 */
package app.lorrolio;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SharedState {
   public static int failureCount;
   public static final SharedState INSTANCE = new SharedState();
   public static List pending = CollectionsKt.emptyList();
   public static boolean isAvailable = true;
}
