/*
 * Turns storage minecarts into item collectors in a Bukkit plugin. A cart is registered in one of
 * two ways: automatically when StorageMinecartMove first sees it and autodetect is on, or by a
 * player who runs the create subcommand and then hits the cart. For a registered cart whose
 * collector reports collection time, dropped items near it are moved into its inventory. A
 * repeating sync task prunes stale carts and ages pending create requests, and the clean flag
 * makes move handling return early while that runs.
 */
package me.ObnoLor.MinecartExtra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.StorageMinecart;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MinecartExtra extends JavaPlugin {

	
	public void onEnable()
	{
		log.info("Minecart Extra wird geladen.");
		collectionMinecarts=new HashMap<UUID,MinecartCollector>();
		playersCollectCreate=new HashMap<UUID,Integer>();
		vehicleListener = new MinecartExtraVehicleListener(this);
		config=new MinecartExtraConfig(this);
		perm=new MinecartExtraPermissions(this);
		getServer().getPluginManager().registerEvents(vehicleListener, this);
		plstr=new MinecartExtraString();
		// Both the delay and the period are config.getCollectCleanup() server ticks, so the first
		// pruning run also waits one full period.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
		{
			public void run()
			{
				cleanup();
			}}, config.getCollectCleanup(), config.getCollectCleanup());
	}
	
	public void onDisable()
	{
	}
	
	public void StorageMinecartMove(StorageMinecart cart)
	{
		// Move handling returns early while cleanup is walking the maps.
		if (clean) return;
		if (collectionMinecarts.containsKey(cart.getUniqueId()))
		{
			if (collectionMinecarts.get(cart.getUniqueId()).CollectionTime() )
			{
			//Collection time
				List<Entity> near=cart.getNearbyEntities(config.getCollectHradius(), config.getCollectVradius(), config.getCollectHradius());
				for (Entity e : near)
				{
					if (e instanceof Item){
						Item i = (Item) e;
						if (!i.isDead())
						{
							// addItem returns the leftovers that did not fit. For example, a
							// 64-item stack with room for 40 leaves one entry of 24, and the
							// ground stack is shrunk to 24.
							HashMap<Integer, ItemStack> rest = cart.getInventory().addItem(i.getItemStack());
							// An empty leftover map means the whole stack was stored, so the item
							// entity is removed to avoid duplicating it.
							if (rest.size()==0) i.remove();
							else
							{
								for (int key : rest.keySet())
								{
									i.getItemStack().setAmount(rest.get(key).getAmount());
								}
							}	
						}
					}
				}
				return;
			}
		}
		else
		{
			if (config.isCollectAutodetect())
			{
			// Carts registered here are not player carts, so cleanup expires them by idle time.
			collectionMinecarts.put(cart.getUniqueId(), new MinecartCollector(cart.getLocation().getWorld(), config.getCollectRate()));
			}
		}
	}
	
	private void cleanup()
	{
		clean=true;
		for (Iterator<UUID> it = collectionMinecarts.keySet().iterator(); it.hasNext();)
		{
			UUID key = it.next();
			// A non-player cart is dropped once its no-move time exceeds the cleanup interval. A
			// player cart is dropped once its lifetime exceeds the cleanup interval times
			// timecollection.
			if (!collectionMinecarts.get(key).isPlayerCart())
			{
				if ( collectionMinecarts.get(key).getNoMoveTime()> config.getCollectCleanup()) it.remove();
			}
			else
			{
				if ( collectionMinecarts.get(key).getLifeTime()> config.getCollectCleanup()*config.getCollectTimeCollection()) it.remove();
			}
		}
		for (Iterator<UUID> it = playersCollectCreate.keySet().iterator(); it.hasNext();)
		{
			UUID id = it.next();
			// Each run ages a request by one. With timeplayers 3, a request starting at 0 survives
			// three runs and is removed on the fourth.
			if (playersCollectCreate.get(id)>=config.getCollectTimeplayers()) it.remove();
			else
			{
				Integer num = playersCollectCreate.get(id);
				num++;
				playersCollectCreate.put(id, num);
			}
		}
		clean=false;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase(cmdCollect))
		{
			// Returning false lets Bukkit show the command's usage text.
			if (args.length==0) return false;
			// The console may only use info. Any other subcommand from the console still returns
			// true, silently.
			if (!(sender instanceof Player))
			{
				if (args[0].equalsIgnoreCase("info"))
				{
					sendInfo(sender);
					return true;
				}
			}
			else
			{
				Player p = (Player) sender;
				if (args[0].equalsIgnoreCase("info")) {
					if (perm.hasInfo(p)) sendInfo(sender);
					else sendNoPermissions(p);
					return true;
				}
				else if (args[0].equalsIgnoreCase("create"))
				{
					if (perm.hasCreateAutostrage(p))
					{
					// Arms the player; the next StorageMinecartDamage call for this player
					// registers the cart.
					playersCollectCreate.put(p.getUniqueId(), 0);
					p.sendMessage(ChatColor.YELLOW + plstr.getLeftKlickAMinecart());
					}
					else sendNoPermissions(p);
					return true;
				}
			}
			return true;
		}
		return false;
	}
	
	 private void sendNoPermissions(Player p) {
				p.sendMessage(ChatColor.RED + plstr.getNoPermissions() );	
	}
	
	private void sendInfo(CommandSender sender)
	{
		sender.sendMessage(this.getDescription().getFullName());
		sender.sendMessage(plstr.getCollectMinecarts()+": "+collectionMinecarts.size());
		sender.sendMessage("hradius: "+config.getCollectHradius());
		sender.sendMessage("vradius: "+config.getCollectVradius());
		sender.sendMessage("rate: "+config.getCollectRate());
		sender.sendMessage("cleanup: "+config.getCollectCleanup());
		sender.sendMessage("timplayers: "+config.getCollectTimeplayers());
		sender.sendMessage("timecollection: "+config.getCollectTimeCollection());
		sender.sendMessage("autodetect: "+config.isCollectAutodetect());
	}
	/**
	 * Returns false when the player has no pending create request. Otherwise it consumes the
	 * request, even if the cart was already registered, and returns true.
	 */
	public boolean StorageMinecartDamage(StorageMinecart cart, Player player) {
		if (!playersCollectCreate.containsKey(player.getUniqueId())) return false;
		else
		{
			playersCollectCreate.remove(player.getUniqueId());
			if (!collectionMinecarts.containsKey(cart.getUniqueId())) 
				{collectionMinecarts.put(cart.getUniqueId(), new MinecartCollector(cart.getLocation().getWorld(), config.getCollectRate(), true));							
				player.sendMessage(ChatColor.YELLOW + plstr.getMinecartAddSucc());}
			else player.sendMessage(ChatColor.RED + plstr.getMincartAlreadyAdded());
			return true;
		}
	}
	
	private Logger log = Logger.getLogger("Minecraft");
	private MinecartExtraVehicleListener vehicleListener;
	private HashMap<UUID,MinecartCollector> collectionMinecarts;
	private HashMap<UUID,Integer> playersCollectCreate;
	/**
	 * Set only for the duration of cleanup.
	 */
	private Boolean clean=false;
	private MinecartExtraConfig config;
	private MinecartExtraPermissions perm;
	private MinecartExtraString plstr;
	
	public final String cmdCollect="collect";
}
