package net.selrorel.engine.library.view;

/**
 * Declares no members, so it holds no state or behavior.
 */
public class Placeholder {
}
