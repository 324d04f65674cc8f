/*
 * Holds a single int resource id constant, named main.
 */
package net.selrorel.fongsticker_us_googlemarket;

public final class ExtraResources {
	public static final int main = 0x7F0D0000;
}
