/*
 * Tracks how long a cart has existed and how long since its last recorded movement, both measured
 * in world full-time ticks taken at construction.
 */
package me.ObnoLor.MinecartExtra;

import org.bukkit.World;

public class MinecartCollector {
	protected long lastMovement;
	protected int limit;
	protected long insertTime;
	private boolean playerCart;
	private World cartWorld;
	
	public MinecartCollector(World world, int limit, boolean playercart)
	{
		init(world,limit,playercart);
	}
	public MinecartCollector(World world, int limit)
	{
		init(world,limit,false);
	}
	
	private void init(World world, int limit, boolean playercart)
	{
		this.limit=limit;
		cartWorld=world;
		lastMovement=cartWorld.getFullTime();
		insertTime=cartWorld.getFullTime();
		playerCart=playercart;
	}
	
	/**
	 * Returns true at most once per limit ticks: with limit 20, lastMovement 100 and time 125,
	 * 25>=20 gives true and moves the mark to 125.
	 */
	public boolean CollectionTime()
	{
		if (cartWorld.getFullTime()-lastMovement>=limit)
		{
			lastMovement=cartWorld.getFullTime();
			return true;
		}
		else return false;
	}
	
	public long getNoMoveTime()
	{
		return cartWorld.getFullTime()-lastMovement;
	}
	
	public long getLastMovement()
	{
		return lastMovement;
	}
	public boolean isPlayerCart()
	{
		return playerCart;
	}
	public long getLifeTime()
	{
		return cartWorld.getFullTime()-insertTime;
	}
}
