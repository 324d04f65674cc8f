/*
 * A public final class with no members, so it adds no behaviour.
 */
package net.selrorel.fongsticker_us_googlemarket;

public final class IntroHelper {

}
