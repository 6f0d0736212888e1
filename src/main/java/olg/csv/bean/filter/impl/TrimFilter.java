/*
 * Removes leading and trailing whitespace with String.trim. A null value is returned as null.
 */
package olg.csv.bean.filter.impl;

import olg.csv.bean.filter.AbstractStringFilter;

public final class TrimFilter extends AbstractStringFilter {

	@Override
	protected String doFiltre(String value) {
		return value == null ? null : value.trim();
	}
}
