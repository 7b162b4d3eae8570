/*
 * Exercises plug-in 002's ctl command: usage, help, config set and reload. It checks the YAML that
 * set writes and the names in permission and group mode, covering stacked multi codes, prefixes,
 * nicknames and the warning for a group with no prefix.
 */
package com.torvanix.coloredtablist;

import static com.torvanix.coloredtablist.ServerRun.S;
import static com.torvanix.coloredtablist.ServerRun.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Plug-in 002: its own CT_Commands and CT_Listener with 001's CT_Main. */
class Plugin002Test {
	private static final String PART = "002_coloredtablist";
	/**
	 * The start of every tagged reply to p1; the counts subtract it to tell tagged replies apart
	 * from usage lines.
	 */
	private static final String PRE = "to p1: " + S + "6[ColoredTablist] " + S + "c";

	@Test
	void commandsShowUsageHelpAndColoursAndSetWritesTheConfig() throws Exception {
		ServerRun server = new ServerRun();
		String out = server.run(PART, "join p1", "cmd p1 ctl", "cmd p1 coloredtablist help", "cmd p1 ctl colour",
				"cmd p1 ctl set usepermissions false", "cmd p1 ctl set usenicknames true", "cmd p1 ctl set multi4 c l",
				"cmd p1 ctl set prefix2 &4[A]", "cmd p1 ctl set groups Admin c", "cmd p1 ctl set usepermissions",
				"cmd p1 ctl set groups");
		// A bare ctl is answered with the top-level usage line.
		assertTrue(out.contains("to p1: /ctl <help|reload|colors|set>\n"), out);
		// Eight replies in all must be /ctl usage lines, the one checked above included.
		assertEquals(8, count(out, "to p1: /ctl "), out);
		// Exactly eleven messages to p1 are neither usage lines nor tagged replies, so adding or
		// dropping any reply breaks this count.
		assertEquals(11, count(out, "to p1: ") - count(out, "to p1: /") - count(out, PRE), out);
		// The five complete set commands reply in the order typed, and a prefix is echoed raw
		// after a reset code. The two set commands with missing values get usage lines under
		// /coloredtablist.
		assertTrue(out.contains(PRE + "UsePermissions set to " + S + "bfalse\n" + PRE + "UseNicknames set to " + S + "btrue\n"
				+ PRE + "multi4 Colors set to [c, l]\n" + PRE + "prefix2 set to " + S + "r&4[A]\n"
				+ PRE + "Group " + S + "bAdmin" + S + "c Colors set to [c]\n"
				+ "to p1: /coloredtablist config set usepermissions <true/false>\n"
				+ "to p1: /coloredtablist config set groups <group> <colors>\n"), out);
		String yaml = Files.readString(server.configFile("ColoredTablist"));
		// Groups are written as a Colors list under the group name, unlike 001's flat list of
		// codes.
		assertTrue(yaml.contains("UsePermissions: false\n") && yaml.contains("UseNicknames: true\n")
				&& yaml.contains("multi4:\n- c\n- l\n") && yaml.contains("prefix2: '&4[A]'\n")
				&& yaml.contains("  Admin:\n    Colors:\n    - c\n"), yaml);
	}

	@Test
	void reloadFromAPlayerRecoloursEveryoneAndTheConsoleGetsNothing() throws Exception {
		ServerRun server = new ServerRun();
		// prefix1 only exists in the config that the lambda writes; the checks expect its effect
		// after the edit line.
		String out = server.run(PART, () -> server.config("ColoredTablist", "ConfigVersion: '1.0'\nprefix1: '&4[A]'\n"),
				"join p1", "join p2", "perm p2 coloredtablist.red", "cmd console ctl reload", "list", "cmd p1 ctl reload", "list",
				"edit", "perm p1 coloredtablist.prefix1", "cmd p1 ctl reload", "cmd p1 ctl reload", "list");
		// The console's reload answers nothing, and p2 stays plain although it holds red.
		assertTrue(out.contains("list p2: p2 |") && !out.contains("to console"), out);
		// After p1's first reload, p2 shows c with a reset, and p1, holding nothing, stays plain.
		assertTrue(out.contains(PRE + "Reloaded!\nlist p1: p1 | sees: p1, " + S + "cp2" + S + "r\nlist p2: " + S + "cp2" + S + "r |"), out);
		// After the edit and two reloads, p1 holds prefix1, and its &4 shows translated ahead of
		// [A].
		assertTrue(out.contains(PRE + "Reloaded!\nlist p1: " + S + "4[A]p1" + S + "r | sees: " + S + "4[A]p1" + S + "r, "), out);
	}

	@Test
	void permissionModeStacksMultiAndPrefixesOrColoursTheNickname() throws Exception {
		String head = "ConfigVersion: '1.0'\nmulti1: [e]\nmulti4: [c]\nprefix1: '&4[A]'\nprefix2: '&lX'\n";
		String out = new ServerRun().config("ColoredTablist", head).run(PART,
				"join p1 coloredtablist.aqua coloredtablist.multi4 coloredtablist.prefix1", "join p2 coloredtablist.prefix2", "chat p2 hi",
				"join abcdefghijklmno coloredtablist.aqua", "join p3", "nick p3 Bob", "perm p3 coloredtablist.multi1", "chat p3 hi", "list");
		// multi4's c replaces aqua, prefix1 comes first translated, and two resets close the name.
		assertTrue(out.contains("list p1: " + S + "4[A]" + S + "cp1" + S + "r" + S + "r |"), out);
		// prefix2 alone is expected with its & code left as typed.
		assertTrue(out.contains("list p2: &lXp2" + S + "r |"), out);
		// A fifteen-letter name is cut to fourteen letters behind the aqua code, with no reset.
		assertTrue(out.contains("list abcdefghijklmno: " + S + "babcdefghijklmn |"), out);
		// p3's nickname Bob is not used without UseNicknames, and multi1 added after the join
		// takes effect on chat.
		assertTrue(out.contains("list p3: " + S + "ep3" + S + "r |"), out);

		out = new ServerRun().config("ColoredTablist", head + "UseNicknames: true\n").run(PART,
				"join p1", "nick p1 Bob", "perm p1 coloredtablist.multi1 coloredtablist.prefix1", "chat p1 hi", "list");
		// With UseNicknames true the nickname replaces the name, and multi1's e is shown while
		// prefix1 is not.
		assertTrue(out.contains("list p1: " + S + "eBob" + S + "r |"), out);
	}

	@Test
	void groupModeTakesColoursAndPrefixAndWarnsOfAMissingPrefix() throws Exception {
		String out = new ServerRun().config("ColoredTablist", "ConfigVersion: '1.0'\nUsePermissions: false\nGroups:\n"
				+ "  Admin:\n    Colors: [c]\n    Prefix: '&l*'\n  Member:\n    Colors: [a, o]\n").run(PART,
				"join p1", "join p2", "group p1 Admin", "group p2 Member", "chat p1 hi", "chat p2 hi", "list",
				"group sixteencharsname Member", "join sixteencharsname", "list", "cmd p1 ctl reload", "list");
		// Admin's prefix &l* comes translated before its colour c.
		assertTrue(out.contains("list p1: " + S + "l*" + S + "cp1" + S + "r |"), out);
		// p2's chat in Member, which has no Prefix, logs the warning at once; p2 is then shown
		// with both of Member's codes and no reset.
		assertTrue(out.contains("<p2> hi\n[WARNING] [ColoredTablist] Please Check Group: Member in Config. Missing Prefix!\n"
				+ "list p1: " + S + "l*" + S + "cp1" + S + "r | sees: " + S + "l*" + S + "cp1" + S + "r, " + S + "a" + S + "op2\n"), out);
		assertTrue(out.contains("list p2: " + S + "a" + S + "op2 |"), out);
		// Both the list after the join and the one after the reload show sixteencharsname cut to
		// sixteenchars behind a and o.
		assertEquals(2, count(out, "list sixteencharsname: " + S + "a" + S + "osixteenchars |"), out);
		assertFalse(out.contains("internal error"), out);
	}
}
