/*
 * Holds the f_2 name for argument classes that add a typed value.
 */
package ck;

import vk.f_2;

import mk.a_2;

public abstract class AbstractArgument implements a_2 {

    public final f_2 name;

    public AbstractArgument(f_2 name) {
        this.name = name;
    }
}
