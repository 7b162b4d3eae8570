/*
 * Runs plug-ins 003 and 006 once in permission mode and once in group mode. In group mode the
 * checks are expected after a console reload, a player's reload, and a second player reload after
 * the config is edited.
 */
package com.torvanix.coloredtablist;

import static com.torvanix.coloredtablist.ServerRun.S;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Plug-ins 003 and 006: their own CT_Commands and CT_Listener with 001's CT_Main. */
class Plugin003And006Test {
	/**
	 * Start of every group-mode config here; each test appends its own groups.
	 */
	private static final String GROUPS = "ConfigVersion: '1.0'\nUsePermissions: false\nGroups:\n";
	/**
	 * p1's tagged reply to a reload; its first and last places split the output for the checks.
	 */
	private static final String RELOADED = "to p1: " + S + "6[ColoredTablist] " + S + "cReloaded!";

	@Test
	void plugin003ColoursByPermissionCuttingLongNamesAndByOneCodeGroups() throws Exception {
		// p2 gets its permission only after joining and is recoloured by its chat.
		String out = new ServerRun().run("003_coloredtablist", "join p1 coloredtablist.aqua coloredtablist.yellow",
				"join abcdefghijklmnop coloredtablist.red", "join p2", "perm p2 coloredtablist.blue", "chat p2 hi", "list");
		// p1 holds aqua and yellow and is expected with yellow's e, and no reset in this release.
		assertTrue(out.contains("list p1: " + S + "ep1 |"), out);
		// A sixteen-letter name is cut to fourteen letters behind red's c.
		assertTrue(out.contains("list abcdefghijklmnop: " + S + "cabcdefghijklmn |"), out);
		assertTrue(out.contains("list p2: " + S + "9p2 |"), out);

		// Admin's colour is a single code written as a string, while Mod's is a list.
		ServerRun server = new ServerRun().config("ColoredTablist", GROUPS + "  Admin: c\n  Mod: [a, b]\n");
		out = server.run("003_coloredtablist", () -> server.config("ColoredTablist", GROUPS + "  Admin: e\n"),
				"join p1", "join p2", "group p1 Admin", "group p2 Mod", "cmd console coloredtablist", "list", "cmd p1 coloredtablist",
				"list", "edit", "cmd p1 coloredtablist", "list");
		// Output before p1's first reload: the console's reload must leave p1 plain and send
		// nothing to the console.
		String before = out.substring(0, out.indexOf(RELOADED));
		assertTrue(before.contains("list p1: p1 |") && !out.contains("to console"), out);
		assertTrue(out.contains(RELOADED + "\nlist p1: " + S + "cp1 |"), out);
		// For Mod's list-valued entry, the text null is expected in place of a code.
		assertTrue(out.contains("list p2: nullp2 |"), out);
		// The last reload reads the edited config, so p1 is shown in e.
		assertTrue(out.substring(out.lastIndexOf(RELOADED)).contains("list p1: " + S + "ep1 |"), out);
	}

	@Test
	void plugin006ColoursByPermissionAndListGroupsCuttingAtSixteen() throws Exception {
		// multi2 is the only entry typed here; p1 holds aqua and red and is expected with red's c.
		String out = new ServerRun().config("ColoredTablist", "ConfigVersion: '1.0'\nmulti2: [c, l]\n").run("006_coloredtablist",
				"join p1 coloredtablist.aqua coloredtablist.red", "join abcdefghijklmno coloredtablist.multi2", "join p2",
				"perm p2 coloredtablist.gold", "chat p2 hi", "list");
		assertTrue(out.contains("list p1: " + S + "cp1 |"), out);
		// Two codes from multi2 leave twelve letters of the fifteen-letter name.
		assertTrue(out.contains("list abcdefghijklmno: " + S + "c" + S + "labcdefghijkl |"), out);
		assertTrue(out.contains("list p2: " + S + "6p2 |"), out);

		ServerRun server = new ServerRun().config("ColoredTablist", GROUPS + "  Admin: ['4', l]\n");
		out = server.run("006_coloredtablist", () -> server.config("ColoredTablist", GROUPS + "  Admin: [e]\n"),
				"join p1", "join p2", "group p1 Admin", "group p2 Admin", "cmd console coloredtablist", "list", "cmd p1 coloredtablist",
				"list", "edit", "cmd p1 coloredtablist", "list");
		String before = out.substring(0, out.indexOf(RELOADED));
		assertTrue(before.contains("list p2: p2 |") && !out.contains("to console"), out);
		// After p1's reload both Admin players carry both codes and no reset, as p1's tab list
		// shows.
		assertTrue(out.contains(RELOADED + "\nlist p1: " + S + "4" + S + "lp1 | sees: " + S + "4" + S + "lp1, " + S + "4" + S + "lp2"), out);
		// After the edit and the last reload, both players are in e.
		assertTrue(out.endsWith("list p2: " + S + "ep2 | sees: " + S + "ep1, " + S + "ep2\n"), out);
	}
}
