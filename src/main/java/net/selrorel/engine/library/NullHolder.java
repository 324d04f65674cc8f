/*
 * Declares an empty public class with no fields or methods.
 */
package net.selrorel.engine.library;

public class NullHolder {
}
