/*
 * Declares a kind-and-token check, a kind listing and DataRef-to-descriptor lookup.
 */
package collection.api;

import descriptors.ClassDescriptor;

import java.util.Collection;

import text.token.DataKind;
import text.token.DataRef;
import text.token.Identifier;

public interface EntryResolver {
    boolean canResolve(DataKind kind, Identifier token);
    Collection availableKinds(DataKind kind);
    ClassDescriptor resolve(DataRef ref);
}
