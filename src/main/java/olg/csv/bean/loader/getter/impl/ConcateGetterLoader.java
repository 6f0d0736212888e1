/*
 * Builds a concatenating getter from an "assemble" child, combining one getter for each nested
 * "getter" element in document order. The outer element's default value applies to the combined
 * result.
 */
package olg.csv.bean.loader.getter.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.Util;
import olg.csv.bean.loader.getter.AbstractGetterLoader;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implementation de {@link AbstractGetterLoader} de type
 * {@link ConcateGetter}.
 * 
 */
public final class ConcateGetterLoader extends AbstractGetterLoader {

	public ConcateGetterLoader(AbstractGetterLoader successor) {
		super("assemble", successor);
	}

	@Override
	protected AbstractGetter getConcreteGetter(Element node,
			String defaultValue) throws XPathExpressionException, LoadException {
		// Each nested element goes back through the whole shared chain, so an assemble can hold
		// columns, constants, custom getters or further assembles. With no "getter" children, the
		// list stays empty.
		List<AbstractGetter> getters = new ArrayList<AbstractGetter>();
		NodeList liste = (NodeList) Util.evaluerDOM(node, "getter",
				XPathConstants.NODESET);

		for (int i = 0; i < liste.getLength(); i++) {
			getters.add(AbstractGetterLoader.getInstance().getGetter(
					(Element) liste.item(i)));
		}

		return AbstractGetter.getConcate(getters, defaultValue);

	}

}
