// Stand-in for Bukkit's org.bukkit.Server, the host of the stand-in Minecraft server: one world, its players,
// the plugins it loads and their commands, the vehicle events it fires and the clock it runs. No network, no game.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	/** The damage a player's hit does to a vehicle. */
	private static final double HIT_DAMAGE = 10;

	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PrintStream out;
	private final CommandSender consoleSender;

	/** @param out where the console's and the players' messages are printed */
	public Server(PrintStream out) {
		this.out = out;
		consoleSender = message -> out.println(ChatColor.stripColor(message));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public CommandSender getConsoleSender() {
		return consoleSender;
	}

	public World getWorld() {
		return world;
	}

	/** Loads and enables every plugin jar in that folder, each in a class loader of its own. */
	public void loadPlugins(File folder) throws Exception {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()));
		}
	}

	/** Loads the plugin that the loader's plugin.yml names, with its data folder plugins/<name>, and enables it. */
	public void loadPlugin(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File("plugins", description.getName()));
		for (Map.Entry<String, Map<String, Object>> c : description.getCommands().entrySet()) {
			commands.put(c.getKey().toLowerCase(), new Command(c.getKey(), String.valueOf(c.getValue().get("usage")), plugin));
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins) plugin.onDisable();
	}

	/** Runs a command line, without its slash, for that sender; the usage is sent when the plugin answers false. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
			return false;
		}
		if (!command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
		return true;
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(new Location(world, 0, 64, 0), name, out, permissions);
		players.put(name, player);
		return player;
	}

	public Player getPlayer(String name) {
		Player player = players.get(name);
		if (player == null) throw new IllegalArgumentException("No player " + name);
		return player;
	}

	/** The player hits the vehicle. @return the damage the vehicle takes, after the handlers */
	public double hit(Player player, Entity vehicle) {
		VehicleDamageEvent event = new VehicleDamageEvent(vehicle, player, HIT_DAMAGE);
		pluginManager.callEvent(event);
		return event.getDamage();
	}

	public void move(Entity vehicle, Location to) {
		vehicle.teleport(to);
		pluginManager.callEvent(new VehicleMoveEvent(vehicle));
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			world.tick();
			scheduler.tick();
		}
	}
}
