/*
 * A single-method test over a class descriptor and an entry context.
 */
package collection.api;

import descriptors.ClassDescriptor;

import entries.EntryContext;

public interface EntryPredicate {
    boolean tree(ClassDescriptor descriptor, EntryContext properties);
}
