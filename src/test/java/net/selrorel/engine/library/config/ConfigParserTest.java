/*
 * Tests ConfigParser. readToken returns one token per call and null at the end of input. In the
 * sample: the "# header" line gives nothing; a comma or tab ends a token; quotes keep "two words"
 * whole; inside quotes \" and \n give a quote and a newline while \q gives nothing; "key#comment"
 * yields key and drops the rest of that line; leading spaces before "last" are skipped. load
 * returns false for an asset that is not there.
 */
package net.selrorel.engine.library.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {
	@Test public void readsTokensWithQuotesEscapesAndComments() throws Exception {
		ConfigParser parser = new ConfigParser();
		BufferedReader reader = new BufferedReader(new StringReader(
				"# header\nname, \"two words\"\t\"a\\\"b\\n\\q\"\nkey#comment, skipped\n  last"));
		List<String> tokens = new ArrayList<String>();
		for (String token; (token = parser.readToken(reader)) != null;)
			tokens.add(token);
		assertEquals(Arrays.asList("name", "two words", "a\"b\n", "key", "last"), tokens);
	}

	@Test public void missingAssetIsReported() {
		assertFalse(new ConfigParser().load(RuntimeEnvironment.getApplication().getAssets(), "no_such.cfg"));
	}
}
