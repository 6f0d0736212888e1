/*
 * Maps a trim element to the filter from AbstractStringFilter.getTrimFilter without reading any
 * attribute. Nested filter children are still handled by getFilter in the chain.
 */
package olg.csv.bean.loader.filter.impl;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.loader.filter.AbstractFiltreLoader;

import org.w3c.dom.Element;

public final class TrimFilterLoader extends AbstractFiltreLoader {

	public TrimFilterLoader(final AbstractFiltreLoader successor) {
		super("trim", successor);
	}

	@Override
	protected AbstractStringFilter getConcreteFilter(final Element node)
			throws XPathExpressionException {

		return AbstractStringFilter.getTrimFilter();
	}
}
