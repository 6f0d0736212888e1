/*
 * Handles a "custom" child. CustomLoader creates a bean from it, and the bean is accepted only if
 * it extends AbstractGetter; the default value is then set on it.
 */
package olg.csv.bean.loader.getter.impl;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.loader.CustomLoader;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.getter.AbstractGetterLoader;

import org.w3c.dom.Element;

/**
 * Implementation de {@link AbstractGetterLoader} de type
 * {@link CustomGetter}.
 * 
 */
public final class CustomGetterLoader extends AbstractGetterLoader {

	public CustomGetterLoader(AbstractGetterLoader successor) {
		super("custom", successor);
	}

	@Override
	protected AbstractGetter getConcreteGetter(Element node,
			String defaultValue) throws XPathExpressionException, LoadException {
		AbstractGetter retour = null;
		Object bean = CustomLoader.getBean(node);
		if (bean instanceof AbstractGetter) {
			retour = (AbstractGetter) bean;
			// Set after the bean is created, so the XML "default" attribute replaces any default
			// the bean already had.
			retour.setDefaultValue(defaultValue);
		} else {
			// Any bean that is not a getter aborts the load, and the message names its actual
			// class.
			throw new LoadException(bean.getClass() + " must extend "
					+ AbstractGetter.class);
		}

		return retour;
	}

}
