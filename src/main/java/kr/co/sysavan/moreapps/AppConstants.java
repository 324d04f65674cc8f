/*
 * Declares an empty final class with no fields or methods.
 */
package kr.co.sysavan.moreapps;

public final class AppConstants {
}
