/*
 * The stand-in server (not Bukkit or Sponge): starts the plug-in jar given on the command line
 * and reads the typed lines listed in README.md from standard input until EOF.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class Main {
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		System.setOut(out);
		setUpLogging(out);
		File jar = new File(args[0]);
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Main.class.getClassLoader());
		LineHandler server = loader.findResource("plugin.yml") != null ? new BukkitServer(loader) : new SpongeServer(jar, loader);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if (!words[0].isEmpty()) {
				server.handle(words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
	}

	/** One line a record on standard output: [LEVEL] [logger] message, then any stack trace. */
	private static void setUpLogging(PrintStream out) {
		Logger root = Logger.getLogger("");
		for (java.util.logging.Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		ConsoleHandler handler = new ConsoleHandler() {
			{
				setOutputStream(out);
			}
		};
		handler.setFormatter(new Formatter() {
			@Override
			public String format(LogRecord record) {
				String text = "[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage() + "\n";
				if (record.getThrown() != null) {
					java.io.StringWriter trace = new java.io.StringWriter();
					record.getThrown().printStackTrace(new java.io.PrintWriter(trace));
					text += trace;
				}
				return text;
			}
		});
		root.addHandler(handler);
	}

	/** What each server does with a typed line: the first word and the rest. */
	interface LineHandler {
		void handle(String verb, String[] args) throws Exception;
	}
}
