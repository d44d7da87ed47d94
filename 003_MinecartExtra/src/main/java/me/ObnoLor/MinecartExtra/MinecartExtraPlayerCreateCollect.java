/*
 * Times out a pending create request by stamping the world's full time when it is built.
 */
package me.ObnoLor.MinecartExtra;

import org.bukkit.World;

public class MinecartExtraPlayerCreateCollect {

    private MinecartExtra plugin;
    private World world;
    private long insertTime;

    public MinecartExtraPlayerCreateCollect(MinecartExtra plugin, World world) {
        this.plugin=plugin;
        this.world=world;
        insertTime=world.getFullTime();
    }

    public boolean isOver() {
        // The comparison is strict: with timeplayers 200 and a stamp of 5000, tick 5200 is not
        // over and tick 5201 is.
        if (world.getFullTime() - insertTime > plugin.getConfiguration().getCollectTimeplayers())
            return true;
        return false;
    }
}
