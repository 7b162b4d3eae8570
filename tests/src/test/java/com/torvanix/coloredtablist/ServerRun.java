package com.torvanix.coloredtablist;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Starts the stand-in server with a part's plug-in jar, as README.md does, in its own folder. */
final class ServerRun {
	/**
	 * The section sign that starts each Minecraft colour and format code in the expected text.
	 */
	static final String S = "\u00A7";

	final Path dir;

	/** How many printed lines start with the given text. */
	static long count(String out, String start) {
		return out.lines().filter(l -> l.startsWith(start)).count();
	}

	ServerRun() throws IOException {
		// A fresh folder for each run keeps one run's config files out of the next.
		dir = Files.createTempDirectory("ctl");
	}

	/** Writes plugins/<plugin>/config.yml before a start. */
	ServerRun config(String plugin, String yaml) throws IOException {
		Path file = configFile(plugin);
		Files.createDirectories(file.getParent());
		Files.writeString(file, yaml);
		return this;
	}

	Path configFile(String plugin) {
		return dir.resolve("plugins").resolve(plugin).resolve("config.yml");
	}

	/** Types the lines into the server with the plug-in of that part and returns all it printed. */
	String run(String part, String... lines) throws Exception {
		return run(part, null, lines);
	}

	/**
	 * As run, but at the line "edit" waits until the server has played the lines before it, then
	 * calls edit, which changes the files as a person would while the server runs.
	 */
	String run(String part, Callable<?> edit, String... lines) throws Exception {
		// This expects the tests to run from the tests folder, so its parent holds each part and
		// the stubs.
		File root = new File("..").getAbsoluteFile();
		File jar = new File(root, part + "/target/plugin.jar");
		// Running in dir lets the server find the plugins/<plugin>/config.yml that config wrote.
		Process process = new ProcessBuilder("java", "-jar", new File(root, "stubs/target/server.jar").getPath(), jar.getPath())
				.directory(dir.toFile()).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		StringWriter printed = new StringWriter();
		try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
			for (String line : lines) {
				in.write(line + "\n");
				// Any run with an "edit" line needs a non-null edit.
				if (line.equals("edit")) {
					in.flush();
					// The server answers a line it does not know, so that answer shows it got there.
					for (String said; !(said = out.readLine()).equals("Unknown line: edit");) {
						// Lines read while waiting are kept, so the returned text stays whole and
						// in order.
						printed.write(said + "\n");
					}
					edit.call();
				}
			}
		}
		// The input is closed by now, so this reads until the server ends its output.
		out.transferTo(printed);
		process.waitFor(30, TimeUnit.SECONDS);
		return printed.toString();
	}
}
