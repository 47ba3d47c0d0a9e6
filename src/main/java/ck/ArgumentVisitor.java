/*
 * Empty abstract base implementing c_2 that declares no members of its own.
 */
package ck;

import mk.c_2;

public abstract class ArgumentVisitor implements c_2 {
}
