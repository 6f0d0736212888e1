/*
 * First link of the parser chain: for a "date" child, it builds a date parser from the child's
 * "format" and "locale" attributes and the requested class.
 */
package olg.csv.bean.loader.parser.impl;

import java.util.Locale;

import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.Util;
import olg.csv.bean.loader.parser.AbstractParserLoader;
import olg.csv.bean.parser.AbstractParser;

import org.w3c.dom.Element;

/**
 * Factory pour le type {@link DateParser}.
 * 
 */
public final class DateParserLoader extends AbstractParserLoader {

	public DateParserLoader(AbstractParserLoader successor) {
		super("date", successor);
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected AbstractParser getConcreteParser(Class clazz, Element node)
			throws LoadException {
		final String loc = node.getAttribute("locale");
		final Locale locale = Util.getLocale(loc);
		// A missing locale attribute is accepted and leaves locale null, which the date parser
		// treats as the JVM default. A non-empty value that Util.getLocale cannot resolve stops
		// the load.
		if (!"".equals(loc) && locale == null) {
			throw new LoadException("Locale based on expression[" + loc
					+ "] is not available ");
		}

		return AbstractParser.getDateParser(node.getAttribute("format"),
				clazz, locale);
	}

}
