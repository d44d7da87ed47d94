/*
 * Lets storage minecarts pick up dropped items near them. StorageMinecartMove and
 * StorageMinecartDamage are the public entry points for cart events. A cart is tracked in
 * collectionMinecarts either when it is auto-registered on its first move, or when a player runs
 * /collect create and then hits it. A repeating task runs cleanup, which drops stale carts and
 * expires pending create requests kept in playersCollectCreate. Settings come from
 * MinecartExtraConfig and messages from MinecartExtraString.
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
	
	private Logger log = Logger.getLogger("Minecraft");
	private MinecartExtraVehicleListener vehicleListener;
	/**
	 * Collectors keyed by cart UUID; having a key here is what makes a cart collect items.
	 */
	private HashMap<UUID, MinecartCollector> collectionMinecarts;
	/**
	 * Players with a pending create request, mapped to the number of cleanup runs since the
	 * request was made.
	 */
	private HashMap<UUID, Integer> playersCollectCreate;
	/**
	 * True while cleanup runs, so StorageMinecartMove does nothing meanwhile.
	 */
	private Boolean clean = false;
	private MinecartExtraConfig config;
	private MinecartExtraPermissions perm;
	private MinecartExtraString plstr;

	public final String cmdCollect = "collect";
	
	@Override
	public void onEnable() {
		collectionMinecarts = new HashMap<UUID, MinecartCollector>();
		playersCollectCreate = new HashMap<UUID, Integer>();
		
		vehicleListener = new MinecartExtraVehicleListener(this);
		
		config = new MinecartExtraConfig(this);
		perm = new MinecartExtraPermissions(this);

		getServer().getPluginManager().registerEvents(vehicleListener, this);
		
		// Created after config, because it needs the language code.
		plstr = new MinecartExtraString(this, config.getLang());
	
		// Bukkit delay and period are in ticks, so with the default cleanup of 1000 the first run
		// and each later run come 1000 ticks apart.
		getServer().getScheduler().scheduleSyncRepeatingTask(this,new Runnable() {
			@Override
			public void run() {
				cleanup();
			}
			}, config.getCollectCleanup(), config.getCollectCleanup());
	
		log.info(this.getDescription().getName() + " loaded with that config:");
		sendInfo(getServer().getConsoleSender());
	}
	
	@Override
	public void onDisable() {
		
	}
	
	/**
	 * For a tracked cart whose collector's CollectionTime() reports true, moves every live item
	 * entity in the box around the cart into its inventory. An untracked cart is only registered,
	 * and only if autodetect is on, so its collecting starts on a later move.
	 */
	public void StorageMinecartMove(StorageMinecart cart) {
		if (clean)
			return;
		
		if(collectionMinecarts.containsKey(cart.getUniqueId()))
		{
			if (collectionMinecarts.get(cart.getUniqueId()).CollectionTime())
			{
				List<Entity> near = cart.getNearbyEntities(config.getCollectHradius(), config.getCollectVradius(), config.getCollectHradius());

				for (Entity e : near)
				{if (e instanceof Item)
				{
					Item i = (Item)e;
					if (!i.isDead())
					{
						// addItem returns the stacks that did not fit. Only one stack was passed,
						// so the map holds at most one entry, and an empty map means everything
						// fit. Otherwise the item on the ground shrinks to what is left: if 64 are
						// offered and 40 fit, the item keeps 24.
						HashMap<Integer, ItemStack> rest = cart.getInventory().addItem(i.getItemStack());
						if(rest.size() == 0)
						{
							// All items gone
							i.remove();
						}
						else
						{
							// Update the items that was left
							for (int key : rest.keySet())
								i.getItemStack().setAmount(rest.get(key).getAmount());
						}
					}
				}
				}
			}
		}
		else if (config.isCollectAutodetect())
		{
			// No player-cart flag is passed, so cleanup expires these carts by their still time.
			collectionMinecarts.put(cart.getUniqueId(), new MinecartCollector(cart.getLocation().getWorld(),config.getCollectRate()));
		}
	}
	
	/**
	 * Drops player carts whose lifetime exceeds cleanup times timecollection (12000 with the
	 * defaults 1000 and 12), and other carts whose still time exceeds cleanup (1000). Entries are
	 * removed through the iterators, because removing them from the map while walking its key set
	 * would throw ConcurrentModificationException.
	 */
	private void cleanup()
	{
		clean= true;
		
		Iterator<UUID> cartIt = collectionMinecarts.keySet().iterator();
		while (cartIt.hasNext()) {
			UUID key = cartIt.next();
			if (collectionMinecarts.get(key).isPlayerCart())
			{
				if (collectionMinecarts.get(key).getLifeTime() > config.getCollectCleanup() *config.getCollectTimeCollection())
					cartIt.remove();
			}
			else
			{
				if (collectionMinecarts.get(key).getNoMoveTime() > config.getCollectCleanup())
					cartIt.remove();
			}
		}
		Iterator<UUID> playerIt = playersCollectCreate.keySet().iterator();
		while (playerIt.hasNext()) {
			UUID id = playerIt.next();
			// Each run raises the counter by one until it reaches timeplayers. With the default
			// 20, a request made at 0 reaches 20 after twenty runs and is dropped on the
			// twenty-first.
			if (playersCollectCreate.get(id) >= config.getCollectTimeplayers())
				playerIt.remove();
			else
			{
				Integer num = playersCollectCreate.get(id);
				num++;
				playersCollectCreate.put(id, num);
			}
		}
		
		clean = false;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase(cmdCollect)) {
			
			if (args.length == 0)
				return false;
			
			if(!(sender instanceof Player)) {
				if (args[0].equalsIgnoreCase("info"))
				{
					sendInfo(sender);
					return true;
				}
			}
			else
			{
				Player p = (Player)sender;
				
				if (args[0].equalsIgnoreCase("info"))
				{
					if (perm.hasInfo(p))
						sendInfo(sender);
					else
						sendNoPermissions(p);
					return true;
				}
				if (args[0].equalsIgnoreCase("create"))
				{
					if (perm.hasCreateAutostrage(p))
					{
						// Marks the player as pending, or re-marks them with the counter reset to
						// 0. Their next hit on a storage cart completes the request in
						// StorageMinecartDamage.
						playersCollectCreate.put(p.getUniqueId(),0);
						p.sendMessage(ChatColor.YELLOW + plstr.getLeftKlickAMinecart());
					}
					else
						sendNoPermissions(p);					
					return true;
				}
			}
			return true;					
		}
		
		return false;
	}
	
	private void sendNoPermissions(Player p) {

		p.sendMessage(ChatColor.RED + plstr.getNoPermissions());
		
	}

	private void sendInfo(CommandSender sender) {
		sender.sendMessage(this.getDescription().getFullName());
		sender.sendMessage(plstr.getCollectMinecarts() + ": " + collectionMinecarts.size());
		sender.sendMessage("hradius: " + config.getCollectHradius());
		sender.sendMessage("vradius: " + config.getCollectVradius());
		sender.sendMessage("rate: " + config.getCollectRate());
		sender.sendMessage("cleanup: " + config.getCollectCleanup());
		sender.sendMessage("timplayers: " + config.getCollectTimeplayers());
		sender.sendMessage("timecollection: " + config.getCollectTimeCollection());
		sender.sendMessage("autodetect: " + config.isCollectAutodetect());
		sender.sendMessage("lang: " + config.getLang());
		sender.sendMessage(plstr.getLanguage());
	}
	
	/**
	 * Returns false when the player has no pending request. Otherwise it uses up the request, even
	 * if the cart is already tracked, and returns true.
	 */
	public boolean StorageMinecartDamage(StorageMinecart cart, Player player) {
		if (!playersCollectCreate.containsKey(player.getUniqueId()))
			return false;
			
		playersCollectCreate.remove(player.getUniqueId());
		
		if(!collectionMinecarts.containsKey(cart.getUniqueId())) {
			// The third argument marks it as a player cart, so cleanup expires it by lifetime
			// rather than by still time.
			collectionMinecarts.put(cart.getUniqueId(), new MinecartCollector(cart.getLocation().getWorld(), config.getCollectRate(), true));	
			player.sendMessage(ChatColor.YELLOW + plstr.getMinecartAddSucc());
		}
		else
			player.sendMessage(ChatColor.RED + plstr.getMincartAlreadyAdded());
		
		return true;
	}
}
