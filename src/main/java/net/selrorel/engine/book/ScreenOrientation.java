/*
 * Two-value enum for a package's screen orientation, with no data or behaviour.
 */
package net.selrorel.engine.book;

/**
 * A package's ScreenDirection: "sero" is portrait, anything else landscape.
 */
public enum ScreenOrientation {
    Port, Land
}
