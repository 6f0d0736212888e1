/*
 * Handles a "constant" child by building a constant getter whose value comes only from the
 * enclosing element's "default" attribute.
 */
package olg.csv.bean.loader.getter.impl;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.getter.AbstractGetterLoader;

import org.w3c.dom.Element;

/**
 * Implementation de {@link AbstractGetterLoader} de type
 * {@link ConstantGetter}.
 * 
 */
public final class ConstantGetterLoader extends AbstractGetterLoader {

	public ConstantGetterLoader(AbstractGetterLoader successor) {
		super("constant", successor);
	}

	@Override
	protected AbstractGetter getConcreteGetter(Element node,
			String defaultValue) throws XPathExpressionException, LoadException {
		// The constant child itself is not read; without a "default" attribute, defaultValue is
		// null.
		return AbstractGetter.getConstant(defaultValue);
	}

}
