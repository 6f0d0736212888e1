/*
 * Reads the before and after attributes of a decorate element and passes them to
 * AbstractStringFilter.getDecorateFilter. An absent attribute arrives as the empty string, since
 * DOM getAttribute returns that rather than null.
 */
package olg.csv.bean.loader.filter.impl;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.loader.filter.AbstractFiltreLoader;

import org.w3c.dom.Element;

public final class DecorateFilterLoader extends AbstractFiltreLoader {

	public DecorateFilterLoader(final AbstractFiltreLoader successor) {
		super("decorate", successor);
	}

	@Override
	protected AbstractStringFilter getConcreteFilter(final Element node)
			throws XPathExpressionException {
		return AbstractStringFilter.getDecorateFilter(node
				.getAttribute("before"), node.getAttribute("after"));
	}
}
