/*
 * Declares an empty final class with no members or behaviour.
 */
package kr.co.sysavan.contacts;

public final class PackageMarker {
};
