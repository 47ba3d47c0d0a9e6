/*
 * Extends Resolver with name sets for functions, variables and classifiers and with per-name
 * lookups of variables and functions; DEFAULT exposes the shared FlagGroup.
 */
package app.scope;

import java.util.Collection;
import java.util.Set;

import lookup.LookupLocation;
import text.token.Identifier;

public interface ScopeProvider extends Resolver {
    FlagGroup DEFAULT = FlagGroup.INSTANCE;

    Set getFunctionNames();

    Collection getContributedVariables(Identifier name, LookupLocation location);

    Set getVariableNames();

    Collection getContributedFunctions(Identifier name, LookupLocation location);

    Set getClassifierNames();
}
