/*
 * Declares an empty final class with no members or behavior.
 */
package kr.co.sysavan.sspagree;

public final class EmptyStub {
}
