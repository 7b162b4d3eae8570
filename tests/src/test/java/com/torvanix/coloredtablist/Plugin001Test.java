/*
 * Drives plug-in 001 through start-up, joins, chats and commands, and checks the log lines, the
 * YAML it writes and the names printed by list. Both permission mode and Vault group mode are
 * covered. Several checks pin where long names are cut and when the trailing reset is dropped.
 */
package com.torvanix.coloredtablist;

import static com.torvanix.coloredtablist.ServerRun.S;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class Plugin001Test {
	private static final String PART = "001_coloredtablist";

	@Test
	void enableWritesTheDefaultConfigAndKeepsEditsWhileTheVersionStays() throws Exception {
		ServerRun server = new ServerRun();
		// A run with no typed lines only enables the plug-in, which must log writing the default
		// config and then loading it.
		String out = server.run(PART);
		assertTrue(out.contains("[INFO] [ColoredTablist] Config Updated to Version 1.0\n[INFO] [ColoredTablist] Config loaded"), out);
		String yaml = Files.readString(server.configFile("ColoredTablist"));
		// The quotes around '4' and '2' keep those codes strings in the written YAML rather than
		// numbers.
		assertTrue(yaml.contains("ConfigVersion: '1.0'\nUsePermissions: true\nGroups:\n  Member:\n  - a\n  - o\n  Admin:\n  - '4'\n  - l\n"), yaml);
		assertTrue(yaml.contains("multi1:\n- '2'\n- o\nmulti2:\n- e\n- l\nmulti3:\n- a\n- o\n"), yaml);

		// Only multi1's first code is edited, to c; the ConfigVersion is left as it was.
		Files.writeString(server.configFile("ColoredTablist"), yaml.replace("multi1:\n- '2'", "multi1:\n- c"));
		out = server.run(PART, "join p1 coloredtablist.multi1", "list");
		// With the version unchanged the file must not be rewritten, so the edited code shows in
		// the name below.
		assertFalse(out.contains("Config Updated"), out);
		assertTrue(out.contains("list p1: " + S + "c" + S + "op1" + S + "r |"), out);
	}

	@Test
	void joinColoursByTheLastPermissionAndMultiStacksTheConfigCodes() throws Exception {
		// Names of ten, eleven and sixteen characters are joined to show where cutting and the
		// reset suffix change.
		String out = new ServerRun().run(PART, "join p1 coloredtablist.aqua", "join p2 coloredtablist.aqua coloredtablist.yellow",
				"join p3 coloredtablist.multi1", "join elevenchars coloredtablist.aqua", "join tenchars10 coloredtablist.aqua", "join sixteencharsname coloredtablist.aqua", "join p4", "list");
		assertTrue(out.contains("list p1: " + S + "bp1" + S + "r |"), out);
		// p2 holds aqua and yellow and is expected with yellow's e.
		assertTrue(out.contains("list p2: " + S + "ep2" + S + "r |"), out);
		// multi1 stacks both of its default codes, 2 and o, before the name.
		assertTrue(out.contains("list p3: " + S + "2" + S + "op3" + S + "r |"), out);
		// elevenchars keeps its whole name but loses the trailing reset, while tenchars10 below
		// keeps it.
		assertTrue(out.contains("list elevenchars: " + S + "belevenchars |"), out);
		assertTrue(out.contains("list tenchars10: " + S + "btenchars10" + S + "r |"), out);
		// The sixteen-character name is cut to sixteencharsna behind the code, with no reset.
		assertTrue(out.contains("list sixteencharsname: " + S + "bsixteencharsna |"), out);
		// p4 holds nothing and stays plain; its tab list shows the earlier names with their
		// resets.
		assertTrue(out.contains("list p4: p4 | sees: " + S + "bp1" + S + "r, " + S + "ep2" + S + "r"), out);
	}

	@Test
	void groupModeColoursByVaultGroupOnChatAndIgnoresUnlistedGroups() throws Exception {
		// UsePermissions false switches to Vault groups, and only Admin is listed.
		ServerRun server = new ServerRun().config("ColoredTablist", "ConfigVersion: '1.0'\nUsePermissions: false\nGroups:\n  Admin: ['4', l]\n");
		String out = server.run(PART, "join p1 coloredtablist.aqua", "join p2", "group p1 Admin", "group p2 Builder",
				"join sixteencharsname", "group sixteencharsname Admin", "list", "chat p1 hi", "chat p2 hi", "chat sixteencharsname hi", "list");
		// Output from p1's first chat on; the first list, before any chat, must show p1 plain
		// despite its aqua permission.
		String after = out.substring(out.indexOf("<p1> hi"));
		assertTrue(out.contains("list p1: p1 |"), out);
		assertTrue(after.contains("list p1: " + S + "4" + S + "lp1" + S + "r |"), out);
		// Builder is not in the config, so p2 stays plain even after chatting.
		assertTrue(after.contains("list p2: p2 |"), out);
		// Two codes leave room for only sixteenchars of the name, and no reset follows.
		assertTrue(after.contains("list sixteencharsname: " + S + "4" + S + "lsixteenchars |"), out);
	}

	@Test
	void commandFromAPlayerRecoloursEveryoneAndTheConsoleGetsNothing() throws Exception {
		ServerRun server = new ServerRun().config("ColoredTablist", "ConfigVersion: '1.0'\nUsePermissions: false\nGroups:\n  Admin: [c]\n  Member: [a]\n");
		// The checks below put the lambda's version-only config after the edit line. After the
		// last reload p1 and p2 keep their group colours, while sixteencharsname falls back to its
		// aqua permission.
		String out = server.run(PART, () -> server.config("ColoredTablist", "ConfigVersion: '1.0'\n"),
				"join p1", "join p2", "group p1 Admin", "group p2 Member", "join sixteencharsname coloredtablist.aqua",
				"group sixteencharsname Admin", "cmd console coloredtablist", "list", "cmd p2 coloredtablist", "list", "edit",
				"cmd p2 coloredtablist", "list");
		// Output up to p2's first message: the console's command must neither colour anyone nor
		// answer the console.
		String console = out.substring(0, out.indexOf("to p2:"));
		assertTrue(console.contains("list p1: p1 |") && console.contains("list p2: p2 |") && !console.contains("to console"), out);
		// p2 is expected to receive the tag in 6 followed by Reloaded! in c.
		assertEquals("to p2: " + S + "6[ColoredTablist] " + S + "cReloaded!", out.lines().filter(l -> l.startsWith("to p2")).findFirst().get());
		// After p2's first reload, p1's tab list shows each name in its group colour, with
		// sixteencharsname cut to fourteen letters.
		assertTrue(out.contains("list p1: " + S + "cp1" + S + "r | sees: " + S + "cp1" + S + "r, " + S + "ap2" + S + "r, "
				+ S + "csixteencharsna\n"), out);
		assertTrue(out.endsWith("list sixteencharsname: " + S + "bsixteencharsna | sees: " + S + "cp1" + S + "r, " + S + "ap2" + S + "r, "
				+ S + "bsixteencharsna\n"), out);
	}
}
