/*
 * Filter that upper-cases each value with a fixed locale and leaves a null value null.
 */
package olg.csv.bean.filter.impl;

import java.util.Locale;

import olg.csv.bean.filter.AbstractStringFilter;

public final class UpperCaseFilter extends AbstractStringFilter {
	/** Locale utilisée, celle par défaut si null */
	private final Locale locale;

	public UpperCaseFilter(final Locale locale) {
		this.locale = locale;
	}

	@Override
	protected String doFiltre(String value) {
		// The default locale is looked up on each call, so with a null locale the result follows
		// later changes of the default.
		return value == null ? null : value.toUpperCase(locale == null ? Locale.getDefault() : locale);
	}
}
