/*
 * Holds the plugin's collection, economy and language settings as fields, filled once by the
 * constructor from the plugin's configuration. Each getter returns only its field. Each setter
 * changes the field and the matching configuration key together, so the two stay equal. Those
 * changes stay in memory until the plugin's configuration is saved. On first start the constructor
 * also writes the default config.yml.
 */
package me.ObnoLor.MinecartExtra;

import java.io.File;

public class MinecartExtraConfig {
    
    /**
     * Used by the constructor and by every setter to reach the plugin's configuration.
     */
    private MinecartExtra plugin;
    /**
     * The constructor overwrites these initial values. A key missing from the configuration
     * therefore gives the configuration's own default (for example 0, false or null), not the
     * number written here.
     */
    private double collectHradius = 4;
    private double collectVradius = 4;
    private int collectRate = 20;
    private int collectCleanup = 1000;
    private int collectTimeplayers = 20;
    private int collectTimeCollection = 12;
    private boolean collectAutodetect = true;
    private boolean collectArrows = true;
    private String lang = "en";
    private boolean useEconomy = false;
    private double priceCollectCreate = 10;
    
    
    public MinecartExtraConfig(MinecartExtra plugin) {
        super();
        this.plugin=plugin;
        // These reads run before the default file is written below. On first start they see only
        // what getConfig holds without a config.yml file on disk.
        collectHradius = this.plugin.getConfig().getDouble("collect.hradius");
        collectVradius = this.plugin.getConfig().getDouble("collect.vradius");
        collectRate= this.plugin.getConfig().getInt("collect.rate");
        collectCleanup= this.plugin.getConfig().getInt("collect.cleanup");
        collectTimeplayers= this.plugin.getConfig().getInt("collect.timeplayers");
        collectTimeCollection=this.plugin.getConfig().getInt("collect.timecollection");
        collectAutodetect=this.plugin.getConfig().getBoolean("collect.autodetect");
        // Unlike the other keys, this one goes through its setter, which also writes the value it
        // just read back to the same key.
        setCollectArrows(this.plugin.getConfig().getBoolean("collect.arrows"));
        
        useEconomy=this.plugin.getConfig().getBoolean("economy.use");
        priceCollectCreate=this.plugin.getConfig().getDouble("economy.price.collectcreate");
        
        // getString can return null when the key is absent, so callers of getLang may receive
        // null.
        lang=this.plugin.getConfig().getString("lang");
        
        // the first start just saves the defaults
        File f = new File("plugins/MinecartExtra/config.yml");
        // The path is relative to the server's working directory, not taken from the plugin's data
        // folder. The defaults are saved only when that file is missing, so an existing file is
        // never replaced.
        if (!f.exists()) {
            this.plugin.saveDefaultConfig();
        }
    }

    /**
     * @param collectCleanup the collectCleanup to set
     */
    public void setCollectCleanup(int collectCleanup) {
        // Same pattern as every setter below: update the field, then the key under "collect.",
        // keeping both equal.
        this.collectCleanup = collectCleanup;
        plugin.getConfig().set("collect.cleanup", collectCleanup);
    }

    /**
     * @return the collectCleanup
     */
    public int getCollectCleanup() {
        return collectCleanup;
    }

    /**
     * @param collectRate the collectRate to set
     */
    public void setCollectRate(int collectRate) {
        // The value is stored as given; nothing here checks for zero or negative numbers.
        this.collectRate = collectRate;
        plugin.getConfig().set("collect.rate", collectRate);
    }

    /**
     * @return the collectRate
     */
    public int getCollectRate() {
        return collectRate;
    }

    /**
     * @param collectVradius the collectVradius to set
     */
    public void setCollectVradius(double collectVradius) {
        this.collectVradius = collectVradius;
        plugin.getConfig().set("collect.vradius", collectVradius);
    }

    /**
     * @return the collectVradius
     */
    public double getCollectVradius() {
        return collectVradius;
    }

    /**
     * @param collectHradius the collectHradius to set
     */
    public void setCollectHradius(double collectHradius) {
        this.collectHradius = collectHradius;
        plugin.getConfig().set("collect.hradius", collectHradius);
    }

    /**
     * @return the collectHradius
     */
    public double getCollectHradius() {
        return collectHradius;
    }

    /**
     * @param collectTimeplayers the collectTimeplayers to set
     */
    public void setCollectTimeplayers(int collectTimeplayers) {
        this.collectTimeplayers = collectTimeplayers;
        plugin.getConfig().set("collect.timeplayers", collectTimeplayers);
    }

    /**
     * @return the collectTimeplayers
     */
    public int getCollectTimeplayers() {
        return collectTimeplayers;
    }

    /**
     * @param collectAutodetect the collectAutodetect to set
     */
    public void setCollectAutodetect(boolean collectAutodetect) {
        this.collectAutodetect = collectAutodetect;
        plugin.getConfig().set("collect.autodetect", collectAutodetect);
    }

    /**
     * @return the collectAutodetect
     */
    public boolean isCollectAutodetect() {
        return collectAutodetect;
    }

    /**
     * @param collectTimeCollection the collectTimeCollection to set
     */
    public void setCollectTimeCollection(int collectTimeCollection) {
        this.collectTimeCollection = collectTimeCollection;
        plugin.getConfig().set("collect.timecollection", collectTimeCollection);
    }

    /**
     * @return the collectTimeCollection
     */
    public int getCollectTimeCollection() {
        return collectTimeCollection;
    }

    /**
     * @param lang the lang to set
     */
    public void setLang(String lang) {
        // The configuration is updated before the field here, the reverse of the other setters.
        // Because neither step can depend on the other, the result is the same.
        plugin.getConfig().set("lang", lang);
        this.lang = lang;
    }

    /**
     * @return the lang
     */
    public String getLang() {
        return lang;
    }

    /**
     * @param useEconomy the useEconomy to set
     */
    public void setUseEconomy(boolean useEconomy) {
        this.useEconomy = useEconomy;
        plugin.getConfig().set("economy.use", useEconomy);
    }

    /**
     * @return the useEconomy
     */
    public boolean isUseEconomy() {
        return useEconomy;
    }

    /**
     * @param priceCollectCreate the priceCollectCreate to set
     */
    public void setPriceCollectCreate(double priceCollectCreate) {
        this.priceCollectCreate = priceCollectCreate;
        // The key is nested two levels, under the "economy.price" section.
        plugin.getConfig().set("economy.price.collectcreate", priceCollectCreate);
    }

    /**
     * @return the priceCollectCreate
     */
    public double getPriceCollectCreate() {
        return priceCollectCreate;
    }

    /**
     * @param collectArrows the collectArrows to set
     */
    public void setCollectArrows(boolean collectArrows) {
        this.collectArrows = collectArrows;
        // Also called from the constructor, so loading writes this key back once.
        plugin.getConfig().set("collect.arrows", collectArrows);
    }

    /**
     * @return the collectArrows
     */
    public boolean isCollectArrows() {
        return collectArrows;
    }
   
    

}
