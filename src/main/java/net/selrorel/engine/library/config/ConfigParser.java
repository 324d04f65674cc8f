/*
 * Reads a text asset as a stream of tokens and writes each one to the Android log under the tag
 * Token. load opens the asset, wraps it in a BufferedReader and calls readToken until it returns
 * null. readToken skips separators and '#' comments, then returns either a double-quoted string
 * with backslash escapes or a bare run of non-separator characters.
 */
package net.selrorel.engine.library.config;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class ConfigParser {
	public ConfigParser() {
		
	}
	/**
	 * Reads the asset at once and discards the boolean that load returns.
	 */
	public ConfigParser(AssetManager am, String filename)
	{
		load(am, filename);
	}
	
	/**
	 * Returns null at end of input, including when only separators or comments remain.
	 */
	public String readToken(BufferedReader reader) throws IOException
	{
		int c = reader.read();
		
		if (isDelimiter(c)) {
			for (; isDelimiter(c); c = reader.read()) {					
				if (c == '#') {
					// Comment text is skipped up to CR or LF; that newline is itself a separator,
					// so the outer loop carries on past it.
					for (; !isNewline(c); c = reader.read()) {
						if (c == -1)
							return null;
					}						
				}					
			}
		}		
		
		if(c == -1)
			return null;							
				
		StringBuilder token = new StringBuilder();					
				
		// 따옴표로 시작한다면, 닫히는 따옴표를 만날 때까지 계속해서 스트링을 읽는다.
		if(c == '"')
		{
			// The closing quote is consumed and not kept; an unclosed string at end of input
			// returns what was read so far.
			int cc = reader.read();				
			while (cc != '"' && cc != -1) {
				if (cc == '\\')	{
					int escaped = reader.read();
					int character = 0;

					// Example: inside quotes, a, backslash, t, b yields a, a tab character, then
					// b.
					switch (escaped) {
						case 'r':
							character = '\r';
							break;
						case 'n':
							character = '\n';
							break;
						case '\\':
							character = '\\';
							break;
						case '"':
							character = '"';
							break;
						case 't':
							character = '\t';
							break;
					}

					// 알 수 없는 이스케이프 문자는 버린다.
					if (character != 0)
						token.append((char) character);
				} else 	{
					token.append((char) cc);
				}

				cc = reader.read();
			}					
		}
		// 그렇지 않다면 구분자가 나올 때 까지 스트링을 읽는다.
		else {
			int cc = c;
			while (!isDelimiter(cc)) {
				token.append((char) cc);
				cc = reader.read();

				if (cc == -1) {
					if (token.length() <= 0)
						return null;
					else
						break;
				}
			}
			// A '#' right after a token still starts a comment, so the rest of the line is skipped.
			if (cc == '#') {
				while (cc != -1 && !isNewline(cc))
					cc = reader.read();
			}
		}
		// A pair of quotes with nothing between them gives an empty string rather than null, so
		// load still logs it.
		return token.toString();
	}
		
	public boolean isNewline(int c) {
		return (c == '\r') || (c == '\n');
	}
	
	/**
	 * Returns true only if the whole asset was read and closed without an IOException.
	 */
	public boolean load(AssetManager am, String filename) {
		boolean result = false;
		
		InputStream istream;		
		Reader reader;
		
		String token;

		BufferedReader bf;
		try {
			istream = am.open(filename);
			reader = new InputStreamReader(istream);
			bf = new BufferedReader(reader);

			while ((token = readToken(bf)) != null) {
				Log.d("Token", token);												
			}			
			
			bf.close();
			result = true;
		} catch (IOException e) {	}
		return result;
	}
	
	
	public boolean isDelimiter(int c) {
		// Because '#' counts here, readToken treats it both as the end of a token and as the start
		// of a comment.
		return (c == ',') || (c == '#') || (c == ' ') || (c == '\t')	|| isNewline(c);
	}	
}
