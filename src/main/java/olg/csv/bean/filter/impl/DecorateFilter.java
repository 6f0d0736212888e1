package olg.csv.bean.filter.impl;

import olg.csv.bean.filter.AbstractStringFilter;

public final class DecorateFilter extends AbstractStringFilter {
	/** Texte ajouté après la valeur */
	private final String after;
	/** Texte ajouté avant la valeur */
	private final String before;

	/**
	 * The order is after first, then before, the reverse of where they end up.
	 */
	public DecorateFilter(final String after, final String before) {
		this.after = after;
		this.before = before;
	}

	@Override
	protected String doFiltre(String value) {
		// A null value stays null, not before + "null" + after.
		return value == null ? null : before + value + after;
	}
}
