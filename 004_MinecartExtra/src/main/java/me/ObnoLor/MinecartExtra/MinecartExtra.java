/*
 * Turns storage minecarts into collectors that pull nearby dropped items into their inventories.
 * onEnable builds the shared maps and helpers and starts two repeating tasks that only raise
 * flags; the timeout and cleanup work itself runs later inside StorageMinecartMove. A player
 * registers a cart by issuing the create subcommand and then triggering StorageMinecartDamage on a
 * cart while that request is pending. Player carts expire by lifetime, while autodetected carts
 * are dropped after standing still.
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
	/** Minecraft native logger */
	private Logger log = Logger.getLogger("Minecraft");

	/** my listener for the minecartmove events */
	private MinecartExtraVehicleListener vehicleListener;

	/** the minecarts which collect nearby items into their inventories */
	private HashMap<UUID, MinecartCollector> collectionMinecarts;
	
	/** keep track of players and their time that they wants to create a new minecart*/
	private HashMap<UUID, Integer> playersCollectCreate;
	
	/** all configs are in that class */
	private MinecartExtraConfig config;
	private MinecartExtraEconomy economy;
	private MinecartExtraPermissions perm;
	private MinecartExtraString plstr;
	
	public final String cmdCollect = "collect";

	/* flags for delayed actions */
	private boolean timeForCleanup = false;
	/**
	 * Set by the scheduler tasks and cleared in StorageMinecartMove, so the work waits until a
	 * storage minecart next moves.
	 */
	private boolean timeForCheckTimeout = false;

	@Override
	public void onEnable() {
		collectionMinecarts = new HashMap<UUID, MinecartCollector>();
		playersCollectCreate = new HashMap<UUID, Integer>();
		vehicleListener = new MinecartExtraVehicleListener(this);
		config = new MinecartExtraConfig(this);
		perm = new MinecartExtraPermissions(this);
		plstr = new MinecartExtraString(this, config.getLang());


		getServer().getPluginManager().registerEvents(vehicleListener, this);

		if (config.isUseEconomy()) {
			economy = new MinecartExtraEconomy(this);
		} else {
			// Left null when economy is off; StorageMinecartDamage checks isUseEconomy first, so
			// it is never called then.
			economy = null;
		}

		// Delay and period are both in server ticks and use the same config value, so the first
		// flag is raised one full interval after enabling.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				MinecartExtra.this.timeForCleanup = true;					
			}
		}, config.getCollectCleanup(),config.getCollectCleanup());
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				MinecartExtra.this.timeForCheckTimeout = true;					
			}
		}, config.getCollectCheckTimeout(),config.getCollectCheckTimeout());		
		log.info(getDescription().getName() + " loaded with that config:");	
		sendInfo(getServer().getConsoleSender());
	}

	@Override
	public void onDisable() {
	}


	/**
	 * Unregistered carts are added here only when autodetect is on, and they collect at once. At
	 * most one maintenance job runs per call, timeout first, so if both flags are set the cleanup
	 * waits for a later move.
	 */
	public void StorageMinecartMove(StorageMinecart cart) {
		if (collectionMinecarts.containsKey(cart.getUniqueId())) {
			if (collectionMinecarts.get(cart.getUniqueId()).CollectionTime()) {
				collectItems(cart);
			}
		} else if (config.isCollectAutodetect()) {
			collectionMinecarts.put(cart.getUniqueId(),new MinecartCollector(cart.getLocation().getWorld(),config.getCollectRate()));
			collectItems(cart);
		}
		if (timeForCheckTimeout) {
			checkTimeOut();
			timeForCheckTimeout = false;
		} else if (timeForCleanup) {
			cleanup();
			timeForCleanup = false;

		}
	}
	private void collectItems(StorageMinecart cart) {
		// The horizontal radius is used for both x and z, giving a box around the cart.
		List<Entity> near = cart.getNearbyEntities(
				config.getCollectHradius(),
				config.getCollectVradius(),
				config.getCollectHradius());
		for (Entity e : near) {
			if (e instanceof Item) {
				Item i = (Item) e;
				// Skips items another collection already removed, so a stack is not added twice.
				if (!i.isDead()) {
					HashMap<Integer,ItemStack> rest = cart.getInventory()
							.addItem(i.getItemStack());
					// addItem returns what did not fit, and an empty result means the ground item
					// can be removed. Otherwise the leftover amount is written back: a stack of 64
					// with room for 40 leaves 24 on the ground.
					if (rest.size() == 0) {
						i.remove();
					} else {
						for ( int key : rest.keySet()) {
							i.getItemStack().setAmount(rest.get(key).getAmount());
						}
					}				
				}

			}
		}
	}

	/***
	 * remove player minecarts that exceeded their collection time
	 * and players whose create request timed out
	 */
	private void checkTimeOut() {
		Iterator<UUID> cartIt = collectionMinecarts.keySet().iterator();
		while (cartIt.hasNext()) {
			UUID key = cartIt.next();
			// Only player carts expire here; autodetected carts are handled in cleanup. Removal
			// goes through the iterator to avoid ConcurrentModificationException.
			if (collectionMinecarts.get(key).isPlayerCart() &&
					collectionMinecarts.get(key).getLifeTime() > config.getCollectTimeCollection()) {
				cartIt.remove();
			}					
		}
		Iterator<UUID> playerIt = playersCollectCreate.keySet().iterator();
		while (playerIt.hasNext()) {
			UUID id = playerIt.next();
			// With timeplayers 100 and a check interval of 20, the counter goes 0, 20, 40, 60, 80,
			// 100, and the request is dropped on the sixth check.
			if (playersCollectCreate.get(id) >= config.getCollectTimeplayers()) {
				playerIt.remove();
			} else {
				Integer num = playersCollectCreate.get(id);
				num += config.getCollectCheckTimeout();
				playersCollectCreate.put(id, num);
			}
		}
	}

	/***
	 * remove minecarts that wasn't moved for a long time
	 */
	private void cleanup() {
		Iterator<UUID> cartIt = collectionMinecarts.keySet().iterator();
		while (cartIt.hasNext()) {
			UUID key = cartIt.next();
			// The same config value serves as the cleanup period and as the limit on time without
			// moving.
			if (!collectionMinecarts.get(key).isPlayerCart() &&
					collectionMinecarts.get(key).getNoMoveTime() > config.getCollectCleanup()) {
				cartIt.remove();
			}					
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase(cmdCollect)) {
			if (args.length == 0) {
				return false;
			}
			// Console senders skip permission checks and get true for any subcommand, so an
			// unknown one shows no usage text.
			if (!(sender instanceof Player)) {
				if (args[0].equalsIgnoreCase("info")) {		
					sendInfo(sender);
					return true;
				}
				if (args[0].equalsIgnoreCase("debugInfo")) {		
					sendDebugInfo(sender);
					return true;
				} 
				if (args[0].equalsIgnoreCase("cleanup")) {
					cleanup();
					checkTimeOut();
					sender.sendMessage(plstr.getCleanupDone());
				}
				return true;
			}

			Player p = (Player) sender;

			if (args[0].equalsIgnoreCase("info")) {		
				if (perm.hasInfo(p)) {
					sendInfo(sender);
				} else {
					sendNoPermissions(p);
				}
				return true;
			} else if (args[0].equalsIgnoreCase("debugInfo")) {		
				if (perm.hasInfo(p)) {
					sendDebugInfo(sender);
				} else {
					sendNoPermissions(p);
				}
				return true;
			} else if (args[0].equalsIgnoreCase("create")) {
				if (perm.hasCreateAutostrage(p)) {
					// Starting again at 0 restarts a request that was already pending.
					playersCollectCreate.put(p.getUniqueId(), 0);
					p.sendMessage(ChatColor.YELLOW + plstr.getLeftKlickAMinecart());
				} else {
					sendNoPermissions(p);
				}
				return true;
			} else if (args[0].equalsIgnoreCase("cleanup")) {
				if (perm.hasCleanup(p)) {
					cleanup();
					checkTimeOut();
					p.sendMessage(plstr.getCleanupDone());
				} else {
					sendNoPermissions(p);
				}
				return true;
			}
		}
		return false;
	}

	/***
	 * Send the message no permissions to this player
	 * @param p
	 */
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
		sender.sendMessage("CheckTimeOut: " + config.getCollectCheckTimeout());
		sender.sendMessage("timeplayers: " + config.getCollectTimeplayers());
		sender.sendMessage("timecollection: " + config.getCollectTimeCollection());
		sender.sendMessage("autodetect: " + config.isCollectAutodetect());
		sender.sendMessage("use economy: " + config.isUseEconomy());
		sender.sendMessage("price CollectCreate: " + config.getPriceCollectCreate());
		sender.sendMessage("lang: " + config.getLang());
		sender.sendMessage(plstr.getLanguage());
		
	}
	private void sendDebugInfo(CommandSender sender) {
		sendInfo(sender);
		sender.sendMessage("timeForCheckTimeout: " + timeForCheckTimeout);
		sender.sendMessage("timeForCleanup: " + timeForCleanup);
		sender.sendMessage("playersCollectCreate.size(): " + playersCollectCreate.size());		
	}

	/**
	 * Returns false when the player has no pending request. Otherwise the request is consumed and
	 * true is returned, even if the cart was already registered or payment failed. The
	 * short-circuit keeps the null economy unused when economy is off.
	 */
	public boolean StorageMinecartDamage(StorageMinecart cart, Player player) {
		if (!playersCollectCreate.containsKey(player.getUniqueId())) {
			return false;
		}
		playersCollectCreate.remove(player.getUniqueId());

		if (!collectionMinecarts.containsKey(cart.getUniqueId())) {			
			if (!config.isUseEconomy() ||
					economy.take(player, config.getPriceCollectCreate())) {
				collectionMinecarts.put(cart.getUniqueId(),
						new MinecartCollector(cart.getLocation().getWorld(),
								config.getCollectRate(), true));

				player.sendMessage(ChatColor.YELLOW + plstr.getMinecartAddSucc());
			}
		} else {
			player.sendMessage(ChatColor.RED + plstr.getMincartAlreadyAdded());
		}

		return true;
	}

	public MinecartExtraString getStrings() {
		return plstr;
	}
}
