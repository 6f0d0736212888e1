/*
 * Base for string filters that can be chained. Each subclass supplies doFiltre. filtre runs that
 * filter's own step and then passes the result to the filter attached with setFilter, so the
 * filter at the head of a chain acts first. Static factories create the concrete filters and check
 * the arguments for split and replace.
 */
package olg.csv.bean.filter;

import java.util.Locale;

import olg.csv.bean.filter.impl.DecorateFilter;
import olg.csv.bean.filter.impl.LowerCaseFilter;
import olg.csv.bean.filter.impl.ReplaceFilter;
import olg.csv.bean.filter.impl.SplitFilter;
import olg.csv.bean.filter.impl.TrimFilter;
import olg.csv.bean.filter.impl.UpperCaseFilter;
import olg.csv.bean.filter.impl.UpperCaseFirstFilter;

public abstract class AbstractStringFilter {
	/**
	 * Decorateur
	 */
	private AbstractStringFilter filter = null;

	/**
	 * Implementation spécifique du filtre
	 * 
	 * @return valeur filtrée
	 */
	protected abstract String doFiltre(final String value);

	/**
	 * le filtre
	 * 
	 * @param value
	 *            valeur à filtrer
	 * @return valeur filtrée
	 */
	public final String filtre(final String value) {
		// The filter's own step comes before the attached filter. For example, a TrimFilter with a
		// SplitFilter(0, ";") attached turns "  a;b " into "a;b" and then into "a".
		String filtered = doFiltre(value);

		// A null filter ends the chain, and the value as it stands is returned.
		if (filter != null) {
			filtered = filter.filtre(filtered);
		}

		return filtered;
	}

	public AbstractStringFilter getFilter() {
		return filter;
	}

	public void setFilter(final AbstractStringFilter filter) {
		this.filter = filter;
	}

	public final static AbstractStringFilter getLowerFilter(final Locale locale) {
		return new LowerCaseFilter(locale);
	}

	public final static AbstractStringFilter getUpperFilter(final Locale locale) {
		return new UpperCaseFilter(locale);
	}

	public final static AbstractStringFilter getUpperFirstFilter(
			final Locale locale) {
		return new UpperCaseFirstFilter(locale);
	}

	public final static AbstractStringFilter getDecorateFilter(
			final String before, final String after) {
		return new DecorateFilter(after, before);
	}

	public final static AbstractStringFilter getTrimFilter() {
		return new TrimFilter();
	}

	/**
	 * Only the separator is checked here. An index past the last piece makes SplitFilter return
	 * null.
	 */
	public final static AbstractStringFilter getSplitFilter(final int index,
			final String separator) {
		if (separator == null) {
			throw new IllegalArgumentException(
					"AbstractStringFilter#getSplitFilter Argument separator must be not null");
		}
		return new SplitFilter(index, separator);
	}

	/**
	 * Both arguments are checked when the filter is created. ReplaceFilter checks them again each
	 * time it filters, because its setters can set them to null later.
	 */
	public final static AbstractStringFilter getReplaceFilter(
			final String regex, final String replacement) {
		if (regex == null) {
			throw new IllegalArgumentException(
					"AbstractStringFilter#getReplaceFilter Argument regex must be not null");
		}
		if (replacement == null) {
			throw new IllegalArgumentException(
					"AbstractStringFilter#getReplaceFilter Argument replacement must be not null");
		}
		return new ReplaceFilter(regex, replacement);
	}
}
