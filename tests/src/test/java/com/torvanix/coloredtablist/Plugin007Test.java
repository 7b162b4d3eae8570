/*
 * Tests plug-in 007 in permission mode, with stacked prefixes, cutting, invisible players and a
 * player holding every permission. It also covers group mode, which uses the primary group and a
 * default group, and the ctl config set commands together with the YAML they write.
 */
package com.torvanix.coloredtablist;

import static com.torvanix.coloredtablist.ServerRun.S;
import static com.torvanix.coloredtablist.ServerRun.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Plug-in 007: its classes and CT_Listener, 001's CT_Main, 008's CT_Commands, 009's CT_Invisibility. */
class Plugin007Test {
	private static final String PART = "007_coloredtablist";

	@Test
	void permissionModeColoursStacksPrefixesAndCutsAtSixteen() throws Exception {
		String head = "ConfigVersion: '1.0'\nmulti5: [c, l]\nprefix1: '[A]'\nprefix2: '&4X'\n";
		// prefix3 starts empty and becomes &4Y only in the config the lambda writes.
		ServerRun server = new ServerRun().config("ColoredTablist", head + "prefix3: ''\n");
		String out = server.run(PART, () -> server.config("ColoredTablist", head + "prefix3: '&4Y'\n"),
				"join p1 coloredtablist.aqua coloredtablist.yellow",
				"join p2 coloredtablist.aqua coloredtablist.multi5 coloredtablist.prefix1 coloredtablist.prefix2",
				"join tenchars10 coloredtablist.aqua coloredtablist.prefix1", "join abcdefghijklmno coloredtablist.multi5", "list",
				"join p5 coloredtablist.prefix3", "edit", "cmd p5 ctl reload", "cmd p5 ctl reload", "chat p5 hi", "list");
		// p1 holds aqua and yellow and is expected with yellow's e and a reset.
		assertTrue(out.contains("list p1: " + S + "ep1" + S + "r |"), out);
		// prefix2 is expected before prefix1, both ahead of multi5's two codes, and two resets
		// close the name.
		assertTrue(out.contains("list p2: " + S + "4X[A]" + S + "c" + S + "lp2" + S + "r" + S + "r |"), out);
		// tenchars10 is shown with [A] ahead of aqua's b and no reset.
		assertTrue(out.contains("list tenchars10: [A]" + S + "btenchars10 |"), out);
		// Two codes with no prefix leave twelve letters of the fifteen-letter name.
		assertTrue(out.contains("list abcdefghijklmno: " + S + "c" + S + "labcdefghijkl |"), out);
		// p5's name is checked only after its chat, which follows the two reloads of the edited
		// prefix3.
		assertTrue(out.substring(out.indexOf("<p5> hi")).contains("list p5: " + S + "4Yp5" + S + "r |"), out);
	}

	@Test
	void invisiblePlayersKeepThePlainNameAndVanishFromTheListsOfThoseOnline() throws Exception {
		String out = new ServerRun().run(PART, "join p1 coloredtablist.red", "join ghost coloredtablist.invisible coloredtablist.red",
				"list", "join p3 coloredtablist.dontuse.pex", "chat p3 hi", "chat p3 again", "join shade coloredtablist.invisible "
						+ "coloredtablist.multi1", "chat shade hi", "list");
		// ghost, holding invisible, is missing from p1's tab list.
		assertTrue(out.contains("list p1: " + S + "cp1" + S + "r | sees: " + S + "cp1" + S + "r\n"), out);
		// ghost keeps its plain name with only a reset, although it holds red, and still sees p1.
		assertTrue(out.contains("list ghost: ghost" + S + "r | sees: " + S + "cp1" + S + "r\n"), out);
		// p3, holding dontuse.pex, appears plain in p1's tab list.
		assertTrue(out.contains("list p1: " + S + "cp1" + S + "r | sees: " + S + "cp1" + S + "r, p3\n"), out);
		// The warning about p3 is logged three times, but p3 itself is told only once.
		assertEquals(3, count(out, "[WARNING] [ColoredTablist] p3 has every Permission."), out);
		assertEquals(1, count(out, "to p3: " + S + "6[ColoredTablist] " + S + "cYour name in the Tablist is shown incorrectly"), out);
	}

	@Test
	void groupModeTakesThePrimaryGroupOrDefaultAndWarnsOfAMissingPrefix() throws Exception {
		String out = new ServerRun().config("ColoredTablist", "ConfigVersion: '1.0'\nUsePermissions: false\nGroups:\n"
				+ "  default:\n    Colors: ['7']\n    Prefix: ''\n  Admin:\n    Colors: [c, l]\n    Prefix: '&4[A]'\n  Member:\n    Colors: [a]\n")
				.run(PART, "group p1 Admin", "group p1 Member", "join p1", "join p2", "list", "group p2 Member", "chat p2 hi",
						"group sixteencharsname Member", "join sixteencharsname", "list");
		String joined = out.substring(0, out.indexOf("<p2> hi"));
		// p1's groups are typed Admin first, so Admin is its primary group and Member is not used.
		assertTrue(joined.contains("list p1: " + S + "4[A]" + S + "c" + S + "lp1" + S + "r |"), out);
		// p2 has no group yet and is expected with default's 7 and a reset.
		assertTrue(joined.contains("list p2: " + S + "7p2" + S + "r |"), out);
		assertTrue(out.contains("[WARNING] [ColoredTablist] Please Check Group: Member in Config. Missing Prefix!\n"), out);
		// Once in Member, which lacks a Prefix, p2 gets a with no reset.
		assertTrue(out.contains("list p2: " + S + "ap2 |"), out);
		// One code leaves fourteen letters of sixteencharsname.
		assertTrue(out.contains("list sixteencharsname: " + S + "asixteencharsna |"), out);
	}

	@Test
	void ctlCommandsShowUsageHelpReloadAndSetTheConfig() throws Exception {
		ServerRun server = new ServerRun();
		String out = server.run(PART, "join p1", "cmd p1 ctl", "cmd p1 ctl help", "cmd p1 ctl reload",
				"cmd p1 ctl config set usepermissions false", "cmd p1 ctl config set usenicknames true",
				"cmd p1 ctl config set multi6 c", "cmd p1 ctl config set multi6 c l", "cmd p1 ctl config set prefix4 &4X",
				"cmd p1 ctl config set groups Admin c", "cmd p1 ctl config set groups VIP e",
				"cmd p1 ctl config set usepermissions", "cmd p1 ctl config set groups");
		// A bare ctl is answered with the usage line that lists help, reload and config set.
		assertTrue(out.contains("to p1: /ctl <help|reload|config set>\n"), out);
		// Seven /ctl usage lines are expected in all; the subtraction leaves out the one checked
		// above.
		assertEquals(6, count(out, "to p1: /ctl ") - 1, out);
		// The successful set commands print nothing, so Reloaded! is followed directly by the two
		// usage lines for the incomplete sets.
		assertTrue(out.contains("to p1: " + S + "6[ColoredTablist] " + S + "cReloaded!\n"
				+ "to p1: /coloredtablist config set usepermissions <true/false>\n"
				+ "to p1: /coloredtablist config set groups <group> <colors>\n"), out);
		String yaml = Files.readString(server.configFile("ColoredTablist"));
		// multi6, set twice, keeps only the second list, and the new groups are written in the
		// order typed, each with a Colors list.
		assertTrue(yaml.contains("UsePermissions: false\n") && yaml.contains("UseNicknames: true\n")
				&& yaml.contains("multi6:\n- c\n- l\n") && yaml.contains("prefix4: '&4X'\n")
				&& yaml.contains("  Admin:\n    Colors:\n    - c\n  VIP:\n    Colors:\n    - e\n"), yaml);
	}
}
