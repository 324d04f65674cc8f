/*
 * Final class with no members: it declares no fields and no methods.
 */
package net.selrorel.fongsticker_us_googlemarket;

public final class EmptyHolder {
}
