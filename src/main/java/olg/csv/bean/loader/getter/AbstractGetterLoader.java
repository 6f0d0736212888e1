/*
 * Builds getter objects from an XML element through a chain of loaders. Each loader looks for a
 * child of the element that matches its own XPath expression: if one is found it builds the getter
 * from that child, and otherwise it passes the same element on to its successor. The element's
 * "default" attribute is read on every call and handed to the concrete builder. A "filter" child
 * is then turned into a filter on the result. Subclasses supply only the XPath expression and
 * getConcreteGetter.
 */
package olg.csv.bean.loader.getter;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.Util;
import olg.csv.bean.loader.filter.AbstractFiltreLoader;
import olg.csv.bean.loader.getter.impl.ConcateGetterLoader;
import olg.csv.bean.loader.getter.impl.ConstantGetterLoader;
import olg.csv.bean.loader.getter.impl.CustomGetterLoader;
import olg.csv.bean.loader.getter.impl.DefaultGetterLoader;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory interne au package de {@link AbstractGetter}.
 * 
 */
public abstract class AbstractGetterLoader {

	/**
	 * The order of the chain sets precedence: column, then assemble, then constant, then custom.
	 * If an element has several such children, the first in this order wins, and an element with
	 * none of them yields null.
	 */
	private static AbstractGetterLoader instance = new DefaultGetterLoader(
			new ConcateGetterLoader(new ConstantGetterLoader(
					new CustomGetterLoader(null))));

	protected AbstractGetterLoader successor;

	protected String xPathExpression;

	public static AbstractGetterLoader getInstance() {
		return instance;
	}

	public final AbstractGetter getGetter(Element node)
			throws XPathExpressionException, LoadException {
		// Stays null when the node is null or when no loader in the chain matches.
		AbstractGetter retour = null;
		String defaultValue = null;
		if (node != null) {
			Attr attr = node.getAttributeNode("default");
			if (attr != null) {
				defaultValue = attr.getTextContent();
			}

			Node childNode = (Node) Util.evaluerDOM(node, xPathExpression,
					XPathConstants.NODE);
			if (childNode != null) {
				// Concretisation
				retour = getConcreteGetter((Element) childNode, defaultValue);

				// Ajout a l'objet d'un filtre sur cet item
				childNode = (Node) Util.evaluerDOM(node, "filter",
						XPathConstants.NODE);
				// The filter loader is called on every match, whether or not a "filter" child was
				// found.
				retour.setFilter(AbstractFiltreLoader.getInstance().getFilter(
						(Element) childNode));
			} else if (successor != null) {
				// Delegation
				retour = successor.getGetter(node);
			}
		}
		return retour;
	}

	protected AbstractGetterLoader(String xPathExpression,
			AbstractGetterLoader successor) {
		super();
		this.successor = successor;
		this.xPathExpression = xPathExpression;
	}

	protected abstract AbstractGetter getConcreteGetter(Element node,
			String defaultValue) throws XPathExpressionException, LoadException;

}
