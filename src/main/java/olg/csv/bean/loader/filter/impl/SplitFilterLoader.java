/*
 * Creates a split filter from a split element's n and separator attributes.
 */
package olg.csv.bean.loader.filter.impl;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.loader.filter.AbstractFiltreLoader;

import org.w3c.dom.Element;

public final class SplitFilterLoader extends AbstractFiltreLoader {

	public SplitFilterLoader(final AbstractFiltreLoader successor) {
		super("split", successor);
	}

	@Override
	protected AbstractStringFilter getConcreteFilter(final Element node)
			throws XPathExpressionException {
		// Integer.parseInt means a missing or non-numeric n throws NumberFormatException, not
		// LoadException; n="2" gives index 2.
		int index = Integer.parseInt(node.getAttribute("n"));
		return AbstractStringFilter.getSplitFilter(index, node
				.getAttribute("separator"));
	}
}
