/*
 * Checks that Md5Hasher returns lowercase hex MD5 digests. Hashing "abc" twice on the same
 * instance shows that no state carries over from one call to the next.
 */
package net.selrorel.engine.library.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5HasherTest {
	@Test public void sameInstanceHashesKnownStringsEachTime() {
		Md5Hasher hasher = new Md5Hasher();
		assertEquals("900150983cd24fb0d6963f7d28e17f72", hasher.hash("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", hasher.hash("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", hasher.hash(""));
	}
}
