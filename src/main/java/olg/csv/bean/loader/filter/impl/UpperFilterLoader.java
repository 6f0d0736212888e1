/*
 * Builds an upper-case filter from an upper element, resolving its optional locale attribute
 * through Util.getLocale first.
 */
package olg.csv.bean.loader.filter.impl;

import java.util.Locale;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.Util;
import olg.csv.bean.loader.filter.AbstractFiltreLoader;

import org.w3c.dom.Element;

public final class UpperFilterLoader extends AbstractFiltreLoader {

	public UpperFilterLoader(final AbstractFiltreLoader successor) {
		super("upper", successor);
	}

	@Override
	protected AbstractStringFilter getConcreteFilter(final Element node)
			throws XPathExpressionException, LoadException {

		// An absent or empty locale gives a null locale, which is passed on as is. A non-empty
		// value that does not resolve, such as "en-US" or a code with no installed locale, stops
		// loading with a LoadException.
		String loc = node.getAttribute("locale");
		Locale locale = Util.getLocale(loc);

		if (!"".equals(loc) && null == locale) {
			throw new LoadException("Locale based on expression[" + loc
					+ "] is not available ");
		}
		return AbstractStringFilter.getUpperFilter(locale);
	}

}
