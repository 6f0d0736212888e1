/*
 * Splits the value on a separator regex and keeps the piece at the given index. It returns null
 * when the value is null or there are too few pieces.
 */
package olg.csv.bean.filter.impl;

import olg.csv.base.UsageInvalideException;
import olg.csv.bean.filter.AbstractStringFilter;

public final class SplitFilter extends AbstractStringFilter {
	/** Index de la cell après split à utiliser */
	private int index;
	/**
	 * Séparateur (expression régulière) utilisé pour découper la valeur.
	 */
	private String separator = null;

	public SplitFilter(final int index, final String separator) {
		this.index = index;
		this.separator = separator;
	}

	@Override
	protected String doFiltre(String value) {
		// Checked on every call, because setSeparator may have set the separator to null after
		// construction.
		if (separator == null) {
			throw new UsageInvalideException(
					"SplitFilter.separator must be not null");
		}

		String retour = null;
		if (value != null) {
			// String.split drops trailing empty strings. For example, "a;b;;" split on ";" gives 2
			// pieces, so index 2 yields null, not "".
			String[] values = value.split(separator);
			if (values.length > index) {
				retour = values[index];
			}
		}
		return retour;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(final String separator) {
		this.separator = separator;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(final int index) {
		this.index = index;
	}

}
