/*
 * Supplies the fixed user-facing message texts; each getter returns a constant literal, so
 * changing the wording means editing these returns.
 */
package me.ObnoLor.MinecartExtra;

public class MinecartExtraString {
	String getNoPermissions()
	{return "You don't have enought permissions.";}
	
	String getCollectMinecarts(){return "Collect Minecarts";}
	String getMinecartAddSucc(){return "Collecting Minecart added sccesfully.";}
	String getMincartAlreadyAdded(){return "This Minecart is already added.";}
	String getLeftKlickAMinecart(){return "Left klick a Minecart to convert it.";}
}
