/*
 * The stand-in Bukkit server (not Bukkit itself): loads the plug-in named by the jar's plugin.yml,
 * provides Vault's Permission from the typed groups and permissions, and plays the typed lines.
 */
package standin;

import java.io.InputStream;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

class BukkitServer implements Server, Main.LineHandler {
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	/** Vault groups by lower-case player name, online or not; the first one is primary. */
	private final Map<String, List<String>> groups = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final World world = new World();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("to console: " + message);
		}
	};

	@SuppressWarnings("unchecked")
	BukkitServer(URLClassLoader loader) throws Exception {
		servicesManager.register(Permission.class, new Permission() {
			@Override
			public boolean playerInGroup(Player player, String group) {
				return groupsOf(player).stream().anyMatch(group::equalsIgnoreCase);
			}

			@Override
			public String getPrimaryGroup(Player player) {
				List<String> groups = groupsOf(player);
				return groups.isEmpty() ? null : groups.get(0);
			}

			@Override
			public boolean has(World world, String player, String permission) {
				Player online = getPlayer(player);
				return online != null && online.hasPermission(permission);
			}
		});
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
				Map<String, Object> spec = entry.getValue() == null ? Map.of() : entry.getValue();
				Object aliases = spec.getOrDefault("aliases", List.of());
				commands.put(entry.getKey().toLowerCase(), new PluginCommand(entry.getKey(),
						aliases instanceof List ? (List<String>) aliases : List.of(aliases.toString()),
						String.valueOf(spec.getOrDefault("usage", "/<command>"))));
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version"))), commands);
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			Logger.getLogger("Server").log(Level.SEVERE, "Error occurred while enabling " + yml.get("name"), e);
		}
	}

	@Override
	public void handle(String verb, String[] args) {
		switch (verb) {
		case "join":
			CraftPlayer player = new CraftPlayer(args[0], new HashSet<>(Arrays.asList(args).subList(1, args.length)),
					players.values(), world);
			players.put(args[0].toLowerCase(), player);
			for (CraftPlayer other : players.values()) {
				other.tabList.add(player.getPlayerListName());
				if (other != player) {
					player.tabList.add(other.getPlayerListName());
				}
			}
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "group":
			groups.computeIfAbsent(args[0].toLowerCase(), name -> new ArrayList<>()).add(args[1]);
			break;
		case "perm":
			players.get(args[0].toLowerCase()).permissions.addAll(Arrays.asList(args).subList(1, args.length));
			break;
		case "nick":
			players.get(args[0].toLowerCase()).setDisplayName(String.join(" ", Arrays.asList(args).subList(1, args.length)));
			break;
		case "chat":
			System.out.println("<" + args[0] + "> " + String.join(" ", Arrays.asList(args).subList(1, args.length)));
			pluginManager.callEvent(new PlayerChatEvent(players.get(args[0].toLowerCase())));
			break;
		case "cmd":
			command(args[0].equalsIgnoreCase("console") ? console : players.get(args[0].toLowerCase()), args[1],
					Arrays.copyOfRange(args, 2, args.length));
			break;
		case "list":
			for (CraftPlayer online : players.values()) {
				System.out.println("list " + online.getName() + ": " + online.getPlayerListName() + " | sees: "
						+ String.join(", ", online.tabList));
			}
			break;
		default:
			System.out.println("Unknown line: " + verb);
		}
	}

	private List<String> groupsOf(Player player) {
		return groups.getOrDefault(player.getName().toLowerCase(), List.of());
	}

	private void command(CommandSender sender, String label, String[] args) {
		for (PluginCommand command : commands.values()) {
			if (command.getName().equalsIgnoreCase(label) || command.getAliases().stream().anyMatch(label::equalsIgnoreCase)) {
				try {
					if (!command.getExecutor().onCommand(sender, command, label, args)) {
						sender.sendMessage(command.getUsage().replace("<command>", label));
					}
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					Logger.getLogger("Server").log(Level.SEVERE, "Exception executing command '" + label + "'", e);
				}
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	@Override
	public Player getPlayer(String name) {
		// A player is found here only by their exact name, ignoring case. CraftBukkit's getPlayer
		// instead falls back to the online player whose name starts with the given text.
		return players.get(name.toLowerCase());
	}
}
