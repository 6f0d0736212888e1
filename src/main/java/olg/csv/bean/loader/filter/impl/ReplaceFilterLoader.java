/*
 * Creates a replace filter from a replace element by handing its regex and replacement attributes
 * unchanged to AbstractStringFilter.getReplaceFilter. A missing attribute is passed as the empty
 * string.
 */
package olg.csv.bean.loader.filter.impl;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.loader.filter.AbstractFiltreLoader;

import org.w3c.dom.Element;

public final class ReplaceFilterLoader extends AbstractFiltreLoader {

	public ReplaceFilterLoader(final AbstractFiltreLoader successor) {
		super("replace", successor);
	}

	@Override
	protected AbstractStringFilter getConcreteFilter(final Element node)
			throws XPathExpressionException {
		return AbstractStringFilter.getReplaceFilter(node.getAttribute("regex"),
				node.getAttribute("replacement"));
	}

}
