/*
 * Builds a lower-case filter from a lower element, resolving its optional locale attribute through
 * Util.getLocale first.
 */
package olg.csv.bean.loader.filter.impl;

import java.util.Locale;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.Util;
import olg.csv.bean.loader.filter.AbstractFiltreLoader;

import org.w3c.dom.Element;

public final class LowerFilterLoader extends AbstractFiltreLoader {

	public LowerFilterLoader(final AbstractFiltreLoader successor) {
		super("lower", successor);
	}

	@Override
	protected AbstractStringFilter getConcreteFilter(final Element node)
			throws XPathExpressionException, LoadException {

		// An absent or empty locale gives a null locale, which is passed on as is. Any other value
		// that does not resolve, such as "fr-FR", stops loading with a LoadException.
		String loc = node.getAttribute("locale");
		Locale locale = Util.getLocale(loc);

		if (!"".equals(loc) && null == locale) {
			throw new LoadException("Locale based on expression[" + loc
					+ "] is not available ");
		}
		return AbstractStringFilter.getLowerFilter(locale);
	}

}
