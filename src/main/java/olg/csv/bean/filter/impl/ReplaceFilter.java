/*
 * Replaces every match of a regular expression in the value, using String.replaceAll. A null value
 * is returned as null.
 */
package olg.csv.bean.filter.impl;

import olg.csv.base.UsageInvalideException;
import olg.csv.bean.filter.AbstractStringFilter;

public final class ReplaceFilter extends AbstractStringFilter {
	/** Expression régulière à remplacer */
	private String regex = null;
	/** Remplacement */
	private String replacement = null;

	public ReplaceFilter(final String regex, final String replacement) {

		this.regex = regex;
		this.replacement = replacement;
	}

	@Override
	protected String doFiltre(String value) {
		// This check runs on every call, because setRegex or setReplacement may have set a field
		// to null after construction.
		if (regex == null || replacement == null) {
			throw new UsageInvalideException("ReplaceFilter.regex[" + regex
					+ "]" + " Replacefilter.replacement[" + replacement
					+ "] must be not null");
		}

		String retour = null;
		if (value != null) {
			// The replacement follows replaceAll rules, so $n refers to a group. For example,
			// regex "(\d+)-(\d+)" with replacement "$2-$1" turns "12-34" into "34-12".
			retour = value.replaceAll(regex, replacement);
		}
		return retour;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(final String regex) {
		this.regex = regex;
	}

	public String getReplacement() {
		return replacement;
	}

	public void setReplacement(final String replacement) {
		this.replacement = replacement;
	}
}
