/*
 * Static helpers for loading the XML bean description: XPath evaluation on DOM nodes, schema
 * validation, parsing a file, writing a document back to text, and checks on bean classes, empty
 * strings and locale codes. No state is kept between calls, and each method builds its own
 * factory, so the methods are independent and can be called in any order. validate and
 * openDocument each read the file on their own, so a caller that needs a file both checked and
 * parsed calls both.
 */
package olg.csv.bean.loader;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Locale;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class Util {
	private Util() {

	}

	/**
	 * Compiles the expression on every call with a fresh factory and evaluates it against
	 * document, usually a DOM Element. retour is one of the XPathConstants types and sets the
	 * result's class: NODE gives a Node, or null when nothing matches.
	 */
	public static Object evaluerDOM(final Object document,
			String expression, QName retour)
			throws XPathExpressionException {
		XPathFactory fabrique = XPathFactory.newInstance();
		XPath xpath = fabrique.newXPath();
		XPathExpression exp = xpath.compile(expression);
		Object resultat = exp.evaluate(document, retour);

		return resultat;

	}

	public static void validate(final File file) throws SAXException,
			IOException {
		// The schema is looked up relative to the class olg.csv.bean.Util, so it must sit in that
		// class's package on the classpath. The JDK's own factory is used, since another one on
		// the classpath may not know the external DTD property.
		URL url = olg.csv.bean.Util.class.getResource("bean-row.xsd");
		Schema schema = SchemaFactory.newDefaultInstance().newSchema(url);

		// validate throws SAXException when the file does not match the schema, so a normal return
		// means the file conforms.
		Validator validator = schema.newValidator();
		// no external DTD may be fetched while validating the file
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		validator.validate(new StreamSource(file));
	}

	public static Document openDocument(final File file)
			throws ParserConfigurationException, SAXException, IOException {
		// Namespace awareness is not switched on here, so the factory default applies.
		DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
		// external entities are never resolved
		fabrique.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		fabrique.setFeature(
				"http://xml.org/sax/features/external-parameter-entities",
				false);
		fabrique.setExpandEntityReferences(false);

		DocumentBuilder constructeur = fabrique.newDocumentBuilder();
		Document document = constructeur.parse(file);
		return document;

	}

	public static String toString(final Document document)
			throws TransformerException {
		DOMSource domSource = new DOMSource(document);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory tFactory = TransformerFactory.newInstance();
		// A transformer created without a stylesheet copies its source unchanged, so the result is
		// the whole document written as XML text.
		Transformer transformer = tFactory.newTransformer();
		transformer.transform(domSource, result);
		return writer.toString();
	}

	/**
	 * First rejects arrays, enums and primitive types, then requires a public no-argument
	 * constructor that really runs.
	 */
	public static <T> boolean checkBean(final Class<T> beanClass) {

		boolean retour = (!beanClass.isArray() && !beanClass.isEnum() && !beanClass
				.isPrimitive());

		if (retour) {
			try {
				// getConstructor finds only a public no-argument constructor. Interfaces and
				// classes without one end in NoSuchMethodException, and abstract classes later end
				// in InstantiationException.
				Constructor<T> constructor = beanClass.getConstructor();
				// The constructor is invoked once, so a class whose constructor throws is rejected
				// through InvocationTargetException. A null argument array counts as no arguments.
				// Example: String passes, while Integer fails because it has no no-argument
				// constructor.
				constructor.newInstance((Object[]) null);
				retour = true;
			} catch (SecurityException e) {
				retour = false;
			} catch (NoSuchMethodException e) {
				retour = false;
			} catch (IllegalArgumentException e) {
				retour = false;
			} catch (InstantiationException e) {
				retour = false;
			} catch (IllegalAccessException e) {
				retour = false;
			} catch (InvocationTargetException e) {
				retour = false;
			}
		}
		return retour;
	}

	/**
	 * Only the exact empty string becomes null; null stays null and " " is returned unchanged.
	 */
	public static String emptyToNull(final String text) {
		if (!"".equals(text)) {
			return text;
		} else {
			return null;
		}
	}

	/**
	 * Accepts only codes shaped like "fr" or "fr_FR" and returns the first available locale whose
	 * toString equals the code. "fr-FR", "FR", null, or a well-formed code with no installed
	 * locale all give null.
	 */
	public static Locale getLocale(final String locale) {
		Locale retour = null;
		if (null != locale && locale.matches("[a-z]{2}(?:_[A-Z]{2})?")) {
			for (Locale temp : Locale.getAvailableLocales()) {
				if (temp.toString().equals(locale)) {
					retour = temp;
					break;
				}
			}
		}
		return retour;
	}
}
