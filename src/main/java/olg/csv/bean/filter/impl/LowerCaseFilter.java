package olg.csv.bean.filter.impl;

import java.util.Locale;

import olg.csv.bean.filter.AbstractStringFilter;

public final class LowerCaseFilter extends AbstractStringFilter {
	/** Locale utilisée, celle par défaut si null */
	private final Locale locale;

	/**
	 * A null locale is kept as null and resolved at each call, so a later change of the default
	 * locale still applies.
	 */
	public LowerCaseFilter(final Locale locale) {
		this.locale = locale;
	}

	@Override
	protected String doFiltre(String value) {
		// A null value stays null, as in the other filters of the chain.
		return value == null ? null : value.toLowerCase(locale == null ? Locale.getDefault() : locale);
	}
}
