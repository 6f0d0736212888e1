/*
 * Last link of the parser chain: for a "custom" child, CustomLoader creates a bean, which must
 * extend AbstractParser. Having no successor, it ends delegation.
 */
package olg.csv.bean.loader.parser.impl;

import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.loader.CustomLoader;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.parser.AbstractParserLoader;
import olg.csv.bean.parser.AbstractParser;

import org.w3c.dom.Element;

/**
 * Factory pour le type {@link CustomParser}.
 * 
 */
public final class CustomParserLoader extends AbstractParserLoader {

	public CustomParserLoader(AbstractParserLoader successor) {
		super("custom", successor);
	}

	@Override
	protected <T> AbstractParser<T> getConcreteParser(Class<T> clazz,
			Element node) throws XPathExpressionException, LoadException {
		AbstractParser<T> retour = null;
		Object bean = CustomLoader.getBean(node);
		if (bean instanceof AbstractParser) {
			// The cast is unchecked, so the parser's real type argument is not compared with clazz
			// here. A mismatch shows only when a parsed value is used.
			retour = (AbstractParser<T>) bean;
		} else {
			throw new LoadException(bean.getClass() + " doit étendre la classe "
					+ AbstractParser.class);
		}
		return retour;
	}

}
