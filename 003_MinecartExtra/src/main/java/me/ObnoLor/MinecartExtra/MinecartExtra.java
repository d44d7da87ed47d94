/*
 * A Bukkit plugin that makes storage minecarts pick up nearby dropped items and resting arrows.
 * Two UUID-keyed maps hold the shared state: carts that collect, and pending player "create"
 * requests. StorageMinecartMove drives collection for a cart. "/collect create" stores a request
 * that the player's next StorageMinecartDamage turns into a player-owned collecting cart, paid
 * through the economy when that is enabled. cleanup and checkTimeOut prune both maps on command.
 * onEnable must run first, because every other method reads the maps and the config it builds.
 */
package me.ObnoLor.MinecartExtra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.StorageMinecart;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * MinecartExtra for Bukkit
 * 
 *
 */
public class MinecartExtra extends JavaPlugin {

    private Logger log = Logger.getLogger("Minecraft");
    private MinecartExtraVehicleListener vehicleListener;
    /**
     * Keyed by cart entity UUID, and an entry is what makes a cart collect. Each value records
     * whether the cart was added by a player or by autodetect.
     */
    private HashMap<UUID, MinecartCollector> collectionMinecarts;
    /**
     * Keyed by player UUID, so each player holds at most one pending request. A repeated create
     * replaces the older one and restarts its timeout.
     */
    private HashMap<UUID, MinecartExtraPlayerCreateCollect> playersCollectCreate;
    private MinecartExtraConfig config;
    private MinecartExtraEconomy economy;
    private MinecartExtraPermissions perm;
    private MinecartExtraString plstr;
    public final String cmdCollect = "collect";

    public void onEnable() {
        // register the Listeners
        collectionMinecarts = new HashMap<UUID, MinecartCollector>();
        playersCollectCreate = new HashMap<UUID, MinecartExtraPlayerCreateCollect>();
        vehicleListener = new MinecartExtraVehicleListener(this);
        
        // The config has to exist before plstr is built, because that constructor takes
        // config.getLang().
        config = new MinecartExtraConfig(this);
        perm = new MinecartExtraPermissions(this);
        
        plstr = new MinecartExtraString(this, config.getLang());
        
        getServer().getPluginManager().registerEvents(vehicleListener, this);

        // economy stays null when economy is disabled. StorageMinecartDamage only calls
        // economy.take after isUseEconomy() has returned true.
        if (config.isUseEconomy())
            economy = new MinecartExtraEconomy(this);
        else
            economy = null;
        
        // Production message
        log.info(getDescription().getName()+" loaded with that config:");

        sendInfo(getServer().getConsoleSender());
    }

    public void onDisable() {
    }

    /**
     * For a tracked cart, it drops the cart from tracking once timeForRemove holds, and otherwise
     * collects whenever the rate interval has passed. For an untracked cart with autodetect on, it
     * registers the cart as a non-player cart and collects at once. A cart dropped here is
     * registered again in this way on its next call.
     */
    public void StorageMinecartMove(StorageMinecart cart) {
        
        if (collectionMinecarts.containsKey(cart.getUniqueId())) {
            MinecartCollector collector=collectionMinecarts.get(cart.getUniqueId());
            if (collector.timeForRemove()) {
                collectionMinecarts.remove(cart.getUniqueId());
            }
            else {
                if (collector.CollectionTime()) {
                    collectItems(cart);
                }
            }
        }
        else {
            if (config.isCollectAutodetect()) {
                collectionMinecarts.put(cart.getUniqueId(), new MinecartCollector(this, cart.getLocation().getWorld(), config.getCollectRate()));
                collectItems(cart);
            }
        }
    }

    /**
     * Searches a box around the cart with hradius on x and z and vradius on y, and moves each live
     * dropped item and each resting arrow into the cart inventory.
     */
    private void collectItems(StorageMinecart cart) {
        List<Entity> near = cart.getNearbyEntities(config.getCollectHradius(), config.getCollectVradius(), config.getCollectHradius());
            for(Entity e:near) {
                if (e instanceof Item) {
                    Item i=(Item)e;
                    if (!i.isDead()) {
                        // addItem returns leftovers keyed by argument index, and an empty map
                        // means the whole stack fit. For example, with 64 items and room for 40,
                        // rest holds one entry of 24.
                        HashMap<Integer, ItemStack> rest = cart.getInventory().addItem(i.getItemStack());
                        if (rest.size() == 0) {
                            i.remove();
                        }
                        else {
                            // Only one stack is passed, so at most one entry exists, and its
                            // leftover count is written to i.getItemStack().
                            for(int key: rest.keySet()) {
                                i.getItemStack().setAmount(rest.get(key).getAmount());
                            }
                        }
                    }
                }
                else {
                    if (e instanceof Arrow && config.isCollectArrows()) {
                        Arrow a = (Arrow) e;
                        // A squared speed below 0.01 means a speed under 0.1, which treats the
                        // arrow as lying still rather than in flight.
                        if (a.getVelocity().lengthSquared()<0.01) {
                            if (a.getShooter() instanceof Player) {
                                ItemStack itemArrow = new ItemStack(Material.ARROW, 1);
                                HashMap<Integer, ItemStack> rest = cart.getInventory().addItem(itemArrow);
                                // When the cart is full, the arrow entity stays where it is and
                                // can be tried again on a later collection.
                                if (rest.size()==0)
                                    a.remove();
                            }
                            else {
                                // an arrow not fired by a player is just removed
                                a.remove();
                            }
                        }
                    }
                }
            }
    }

    /**
     * Removes player carts whose lifetime exceeds timecollection, and pending create requests that
     * are over. Removal goes through the iterator so the key set can shrink during the loop
     * without a ConcurrentModificationException.
     */
    private void checkTimeOut() {
        for(Iterator<UUID> it = collectionMinecarts.keySet().iterator(); it.hasNext();) {
            UUID key = it.next();
            if (collectionMinecarts.get(key).isPlayerCart() &&
                    collectionMinecarts.get(key).getLifeTime()>config.getCollectTimeCollection()) {
                it.remove();
            }
        }
        for(Iterator<UUID> it = playersCollectCreate.keySet().iterator(); it.hasNext();) {
            UUID id = it.next();
            MinecartExtraPlayerCreateCollect plCrCo = playersCollectCreate.get(id);
            if (plCrCo.isOver()) {
                it.remove();
            }
        }
    }

    /**
     * Removes autodetected carts whose ticks since the last collection exceed the cleanup value.
     * Player carts are left to checkTimeOut, so the two passes select disjoint carts and their
     * order does not change the result.
     */
    private void cleanup() {
        for(Iterator<UUID> it = collectionMinecarts.keySet().iterator(); it.hasNext();) {
            UUID key = it.next();
            // for a manually created cart, it would be already removed
            if (collectionMinecarts.get(key).isPlayerCart() == false &&
                    collectionMinecarts.get(key).getNoMoveTime()>config.getCollectCleanup()) {
                it.remove();
            }
        }
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
            String[] args) {
        
        // The console may run info, debugInfo and cleanup without permission checks, and any other
        // console subcommand returns true without output. A player needs the matching permission
        // for each subcommand, and an unknown player subcommand falls through to return false.
        if (cmd.getName().equalsIgnoreCase(cmdCollect)) {
            // With no subcommand, false is returned, which Bukkit answers with the command's usage
            // text.
            if (args.length == 0) {
                return false;
            }
            if ((sender instanceof Player) == false ) {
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
            else { // player
                Player p = (Player) sender;
                if (args[0].equalsIgnoreCase("info")) {
                    if (perm.hasInfo(p)) {
                        sendInfo(sender);
                    }
                    else {
                        sendNoPermissions(p);
                    }
                    return true; 
                }
                if (args[0].equalsIgnoreCase("debugInfo")) {
                    if (perm.hasInfo(p)) {
                        sendDebugInfo(sender);
                    }
                    else {
                        sendNoPermissions(p);
                    }
                    return true; 
                }
                
                // Only records the request in the player's current world. The cart itself is
                // chosen later, when this player damages a storage cart.
                if (args[0].equalsIgnoreCase("create")) {
                    if (perm.hasCreateAutostorage(p)) {

                        MinecartExtraPlayerCreateCollect plCrCo = new MinecartExtraPlayerCreateCollect(this,p.getWorld());
                        playersCollectCreate.put(p.getUniqueId(), plCrCo);
                        
                        // MessageAnzeige: Leftklick den Minecart an.
                        p.sendMessage(ChatColor.YELLOW + plstr.getLeftKlickAMinecart());
                        
                    }
                    else {
                        sendNoPermissions(p);
                    }
                    return true;
                }
                
                if (args[0].equalsIgnoreCase("cleanup")) {
                    if (perm.hasCleanup(p)) {
                        cleanup();
                        checkTimeOut();
                        p.sendMessage(plstr.getCleanupDone());
                    }
                    else {
                        sendNoPermissions(p);
                    }
                    return true;
                }
                
            }
        }
            
            
        return false;
    }
    
    private void sendNoPermissions(Player p) {
        p.sendMessage(ChatColor.RED + plstr.getNoPermissions());
    }

    /**
     * Reports the plugin name, the number of tracked carts and every configuration value. It is
     * used on enable and by the info commands.
     */
    private void sendInfo(CommandSender sender) {
        sender.sendMessage(getDescription().getFullName());
        sender.sendMessage(plstr.getCollectMinecarts()+": "+collectionMinecarts.size());
        sender.sendMessage("hradius: "+config.getCollectHradius());
        sender.sendMessage("vradius: "+config.getCollectVradius());
        sender.sendMessage("rate: "+config.getCollectRate());
        sender.sendMessage("cleanup: "+config.getCollectCleanup());
        sender.sendMessage("timeplayers: "+config.getCollectTimeplayers());
        sender.sendMessage("timecollection: "+config.getCollectTimeCollection());
        sender.sendMessage("autodetect: "+config.isCollectAutodetect());
        sender.sendMessage("use economy: "+config.isUseEconomy());
        sender.sendMessage("price CollectCreate: "+config.getPriceCollectCreate());
        sender.sendMessage("lang: "+config.getLang());
        sender.sendMessage(plstr.getLanguage());
    }
    
    /**
     * Adds the number of pending create requests to the normal info.
     */
    private void sendDebugInfo(CommandSender sender) {
        sendInfo(sender);
        sender.sendMessage("playersCollectCreate.size(): "+playersCollectCreate.size());
    }
    
    /**
     * Returns true when this player held a live create request, whatever the outcome. Returns
     * false when there was no request or it had expired, in which case the expired request is
     * dropped.
     */
    public boolean StorageMinecartDamage(StorageMinecart cart, Player player) {
        if (playersCollectCreate.containsKey(player.getUniqueId())) {
            MinecartExtraPlayerCreateCollect plCrCo = playersCollectCreate.get(player.getUniqueId());
            if (plCrCo.isOver()) {
                playersCollectCreate.remove(player.getUniqueId());
                return false;
            }
            
            
            // The request is consumed before any checks, so it is spent even if the cart is
            // already tracked or payment fails.
            playersCollectCreate.remove(player.getUniqueId());
            
            // if there is no problem, add it
            if (collectionMinecarts.containsKey(cart.getUniqueId()) == false) {
                // If economy.take returns false, the cart is not added and no message is sent. A
                // successful add registers the cart as a player cart that collects at the
                // configured rate.
                if (!config.isUseEconomy() || economy.take(player, config.getPriceCollectCreate()) ) {
                    collectionMinecarts.put(cart.getUniqueId(), new MinecartCollector(this, cart.getLocation().getWorld(), config.getCollectRate(),true));
                    // MessageAnzeige: Minecart hinzugefügt
                    player.sendMessage(ChatColor.YELLOW + plstr.getMinecartAddSucc());
                }
            }
            else {
                // MessageAnzeige: Minecart bereits hinzugefügt
                player.sendMessage(ChatColor.RED + plstr.getMincartAlreadyAdded());
            }
            
            return true;
        }
        return false;
    }
    
    // Extra Getter
    public MinecartExtraString getStrings() {
        return plstr;
    }

    public Logger getLog() {
        return log;
    }

    /**
     * @return the config
     */
    public MinecartExtraConfig getConfiguration() {
        // MinecartCollector and MinecartExtraPlayerCreateCollect read their timing thresholds
        // through this getter.
        return config;
    }
    

}
