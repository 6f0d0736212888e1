package olg.csv.bean.filter.impl;

import java.util.Locale;

import olg.csv.bean.filter.AbstractStringFilter;

public final class UpperCaseFirstFilter extends AbstractStringFilter {
	/** Locale utilisée, celle par défaut si null */
	private final Locale locale;

	public UpperCaseFirstFilter(final Locale locale) {
		this.locale = locale;
	}

	@Override
	protected String doFiltre(String value) {
		String retour = value;
		// Only the first character is upper-cased; the rest is kept as it is.
		if (value != null && value.length() > 0) {
			// " ann" stays as it is, and "st denis" gives "St denis"; an empty string is returned
			// unchanged.
			retour = value.substring(0, 1).toUpperCase(locale == null ? Locale.getDefault() : locale)
					+ value.substring(1);
		}
		return retour;
	}
}
