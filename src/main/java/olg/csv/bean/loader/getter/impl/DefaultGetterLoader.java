/*
 * Handles a "column" child by building a plain column getter located by that child's "rang"
 * attribute.
 */
package olg.csv.bean.loader.getter.impl;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.loader.getter.AbstractGetterLoader;

import org.w3c.dom.Element;

/**
 * Implementation de {@link AbstractGetterLoader} de type
 * {@link DefaultGetter}.
 * 
 */
public final class DefaultGetterLoader extends AbstractGetterLoader {

	public DefaultGetterLoader(AbstractGetterLoader successor) {
		super("column", successor);
	}

	@Override
	protected AbstractGetter getConcreteGetter(Element node,
			String defaultValue) throws XPathExpressionException {
		// DOM getAttribute returns an empty string rather than null when "rang" is absent, and
		// that value is passed on unchanged.
		return AbstractGetter.getDefault(node.getAttribute("rang"),
				defaultValue);
	}

}
