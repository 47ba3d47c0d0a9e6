/*
 * Declares four lookups, each returning a Collection keyed by a ClassDescriptor, plus an
 * Identifier for list.
 */
package collection.api;

import descriptors.ClassDescriptor;

import java.util.Collection;

import text.token.Identifier;

public interface CollectionSource {
    Collection list(Identifier identifier, ClassDescriptor descriptor);
    Collection listBy(ClassDescriptor classDescriptor);
    Collection listDeclaredBy(ClassDescriptor classDescriptor);
    Collection resolve(ClassDescriptor streamType);
}
