/*
 * Pairs an f_2 name, stored by AbstractArgument, with an Annotation value; the constructor sets
 * both final fields.
 */
package ck;

import java.lang.annotation.Annotation;

import vk.f_2;

import mk.a_2;

public final class AnnotationArgument extends AbstractArgument implements a_2 {

    public final Annotation annotation;

    public AnnotationArgument(f_2 name, Annotation annotation) {
        super(name);
        this.annotation = annotation;
    }
}
