/*
 * Keeps the timing state for one collecting storage minecart, measured in the world's full-time
 * ticks. init stamps both lastCollect and insertTime with the current time. CollectionTime moves
 * lastCollect forward each time the configured interval has passed. timeForRemove compares the
 * time since that stamp, and for player carts the total age, against the plugin's configuration
 * thresholds.
 */
package me.ObnoLor.MinecartExtra;

import org.bukkit.World;

public class MinecartCollector {
    private MinecartExtra plugin;
    
    protected long lastCollect; // just for mincarts not moving
    protected int limit;
	protected long insertTime;
    private boolean playerCart;
	private World cartWorld;
    
    public MinecartCollector(MinecartExtra plugin, World world, int limit, boolean playercart) {
        init( plugin, world, limit, playercart);
    }

    public MinecartCollector(MinecartExtra plugin, World world, int limit) {
        init( plugin, world, limit, false);
    }

    private void init(MinecartExtra plugin, World world, int limit, boolean playercart) {
        this.limit=limit;
		cartWorld=world;
        lastCollect = cartWorld.getFullTime();
		insertTime=cartWorld.getFullTime();
        playerCart = playercart;
        this.plugin=plugin;
    }
    
    public boolean CollectionTime() {
        // With limit 20 and lastCollect 1000, tick 1019 gives 19 and returns false, while tick
        // 1020 returns true and moves lastCollect to 1020, so getNoMoveTime counts from the last
        // collection and not from creation.
        if(cartWorld.getFullTime() - lastCollect >= limit) {
            lastCollect = cartWorld.getFullTime();
            return true;
        }
        return false;
    }

    public long getNoMoveTime() {
        return cartWorld.getFullTime() - lastCollect;
    }
    
    public long getLastMovement() {
        return lastCollect;
    }
    
    public boolean isPlayerCart() {
        return playerCart;
    }
    
    public long getLifeTime() {
		return cartWorld.getFullTime() - insertTime;

    }
    
    /**
     * Because && binds tighter than ||, this reads as (player cart and lifetime >= timecollection)
     * or (ticks since the last collection >= cleanup), so the idle limit applies to every cart.
     */
    public boolean timeForRemove() {
        // ok, u have to remove the cart
        if (playerCart && getLifeTime() >= plugin.getConfiguration().getCollectTimeCollection() ||
                getNoMoveTime() >= plugin.getConfiguration().getCollectCleanup() 
        ) return true;
        else return false;
    }

}
