/*
 * Turns filter elements of the XML description into AbstractStringFilter objects through a chain
 * of loaders built once in a static field. Each loader holds a relative XPath naming one child
 * element. getFilter looks for that child under the given element and either builds the filter
 * through getConcreteFilter or hands the element to its successor. The built filter then gets its
 * nested filter by running the whole chain again from the head on the matched child, so filters
 * nest to any depth.
 */
package olg.csv.bean.loader.filter;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.Util;
import olg.csv.bean.loader.filter.impl.CustomFilterLoader;
import olg.csv.bean.loader.filter.impl.DecorateFilterLoader;
import olg.csv.bean.loader.filter.impl.LowerFilterLoader;
import olg.csv.bean.loader.filter.impl.ReplaceFilterLoader;
import olg.csv.bean.loader.filter.impl.SplitFilterLoader;
import olg.csv.bean.loader.filter.impl.TrimFilterLoader;
import olg.csv.bean.loader.filter.impl.UpperFilterLoader;
import olg.csv.bean.loader.filter.impl.UpperFirstFilterLoader;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Chain of loaders; each one builds the filter whose element matches its
 * XPath expression, otherwise hands over to its successor.
 */
public abstract class AbstractFiltreLoader {
	private static AbstractFiltreLoader instance = new ReplaceFilterLoader(
			new SplitFilterLoader(new DecorateFilterLoader(
					new UpperFirstFilterLoader(new UpperFilterLoader(
							new LowerFilterLoader(new TrimFilterLoader(
									new CustomFilterLoader(null))))))));
	protected AbstractFiltreLoader successor;
	protected String xPathExpression;

	public static AbstractFiltreLoader getInstance() {
		return instance;
	}

	public final AbstractStringFilter getFilter(final Element element)
			throws XPathExpressionException, LoadException {
		AbstractStringFilter retour = null;
		if (null != element) {
			// The expression is a bare element name, so it selects the first such child of
			// element.
			Node node = (Node) Util.evaluerDOM(element, xPathExpression,
					XPathConstants.NODE);

			if (null != node) {
				// Restarting at getInstance lets the inner element use any filter type; when it
				// has no filter child, setFilter receives null.
				retour = getConcreteFilter((Element) node);
				// nested filter element, if any
				retour.setFilter(getInstance().getFilter((Element) node));
			} else if (null != successor) {
				retour = successor.getFilter(element);
			}
		}
		return retour;
	}

	/**
	 * Receives the matched child element, not its parent, and must return a non-null filter
	 * because getFilter calls setFilter on it.
	 */
	protected abstract AbstractStringFilter getConcreteFilter(
			final Element element) throws XPathExpressionException,
			LoadException;

	protected AbstractFiltreLoader(final String xPathExpression,
			final AbstractFiltreLoader successor) {
		this.successor = successor;
		this.xPathExpression = xPathExpression;
	}
}
