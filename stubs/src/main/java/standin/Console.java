// The stand-in Minecraft server's console: started in a folder that holds plugins/, it registers the in-memory
// economy, loads and enables every plugins/*.jar, then runs the lines typed on standard input until "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.StorageMinecart;
import org.bukkit.inventory.ItemStack;

public class Console {
	public final Server server;
	public final MemoryEconomy economy = new MemoryEconomy();
	private final PrintStream out;

	public Console(PrintStream out) {
		this.out = out;
		server = new Server(out);
		server.getServicesManager().register(Economy.class, economy);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Console console = new Console(System.out);
		console.server.loadPlugins(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				console.execute(line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		console.server.disablePlugins();
	}

	/**
	 * Runs one console line: join, as, money, cart, item, arrow, hit, move, tick, inv, entities, or a plugin command.
	 */
	public void execute(String line) {
		String[] w = line.trim().split("\\s+");
		World world = server.getWorld();
		switch (w[0]) {
		case "":
			break;
		case "join":
			server.join(w[1], Arrays.copyOfRange(w, 2, w.length));
			break;
		case "as":
			server.dispatchCommand(server.getPlayer(w[1]), line.trim().split("\\s+", 3)[2]);
			break;
		case "money":
			economy.setBalance(w[1], Double.parseDouble(w[2]));
			break;
		case "cart":
			out.println("cart " + new StorageMinecart(location(w, 1)).getEntityId());
			break;
		case "item":
			new Item(location(w, 3), new ItemStack(Material.valueOf(w[1].toUpperCase()), Integer.parseInt(w[2])));
			break;
		case "arrow":
			new Arrow(location(w, 1), w.length > 4 ? server.getPlayer(w[4]) : null);
			break;
		case "hit":
			out.println("damage: " + server.hit(server.getPlayer(w[1]), world.getEntity(Integer.parseInt(w[2]))));
			break;
		case "move":
			server.move(world.getEntity(Integer.parseInt(w[1])), location(w, 2));
			break;
		case "tick":
			server.tick(Integer.parseInt(w[1]));
			break;
		case "inv":
			for (ItemStack stack : ((StorageMinecart) world.getEntity(Integer.parseInt(w[1]))).getInventory().getContents()) {
				if (stack != null) out.println(stack);
			}
			break;
		case "entities":
			for (Entity e : world.getEntities()) {
				Location l = e.getLocation();
				out.println(e.getEntityId() + " " + e.getClass().getSimpleName() + " " + l.getX() + " " + l.getY() + " " + l.getZ()
						+ (e instanceof Item ? " " + ((Item) e).getItemStack() : ""));
			}
			break;
		default:
			server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	private Location location(String[] w, int first) {
		return new Location(server.getWorld(), Double.parseDouble(w[first]), Double.parseDouble(w[first + 1]),
				Double.parseDouble(w[first + 2]));
	}
}
