/*
 * Splits a string from the front. Each get_token call returns the text before a delimiter and
 * keeps only what follows it; when no delimiter is found, it returns all that is left and empties
 * the string.
 */
package kr.co.gardezo.kairos.jdbc;

class string_token
{
	String str;
	
	public string_token(String str)
	{
		this.str = str;
	}
	
	public String get_token()
	{
		String token = str;
		str = "";
		return token;
	}
	
	public String get_token(String delmiter)
	{
		int idx;
		String token;
		
		idx = str.indexOf(delmiter);
		if(idx==-1)
		{
			token = str;
			str = "";
		}
		else
		{
			token = str.substring(0, idx);
			str = str.substring(idx + delmiter.length());
		}
		
		return token;
	}
	
	public String get_token(String delmiter1, String delmiter2)
	{
		int idx;
		String token;
		
		// delmiter2 is used only when delmiter1 is absent. For example, "a=b;c" with "," and ";"
		// gives "a=b" and leaves "c".
		idx = str.indexOf(delmiter1);
		if(idx==-1)
		{
			token = get_token(delmiter2);
		}
		else
		{
			token = str.substring(0, idx);
			str = str.substring(idx + delmiter1.length());
		}
		
		return token;
	}
}
