/* Stand-in for the Sponge API's Text (no registry serves the Sponge API): plain text. */
package org.spongepowered.api.text;

public class Text {
	private final String plain;

	private Text(String plain) {
		this.plain = plain;
	}

	/**
	 * Parts are only appended as strings; Sponge applies colour and style parts as formatting.
	 */
	public static Text of(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		return new Text(sb.toString());
	}

	public Text concat(Text other) {
		return new Text(plain + other.plain);
	}

	public String toPlain() {
		return plain;
	}

	@Override
	public String toString() {
		return plain;
	}
}
