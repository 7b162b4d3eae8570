/* Stand-in for the Bukkit API's ChatColor (no registry serves the Bukkit API): the real codes. */
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'),
	GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
	LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'),
	UNDERLINE('n'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The colour for a one-character code, or null for any other string. */
	public static ChatColor getByChar(String code) {
		// Bukkit throws on null or empty and reads only the first character.
		if (code == null || code.length() != 1) {
			return null;
		}
		for (ChatColor color : values()) {
			if (color.code == code.charAt(0)) {
				return color;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
