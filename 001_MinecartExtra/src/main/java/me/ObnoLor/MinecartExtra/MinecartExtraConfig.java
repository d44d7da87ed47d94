/*
 * Holds the plugin's collection settings, read from the collect.* keys of the plugin configuration
 * when constructed. Each setter updates both the in-memory configuration and its own field, so the
 * getters and the configuration stay in step. The setters do not write the file to disk.
 */
package me.ObnoLor.MinecartExtra;

import java.io.File;

public class MinecartExtraConfig {
	private MinecartExtra plugin;
	/**
	 * These initial values are replaced in the constructor, which reads every key, so they only
	 * hold until construction finishes.
	 */
	private double collectHradius=4, collectVradius=4; private int collectRate=20, collectCleanup=1000, collectTimeplayers=20;
	private int collectTimeCollection=12;
	private boolean collectAutodetect=true;
	public MinecartExtraConfig(MinecartExtra plugin)
	{
		this.plugin=plugin;
		collectHradius=this.plugin.getConfig().getDouble("collect.hradius");
		collectVradius=this.plugin.getConfig().getDouble("collect.vradius");
		collectRate=this.plugin.getConfig().getInt("collect.rate");
		collectCleanup=this.plugin.getConfig().getInt("collect.cleanup");
		collectTimeplayers=this.plugin.getConfig().getInt("collect.timeplayers");
		collectTimeCollection=this.plugin.getConfig().getInt("collect.timecollection");
		collectAutodetect=this.plugin.getConfig().getBoolean("collect.autodetect");
		// The default file is written only when this path, resolved against the working directory,
		// is missing, and only after the values above have been read.
		File f = new File("plugins/MinecartExtra/config.yml");
		if (!f.exists()) this.plugin.saveDefaultConfig();
	}
	
	/**
	 * Every setter below follows the same order: the configuration key is set first, then the
	 * field.
	 */
	public void setCollectCleanup(int collectCleanup) {
		plugin.getConfig().set("collect.cleanup", collectCleanup); this.collectCleanup = collectCleanup;
	}
	public int getCollectCleanup() {
		return collectCleanup;
	}
	public void setCollectRate(int collectRate) {
		plugin.getConfig().set("collect.rate", collectRate); this.collectRate = collectRate;
	}
	public int getCollectRate() {
		return collectRate;
	}
	public void setCollectVradius(double collectVradius) {
		plugin.getConfig().set("collect.vradius", collectVradius); this.collectVradius = collectVradius;
	}
	public double getCollectVradius() {
		return collectVradius;
	}
	public void setCollectHradius(double collectHradius) {
		plugin.getConfig().set("collect.hradius", collectHradius); this.collectHradius = collectHradius;
	}
	public double getCollectHradius() {
		return collectHradius;
	}
	public void setCollectTimeplayers(int collectTimeplayers) {
		plugin.getConfig().set("collect.timeplayers", collectTimeplayers); this.collectTimeplayers = collectTimeplayers;
	}
	public int getCollectTimeplayers() {
		return collectTimeplayers;
	}
	public void setCollectAutodetect(boolean collectAutodetect) {
		plugin.getConfig().set("collect.autodetect", collectAutodetect); this.collectAutodetect = collectAutodetect;
	}
	public boolean isCollectAutodetect() {
		return collectAutodetect;
	}
	public void setCollectTimeCollection(int collectTimeCollection) {
		plugin.getConfig().set("collect.timecollection", collectTimeCollection); this.collectTimeCollection = collectTimeCollection;
	}
	public int getCollectTimeCollection() {
		return collectTimeCollection;
	}
}
