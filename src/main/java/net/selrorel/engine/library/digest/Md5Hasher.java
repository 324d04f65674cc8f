/*
 * Turns a string into the lowercase hex form of its MD5 digest: 32 characters for the 16-byte
 * result.
 */
package net.selrorel.engine.library.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher 
{
	MessageDigest digest;
		
	String buffer = "";
	String hex = "";
	
	public Md5Hasher()
	{
		buffer = new String();
		hex = new String();
	}

	public String hash(String text)
	{
	    // Each call starts from an empty result, so one instance can hash many strings.
	    hex = "";
	    try
	    {
		    MessageDigest digest = MessageDigest.getInstance("MD5");
	    	// getBytes() encodes with the platform default charset.
	    	digest.update(text.getBytes());
	    			    	
	        byte messageDigest[] = digest.digest();
	    	
	    	for(int i = 0; i < messageDigest.length; i++) 
	        {
	    		// Masking with 0xFF maps a negative byte such as -1 to 255, which prints as ff.
	    		hex += String.format("%02x", 0xFF & messageDigest[i]).toLowerCase();    		
	    	}
	    }
	    catch (NoSuchAlgorithmException e) 
	    {
	    	// Nothing has been appended on this path, so the empty string is returned.
	    	System.out.print("\ufffd\ufffd\u0223\u022d \ufffd\ufffd\ufffd\ufffd" + e.toString());
	    }
	    return hex;
	}
}
