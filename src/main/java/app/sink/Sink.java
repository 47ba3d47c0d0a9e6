/*
 * Sink declares no members of its own beyond those of Source2.
 */
package app.sink;

public interface Sink extends Source2 {}
