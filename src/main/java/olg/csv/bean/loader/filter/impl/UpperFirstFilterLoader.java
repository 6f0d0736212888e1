/*
 * Builds the filter from AbstractStringFilter.getUpperFirstFilter for an upper-first element,
 * resolving its optional locale attribute through Util.getLocale first.
 */
package olg.csv.bean.loader.filter.impl;

import java.util.Locale;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.Util;
import olg.csv.bean.loader.filter.AbstractFiltreLoader;

import org.w3c.dom.Element;

public final class UpperFirstFilterLoader extends AbstractFiltreLoader {

	public UpperFirstFilterLoader(final AbstractFiltreLoader successor) {
		super("upper-first", successor);
	}

	@Override
	protected AbstractStringFilter getConcreteFilter(final Element node)
			throws XPathExpressionException, LoadException {
		// An empty or missing locale attribute leaves the locale null and is accepted. A value
		// like "EN" or "en-US" does not match the accepted pattern, so it resolves to null and
		// triggers the LoadException below.
		String loc = node.getAttribute("locale");
		Locale locale = Util.getLocale(loc);

		if (!"".equals(loc) && null == locale) {
			throw new LoadException("Locale based on expression[" + loc
					+ "] is not available ");
		}
		return AbstractStringFilter.getUpperFirstFilter(locale);
	}

}
