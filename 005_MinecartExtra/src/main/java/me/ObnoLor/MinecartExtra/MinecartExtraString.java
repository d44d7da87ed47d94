/*
 * Loads the plugin's user-facing messages from the "lang.msg" resource bundle once, in the
 * constructor, into a map keyed by LangString, then serves them through per-message getters that
 * all delegate to getStr. A setting of "default" uses the JVM's default locale; any other value is
 * taken as a language code.
 */
package me.ObnoLor.MinecartExtra;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MinecartExtraString {

	MinecartExtra plugin;
	private HashMap<LangString, String> msg;
	public enum LangString {
		NO_PERMISSION,
		COLLECT_MINECARTS,
		MINECART_ADD_SUCC,
		MINECART_ALREADY_ADDED,
		MINCART_LEFT_KLICK,
		LANG
	}
	
	public MinecartExtraString(MinecartExtra plugin, String lang) {
		this.plugin = plugin;
		
		msg =new HashMap<MinecartExtraString.LangString, String>();
		
		ResourceBundle res;
		
		if(lang.equalsIgnoreCase("default"))
		{
			res = ResourceBundle.getBundle("lang.msg");		
		}
		else
		{
			this.plugin.getLogger().info("Language defined by User: " + lang);
			// For example, "de" makes the lookup try a "de" variant of lang.msg before falling
			// back.
			Locale loc = new Locale(lang);
			res = ResourceBundle.getBundle("lang.msg", loc);						
		}
	
		// Every enum constant gets a map entry, so getStr finds a value for each LangString.
		for ( LangString lstr : LangString.values())
		{
			
			try
			{
				msg.put(lstr, res.getString(lstr.toString()));
			}
			catch(MissingResourceException e)
			{
				this.plugin.getLogger().warning("Corrupt language File, missing " + lstr.toString());
				// A missing key falls back to its own name, so callers show that text instead of
				// null.
				msg.put(lstr, lstr.toString());
			}		
		}
	}
	
	public String getNoPermissions()
	{
		return getStr(LangString.NO_PERMISSION);
	}
	
	public String getCollectMinecarts()
	{
		return getStr(LangString.COLLECT_MINECARTS);
	}
	
	public String getMinecartAddSucc()
	{
		return getStr(LangString.MINECART_ADD_SUCC);
	}
	
	public String getMincartAlreadyAdded()
	{
		return getStr(LangString.MINECART_ALREADY_ADDED);
	}
	
	public String getLeftKlickAMinecart()
	{
		return getStr(LangString.MINCART_LEFT_KLICK);
	}
	
	public String getLanguage() {
		return getStr(LangString.LANG);
	}
	
	public String getStr(LangString lstr)
	{
		return msg.get(lstr);
	}
	
}
