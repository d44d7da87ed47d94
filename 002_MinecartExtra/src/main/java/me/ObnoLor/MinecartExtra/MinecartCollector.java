/*
 * Tracks timing for one cart in one world using the world's full time: when the cart was
 * registered, and when a collection interval last elapsed. It also carries a player-cart flag.
 */
package me.ObnoLor.MinecartExtra;

import org.bukkit.World;

public class MinecartCollector {
	protected long lastCollect;
	protected int limit;
	protected long insertTime;
	private boolean playerCart;
	private World cartWorld;

	public MinecartCollector(World world, int limit, boolean playercart) {
		init(world, limit, playercart);
	}
	public MinecartCollector(World world, int limit) {
		init(world, limit, false);
	}
	
	
	private void init(World world, int limit, boolean playercart){
		this.limit = limit;
		this.cartWorld = world;
		this.lastCollect = cartWorld.getFullTime();
		this.insertTime = cartWorld.getFullTime();
		this.playerCart = playercart;
	}

	/**
	 * Returns true once at least limit ticks have passed since lastCollect, and restarts the
	 * interval from now. For example, with limit 20, lastCollect 100 and full time 125, the gap is
	 * 25, so it returns true and lastCollect becomes 125.
	 */
	public boolean CollectionTime(){
		if (cartWorld.getFullTime() - lastCollect >= limit){
			lastCollect = cartWorld.getFullTime();
			return true;
		}
		return false;
	}
	public long getNoMoveTime(){
		return cartWorld.getFullTime() - lastCollect;
	}
	public long getLastMovement(){
		return lastCollect;
	}
	public boolean isPlayerCart(){
		return playerCart;
	}
	public long getLifeTime(){
		return cartWorld.getFullTime() - insertTime; 
	}
	
}
