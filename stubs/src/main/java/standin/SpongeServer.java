/*
 * The stand-in Sponge server (not Sponge itself): starts the jar's @Plugin class, calls its
 * GameStartedServerEvent listeners and plays the typed lines join, cmd and list.
 */
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.GenericArguments;
import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.entity.living.player.tab.TabList;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.game.state.GameStartedServerEvent;
import org.spongepowered.api.plugin.Plugin;
import org.spongepowered.api.text.Text;

class SpongeServer implements Main.LineHandler {
	private final Map<String, Player> players = new LinkedHashMap<>();

	private static class Source implements Player {
		private final String name;
		private final Set<String> permissions;
		private final TabList tabList = new TabList();

		Source(String name, Set<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(Text message) {
			System.out.println("to " + name + ": " + message.toPlain());
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions == null || permissions.contains(permission);
		}

		@Override
		public TabList getTabList() {
			return tabList;
		}
	}

	/** The console holds every permission and is no player. */
	private final CommandSource console = new CommandSource() {
		@Override
		public String getName() {
			return "Server";
		}

		@Override
		public void sendMessage(Text message) {
			System.out.println("to console: " + message.toPlain());
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	SpongeServer(File jar, URLClassLoader loader) throws Exception {
		GenericArguments.onlinePlayers = name -> players.get(name.toLowerCase());
		try (JarFile file = new JarFile(jar)) {
			for (JarEntry entry : java.util.Collections.list(file.entries())) {
				String name = entry.getName();
				if (!name.endsWith(".class")) {
					continue;
				}
				Class<?> type = loader.loadClass(name.substring(0, name.length() - 6).replace('/', '.'));
				if (type.isAnnotationPresent(Plugin.class)) {
					// The plug-in class needs a constructor with no arguments here. Sponge builds
					// plug-in instances through Guice, so an @Inject constructor also works there.
					Object plugin = type.getDeclaredConstructor().newInstance();
					for (Method method : type.getMethods()) {
						// Every public @Listener method is invoked once with a
						// GameStartedServerEvent, whatever its parameter type. Sponge calls a
						// listener only for events that match its parameter.
						if (method.isAnnotationPresent(Listener.class)) {
							method.invoke(plugin, new GameStartedServerEvent());
						}
					}
				}
			}
		}
	}

	@Override
	public void handle(String verb, String[] args) {
		switch (verb) {
		case "join":
			players.put(args[0].toLowerCase(), new Source(args[0], new HashSet<>(Arrays.asList(args).subList(1, args.length))));
			break;
		case "cmd":
			CommandSource source = args[0].equalsIgnoreCase("console") ? console : players.get(args[0].toLowerCase());
			CommandSpec spec = Sponge.getCommandManager().get(args[1]);
			if (spec == null) {
				source.sendMessage(Text.of("Unknown command. Type /help for a list of commands."));
				return;
			}
			try {
				spec.process(source, Arrays.asList(args).subList(2, args.length));
			} catch (CommandException e) {
				source.sendMessage(e.getText());
			}
			break;
		case "list":
			for (Player player : players.values()) {
				System.out.println("list " + player.getName() + ": header " + player.getTabList().getHeader().map(Text::toPlain).orElse("-")
						+ " | footer " + player.getTabList().getFooter().map(Text::toPlain).orElse("-"));
			}
			break;
		default:
			System.out.println("Unknown line: " + verb);
		}
	}
}
