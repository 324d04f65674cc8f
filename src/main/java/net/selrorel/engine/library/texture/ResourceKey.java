/*
 * Declares an empty public class; it holds no fields or methods.
 */
package net.selrorel.engine.library.texture;

public class ResourceKey {

}
