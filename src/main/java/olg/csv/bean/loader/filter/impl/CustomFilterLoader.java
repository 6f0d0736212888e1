/*
 * Builds a user-supplied filter from a custom element. CustomLoader.getBean creates the object the
 * element describes, and getConcreteFilter accepts it only if it extends AbstractStringFilter. Any
 * other object ends the load with a LoadException naming the object's class.
 */
package olg.csv.bean.loader.filter.impl;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.loader.CustomLoader;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.filter.AbstractFiltreLoader;

import org.w3c.dom.Element;

public final class CustomFilterLoader extends AbstractFiltreLoader {

	public CustomFilterLoader(final AbstractFiltreLoader successor) {
		super("custom", successor);
	}

	@Override
	protected AbstractStringFilter getConcreteFilter(final Element node)
			throws XPathExpressionException, LoadException {
		Object object = CustomLoader.getBean(node);
		if (object instanceof AbstractStringFilter) {
			return (AbstractStringFilter) object;
		} else {
			throw new LoadException(object.getClass() + " must extend "
					+ AbstractStringFilter.class);
		}
	}
}
