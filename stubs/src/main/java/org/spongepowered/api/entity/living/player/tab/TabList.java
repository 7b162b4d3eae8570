/* Stand-in for the Sponge API's TabList: a header and a footer, either of them absent. */
package org.spongepowered.api.entity.living.player.tab;

import java.util.Optional;

import org.spongepowered.api.text.Text;

public class TabList {
	private Text header;
	private Text footer;

	public Optional<Text> getHeader() {
		return Optional.ofNullable(header);
	}

	public TabList setHeader(Text header) {
		this.header = header;
		return this;
	}

	public Optional<Text> getFooter() {
		return Optional.ofNullable(footer);
	}

	public TabList setFooter(Text footer) {
		this.footer = footer;
		return this;
	}
}
