// Stand-in for the game server: loads the plug-in that plugin.yml names, runs its command and fires its events.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	public final Map<String, Command> commands = new HashMap<>();
	public final JavaPlugin plugin;

	public Server(File pluginsFolder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name, new Command(name, command.get("usage"))));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// Runs a typed line such as "nodrop world list".
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		// An unknown first word throws NullPointerException here, while Bukkit's dispatchCommand
		// returns false.
		commands.get(words[0]).execute(sender, Arrays.copyOfRange(words, 1, words.length));
	}

	// True when the drop was cancelled.
	public boolean drop(String world, String item) throws ReflectiveOperationException {
		Player player = player(world, item);
		PlayerDropItemEvent event = new PlayerDropItemEvent(player, player::getItemInHand);
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	// A mob dies there with these drops; returns how many are left.
	public int death(String world, String... items) throws ReflectiveOperationException {
		List<ItemStack> drops = new ArrayList<>();
		for (String item : items) {
			drops.add(item(item));
		}
		pluginManager.callEvent(new EntityDeathEvent(() -> () -> world, drops));
		return drops.size();
	}

	private static ItemStack item(String name) {
		return new ItemStack(Material.valueOf(name.toUpperCase()));
	}

	public static Player player(String world, String item) {
		ItemStack held = item(item);
		return new Player() {
			public void sendMessage(String message) {
				// Unlike a real player, this one only prints messages to standard output.
				System.out.println(message);
			}

			public World getWorld() {
				return () -> world;
			}

			public ItemStack getItemInHand() {
				return held;
			}
		};
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		CommandSender console = System.out::println;
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");) {
			String[] words = line.split("\\s+");
			try {
				if (words[0].equals("as")) {
					server.dispatch(player(words[1], words[2]), line.split("\\s+", 4)[3]);
				} else if (words[0].equals("drop")) {
					console.sendMessage(server.drop(words[1], words[2]) ? "cancelled" : "dropped");
				} else if (words[0].equals("death")) {
					console.sendMessage("drops left: " + server.death(words[1], Arrays.copyOfRange(words, 2, words.length)));
				} else {
					server.dispatch(console, line);
				}
			} catch (Exception e) {
				console.sendMessage("error: " + e);
			}
		}
		server.plugin.onDisable();
	}
}
