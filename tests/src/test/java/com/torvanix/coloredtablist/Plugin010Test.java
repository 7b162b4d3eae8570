/*
 * Each test starts a fresh server in its own folder and writes a ColoredTablist config.yml from
 * HEAD plus the mode flags. It then types scripted join, nick, perm, group, chat, cmd and list
 * lines and searches the printed output for the expected tab-list names. config must come before
 * run, because run starts the server at once.
 */
package com.torvanix.coloredtablist;

import static com.torvanix.coloredtablist.ServerRun.S;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Plug-in 010: its own CT_Listener with 001's CT_Main and CT_Commands. */
class Plugin010Test {
	private static final String PART = "010_coloredtablist";
	/**
	 * Shared config start; each test appends UsePermissions and, in some runs, UseNicknames.
	 */
	private static final String HEAD = "ConfigVersion: '1.0'\nmulti1: [c, l]\nmulti3: [a]\nGroups:\n  Admin: ['4', n]\n";

	@Test
	void joinAndChatColourByPermissionsAndMultiWithOrWithoutNicknames() throws Exception {
		String out = new ServerRun().config("ColoredTablist", HEAD + "UsePermissions: true\n").run(PART,
				"join p1 coloredtablist.red coloredtablist.multi1", "join p2 coloredtablist.green", "join p3",
				"nick p2 Bob", "perm p3 coloredtablist.multi3", "chat p2 hi", "chat p3 hi", "join sixteencharsname coloredtablist.red", "list");
		// p1 holds both red and multi1 yet shows multi1's codes c then l, followed by the name and
		// reset code r.
		assertTrue(out.contains("list p1: " + S + "c" + S + "lp1" + S + "r |"), out);
		assertTrue(out.contains("list p2: " + S + "ap2" + S + "r |"), out);
		assertTrue(out.contains("list p3: " + S + "ap3" + S + "r |"), out);
		// The 16-letter name is cut to 14 letters so that two characters of code plus 14 of name
		// make 16, with no reset code after it.
		assertTrue(out.contains("list sixteencharsname: " + S + "csixteencharsna |"), out);

		out = new ServerRun().config("ColoredTablist", HEAD + "UsePermissions: true\nUseNicknames: true\n").run(PART,
				"join p1", "nick p1 Alice", "perm p1 coloredtablist.multi1", "chat p1 hi", "list");
		// With UseNicknames the nickname Alice replaces p1 once the later perm and chat apply
		// multi1.
		assertTrue(out.contains("list p1: " + S + "c" + S + "lAlice" + S + "r |"), out);
	}

	@Test
	void groupModeColoursByVaultGroupsWithOrWithoutNicknames() throws Exception {
		String out = new ServerRun().config("ColoredTablist", HEAD + "UsePermissions: false\n").run(PART,
				"join p1", "join p2", "group p1 Admin", "group p2 Guest", "nick p1 Boss", "chat p1 hi", "chat p2 hi",
				"group sixteencharsname Admin", "join sixteencharsname", "list");
		assertTrue(out.contains("list p1: " + S + "4" + S + "np1" + S + "r |"), out);
		// Guest has no entry under Groups, so p2 keeps a plain name.
		assertTrue(out.contains("list p2: p2 |"), out);
		// Two codes take four characters, leaving 12 letters of the name to make 16.
		assertTrue(out.contains("list sixteencharsname: " + S + "4" + S + "nsixteenchars |"), out);

		out = new ServerRun().config("ColoredTablist", HEAD + "UsePermissions: false\nUseNicknames: true\n").run(PART,
				"join p1", "group p1 Admin", "nick p1 Boss", "chat p1 hi", "list");
		assertTrue(out.contains("list p1: " + S + "4" + S + "nBoss" + S + "r |"), out);
	}

	@Test
	void commandFromAPlayerRecoloursEveryoneAndSaysReloaded() throws Exception {
		String out = new ServerRun().config("ColoredTablist", HEAD + "UsePermissions: true\n").run(PART,
				"join p1", "join p2", "perm p1 coloredtablist.gold", "perm p2 coloredtablist.multi3", "cmd p1 coloredtablist", "list");
		assertTrue(out.contains("to p1: " + S + "6[ColoredTablist] " + S + "cReloaded!"), out);
		// p2's view lists every player with recomputed colours, p1 with code 6 and p2 with code a.
		assertTrue(out.contains("list p2: " + S + "ap2" + S + "r | sees: " + S + "6p1" + S + "r, " + S + "ap2" + S + "r"), out);
	}
}
