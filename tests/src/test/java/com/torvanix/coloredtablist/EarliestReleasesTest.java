/*
 * Runs the two earliest plug-in jars and checks the names printed by the list lines. 005 colours a
 * player only as they join, while 004 also recolours every online player when its command runs.
 */
package com.torvanix.coloredtablist;

import static com.torvanix.coloredtablist.ServerRun.S;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Plug-ins 005 (join listener only) and 004 (its command with 005's listener). */
class EarliestReleasesTest {
	@Test
	void plugin005ColoursAJoiningPlayerByTheLastPermissionHeld() throws Exception {
		String out = new ServerRun().run("005_coloredtablist", "join p1 coloredtablist.aqua coloredtablist.bold",
				"join p2 coloredtablist.blue", "join p3", "list");
		// p1 holds aqua and bold but is expected with the single code l and no reset after the
		// name.
		assertTrue(out.contains("list p1: " + S + "lp1 |"), out);
		assertTrue(out.contains("list p2: " + S + "9p2 |"), out);
		// The sees part is p3's own tab list, in join order, holding the names as coloured when p1
		// and p2 joined.
		assertTrue(out.contains("list p3: p3 | sees: " + S + "lp1, " + S + "9p2, p3"), out);
	}

	@Test
	void plugin004ColoursOnJoinAndItsCommandRecoloursEveryOnlinePlayer() throws Exception {
		String out = new ServerRun().run("004_coloredtablist", "join p1 coloredtablist.red", "join p2", "join p3",
				"perm p2 coloredtablist.gold", "perm p3 coloredtablist.white coloredtablist.yellow", "list",
				"cmd p1 coloredtablist", "list");
		// Everything before the second list, so these checks see the names before the command
		// runs.
		String before = out.substring(0, out.lastIndexOf("list p1"));
		// Permissions added with perm after a join change nothing yet.
		assertTrue(before.contains("list p1: " + S + "cp1 |") && before.contains("list p2: p2 |"), out);
		// After the command, p3, holding white and yellow, is expected with e alone, and p2 with
		// gold's 6.
		assertTrue(out.endsWith("list p3: " + S + "ep3 | sees: " + S + "cp1, " + S + "6p2, " + S + "ep3\n"), out);
		// The command sends its sender no message in this release.
		assertFalse(out.contains("to p1"), out);
	}
}
