package olg.csv.bean.loader.parser;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import olg.csv.base.UsageInvalideException;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.loader.Util;
import olg.csv.bean.loader.parser.impl.CustomParserLoader;
import olg.csv.bean.loader.parser.impl.DateParserLoader;
import olg.csv.bean.parser.AbstractParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory de {@link AbstractParser}
 * 
 */
public abstract class AbstractParserLoader {

	/**
	 * Instance de la factory (chaine).
	 */
	private static AbstractParserLoader instance = new DateParserLoader(
			new CustomParserLoader(null));

	/**
	 * Expression xpath permettant de retrouver les informations du loader.
	 */
	protected String xPathExpression;

	/**
	 * Successeur dans la chaine.
	 */
	protected AbstractParserLoader successor;

	public static AbstractParserLoader getInstance() {
		return instance;
	}

	/**
	 * Fabrication d'un objet {@link AbstractParser} associe a un vecteur.
	 * 
	 * @param clazz
	 *            le type de retour
	 * @param node
	 *            la noeud xml, si a null, met en oeuvre le parser par defaut
	 * @return le parser
	 * @throws XPathExpressionException
	 *             si probleme de requete xpath
	 * @throws LoadException
	 *             si le parser ne peut etre fabrique.
	 */
	public final <T> AbstractParser<T> getParser(Class<T> clazz, Element node)
			throws XPathExpressionException, LoadException {
		AbstractParser<T> retour = null;
		// A null node means no parser configuration: the default parser is derived from the target
		// class alone.
		if (node == null) {
			// Cas par defaut
			try {
				retour = AbstractParser.identifyDefaultParser(clazz);
			} catch (UsageInvalideException e) {
				// Wrapped so callers only handle LoadException for an unusable type, e.g. a class
				// without the constructor ConstructorParser looks for.
				throw new LoadException(e);
			}
		} else {
			// Only the first matching child is used; a node holding both "date" and "custom" gets
			// the date parser because it is first in the chain.
			Node childNode = (Node) Util.evaluerDOM(node, xPathExpression,
					XPathConstants.NODE);
			if (childNode != null) {
				// Concretisation
				retour = getConcreteParser(clazz, (Element) childNode);
			} else if (successor != null) {
				// Delegation
				retour = successor.getParser(clazz, node);
			}
		}
		// Null when node is not null but no loader in the chain finds its child, unlike the
		// null-node case, which always builds a default.
		return retour;
	}

	/**
	 * @param xPathExpression
	 *            l'expression xpath
	 * @param successor
	 *            son suivant dans la chaine (peut etre null si le dernier)
	 */
	protected AbstractParserLoader(String xPathExpression,
			AbstractParserLoader successor) {
		super();
		this.successor = successor;
		this.xPathExpression = xPathExpression;
	}

	/**
	 * Realisation de la fabrication de {@link AbstractParser}.
	 * 
	 * @param clazz
	 *            le type de retour
	 * @param node
	 *            la noeud xml ; requis non null
	 * @return le parser
	 * @throws XPathExpressionException
	 *             si probleme de requete xpath
	 * @throws LoadException
	 *             si le parser ne peut etre fabrique.
	 */
	protected abstract <T> AbstractParser<T> getConcreteParser(Class<T> clazz,
			Element node) throws XPathExpressionException, LoadException;
}
