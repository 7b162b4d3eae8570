/*
 * Tests send header and footer commands and their aliases, giving permissions on join. They check
 * the replies each sender gets and the header and footer shown on each player's list line, where -
 * marks none. A target name after the text picks another player. Without one, the sender's own
 * list is changed, which needs the matching .self permission and a player sender.
 */
package com.torvanix.coloredtablist;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Sponge plug-in 011: /header and /footer through ColoredTablist on the stand-in Sponge server. */
class SpongeCommandsTest {
	private static final String PART = "011_commands";
	/**
	 * Tail of the refusal line, which follows "to <name>".
	 */
	private static final String DENIED = ": You do not have permission to use this command!\n";

	@Test
	void headerAndItsAliasesSetAnotherPlayersHeaderAndNoTextRemovesIt() throws Exception {
		String out = new ServerRun().run(PART, "join p1 coloredtablist.command.header", "join p2", "join p3",
				"cmd p1 header Hello p2", "cmd p1 head Hi p3", "list", "cmd p1 h Yo p3", "cmd p1 h", "cmd p1 header p3", "list");
		assertTrue(out.contains("to p1: [ColoredTablist] Changed Tablist-Header of 'p2' to: 'Hello'\n"
				+ "to p1: [ColoredTablist] Changed Tablist-Header of 'p3' to: 'Hi'\n"
				+ "list p1: header - | footer -\nlist p2: header Hello | footer -\nlist p3: header Hi | footer -\n"), out);
		// p1 has no .self permission, so h with no text and no target is refused.
		assertTrue(out.contains("Changed Tablist-Header of 'p3' to: 'Yo'\nto p1" + DENIED), out);
		assertTrue(out.endsWith("list p2: header Hello | footer -\nlist p3: header Yo | footer -\n"), out);
	}

	@Test
	void theConsoleNamesATargetAndSelfOrMissingPermissionsAreRefused() throws Exception {
		String out = new ServerRun().run(PART, "join p1 coloredtablist.command.header", "join p2",
				"join p3 coloredtablist.command.header coloredtablist.command.header.self", "cmd console header Hello",
				"cmd p1 header Mine", "cmd p2 header Hi p1", "cmd p3 header Mine", "cmd p3 header", "cmd console head Hi p2", "list");
		// In order: the console without a target is asked for one, p1 lacks .self, and p2 lacks
		// the command permission. p3 sets and then, with no text, removes its own header. The
		// console succeeds once it names p2.
		assertTrue(out.contains("to console: [ColoredTablist] Which Player is your Target?\nto p1" + DENIED + "to p2" + DENIED
				+ "to p3: [ColoredTablist] Changed Tablist-Header of 'p3' to: 'Mine'\n"
				+ "to p3: [ColoredTablist] Removed Tablist-Header of 'p3'\n"
				+ "to console: [ColoredTablist] Changed Tablist-Header of 'p2' to: 'Hi'\n"), out);
		assertTrue(out.contains("list p1: header - | footer -\nlist p2: header Hi | footer -\nlist p3: header - | footer -\n"), out);
	}

	@Test
	void footerAndItsAliasesWorkAsTheHeaderDoes() throws Exception {
		String out = new ServerRun().run(PART, "join p1 coloredtablist.command.footer coloredtablist.command.footer.self",
				"join p2", "cmd p1 footer Bye p2", "cmd p1 foot Me", "cmd console f Hi", "list", "cmd p1 f", "cmd p2 footer x", "list");
		// f with no text removes p1's own footer, while p2, with no footer permission, is refused.
		assertTrue(out.contains("to p1: [ColoredTablist] Changed Tablist-Footer of 'p2' to: 'Bye'\n"
				+ "to p1: [ColoredTablist] Changed Tablist-Footer of 'p1' to: 'Me'\n"
				+ "to console: [ColoredTablist] Which Player is your Target?\n"
				+ "list p1: header - | footer Me\nlist p2: header - | footer Bye\n"
				+ "to p1: [ColoredTablist] Removed Tablist-Footer of 'p1'\nto p2" + DENIED
				+ "list p1: header - | footer -\n"), out);
	}
}
