/*
 * Holds the plugin's collection, economy and language settings as fields that the constructor
 * loads once from the plugin's configuration. Each getter returns its cached field, and each
 * setter updates both the field and the matching configuration key, so the two stay in step. The
 * constructor's reads overwrite the fields' initial values. A default config file is written only
 * when none exists on disk.
 */
package me.ObnoLor.MinecartExtra;

import java.io.File;

public class MinecartExtraConfig {
	private MinecartExtra plugin;
	
	/**
	 * The constructor replaces these initial values with whatever the loaded configuration returns
	 * for each key, so they are not the effective defaults.
	 */
	private double collectHradius = 4D;
	private double collectVradius = 4D;
	private int collectRate = 20;
	private int collectCleanup = 1000;
	private int collectCheckTimeout = 100;
	private int collectTimeplayers = 20;
	private int collectTimeCollection = 12;
	private boolean collectAutodetect = true;
	private String lang = "en";
	
	private boolean useEconomy = false;
	private double priceCollectCreate = 10;
	
	public MinecartExtraConfig(MinecartExtra plugin){
		this.plugin = plugin;
		
		// Reads every setting from the plugin configuration. Keys such as collect.hradius map one
		// to one onto the fields and the setters below.
		collectHradius = this.plugin.getConfig().getDouble("collect.hradius");
		collectVradius = this.plugin.getConfig().getDouble("collect.vradius");
		collectRate = this.plugin.getConfig().getInt("collect.rate");
		collectCleanup = this.plugin.getConfig().getInt("collect.cleanup");
		collectCheckTimeout = this.plugin.getConfig().getInt("collect.checktimeout");
		collectTimeplayers = this.plugin.getConfig().getInt("collect.timeplayers");
		collectTimeCollection = this.plugin.getConfig().getInt("collect.timecollection");
		collectAutodetect = this.plugin.getConfig().getBoolean("collect.autodetect");
		
		useEconomy = this.plugin.getConfig().getBoolean("economy.use");
		priceCollectCreate = this.plugin.getConfig().getDouble("economy.price.collectcreate");
		
		lang = this.plugin.getConfig().getString("lang");
		
		// The path is relative to the process working directory. The existence check runs after
		// the reads above, so on a first run the values are loaded before the default file is
		// copied to disk.
		File f = new File("plugins/MinecartExtra/config.yml");
		if (f.exists() == false){
			this.plugin.saveDefaultConfig();
		}
	}
	
	/**
	 * Like every setter here, this changes the cached field and the configuration entry but does
	 * not itself write the configuration to disk.
	 */
	public void setCollectCleanup(int collectCleanup) {
		this.collectCleanup = collectCleanup;
		plugin.getConfig().set("collect.cleanup", collectCleanup);
	}
	public int getCollectCleanup() {
		return collectCleanup;
	}
	public void setCollectRate(int collectRate) {
		this.collectRate = collectRate;
		plugin.getConfig().set("collect.rate", collectRate);
	}
	public int getCollectRate() {
		return collectRate;
	}
	public void setCollectVradius(double collectVradius) {
		this.collectVradius = collectVradius;
		plugin.getConfig().set("collect.vradius", collectVradius);
	}
	public double getCollectVradius() {
		return collectVradius;
	}
	public void setCollectHradius(double collectHradius) {
		this.collectHradius = collectHradius;
		plugin.getConfig().set("collect.hradius", collectHradius);
	}
	public double getCollectHradius() {
		return collectHradius;
	}
	public void setCollectTimeplayers(int collectTimeplayers) {
		this.collectTimeplayers = collectTimeplayers;
		plugin.getConfig().set("collect.timeplayers", collectTimeplayers);
	}
	public int getCollectTimeplayers() {
		return collectTimeplayers;
	}
	public void setCollectAutodetect(boolean collectAutodetect) {
		this.collectAutodetect = collectAutodetect;
		plugin.getConfig().set("collect.autodetect", collectAutodetect);
	}
	public boolean isCollectAutodetect() {
		return collectAutodetect;
	}
	public void setCollectTimeCollection(int collectTimeCollection) {
		this.collectTimeCollection = collectTimeCollection;
		plugin.getConfig().set("collect.timecollection", collectTimeCollection);
	}
	public int getCollectTimeCollection() {
		return collectTimeCollection;
	}

	/**
	 * Sets the configuration key before the field, the reverse of the other setters; the end state
	 * is the same.
	 */
	public void setLang(String lang) {
		plugin.getConfig().set("lang", lang);
		this.lang = lang;
	}

	public String getLang() {
		return lang;
	}

	public void setUseEconomy(boolean useEconomy) {
		this.useEconomy = useEconomy;
		plugin.getConfig().set("economy.use", useEconomy);
	}

	public boolean isUseEconomy() {
		return useEconomy;
	}

	public void setPriceCollectCreate(double priceCollectCreate) {
		this.priceCollectCreate = priceCollectCreate;
		plugin.getConfig().set("economy.price.collectcreate", priceCollectCreate);
	}

	public double getPriceCollectCreate() {
		return priceCollectCreate;
	}

	public void setCollectCheckTimeout(int collectCheckTimeout) {
		this.collectCheckTimeout = collectCheckTimeout;
		plugin.getConfig().set("collect.checktimeout", collectCheckTimeout);
	}

	public int getCollectCheckTimeout() {
		return collectCheckTimeout;
	}
	
}
