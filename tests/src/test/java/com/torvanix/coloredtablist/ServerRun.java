package com.torvanix.coloredtablist;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** Starts the stand-in server with a part's plug-in jar, as README.md does, in its own folder. */
final class ServerRun {
	static final String S = "\u00A7";

	final Path dir;

	/** How many printed lines start with the given text. */
	static long count(String out, String start) {
		return out.lines().filter(l -> l.startsWith(start)).count();
	}

	ServerRun() throws IOException {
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
		File root = new File("..").getAbsoluteFile();
		File jar = new File(root, part + "/target/plugin.jar");
		Process process = new ProcessBuilder("java", "-jar", new File(root, "stubs/target/server.jar").getPath(), jar.getPath())
				.directory(dir.toFile()).redirectErrorStream(true).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor(30, TimeUnit.SECONDS);
		return out;
	}
}
