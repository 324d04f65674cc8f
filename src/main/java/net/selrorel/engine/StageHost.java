/*
 * An empty Placeholder subclass that gives the stage host its own type.
 */
package net.selrorel.engine;

import net.selrorel.engine.library.view.Placeholder;

public class StageHost extends Placeholder {
}
