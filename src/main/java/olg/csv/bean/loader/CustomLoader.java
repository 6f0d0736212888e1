/*
 * Creates an object from an XML element: its class attribute names a class built with the
 * no-argument constructor, then each property child sets one property from the text of its value
 * child. A property's type comes from its class attribute or from the setter's parameter type.
 * That type picks a parser, either from the optional parser element or AbstractParser's default
 * for the type, and the parser turns the text into the argument passed to the setter by
 * reflection. Failures along the way are reported as LoadException.
 */
package olg.csv.bean.loader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import olg.csv.base.UsageInvalideException;
import olg.csv.bean.loader.parser.AbstractParserLoader;
import olg.csv.bean.parser.AbstractParser;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final public class CustomLoader   {
			

	private CustomLoader() {
	}
	
	/**
	 * A null element yields null without error.
	 */
	public static Object getBean(Element node) throws XPathExpressionException , LoadException {
		Object bean = null;
		if ( node != null )  {
			String className = node.getAttribute("class");
			try {
				// Needs an accessible no-argument constructor; failures to load or construct the
				// class all become a LoadException that carries the class name.
				bean = Class.forName(className).newInstance();
			} catch (InstantiationException e) {
				throw new LoadException("Error on instanciation "+className,e );
			} catch (IllegalAccessException e) {
				throw new LoadException("Error on instanciation "+className,e );
			} catch (ClassNotFoundException e) {
				throw new LoadException("Error on instanciation "+className,e );
			} 
			// Properties are set in document order, after construction.
			NodeList liste = (NodeList)(Util.evaluerDOM(node, "property", XPathConstants.NODESET));
			for (int i =0 ; i < liste.getLength(); i++) {
				setProperty((Element)(liste.item(i)),bean );
			}
		} 
		return bean;
	}
	
	
	private static <B>  void setProperty(Element node, B bean) throws XPathExpressionException, LoadException {
		if ( node != null) {
			String propertyName = node.getAttribute("name");
			// The class attribute is read as a node, so its presence, not its content, decides the
			// branch; an empty class attribute is still passed to Class.forName and fails there.
			Attr attr = node.getAttributeNode("class"); 
			Class<?> clazz = null;
			AbstractParser<?> parser = null;
			if ( attr ==null )  {
				try {
					clazz = olg.csv.bean.Util.identifySetType(bean.getClass(),propertyName);
				} catch (NoSuchMethodException e) {
					throw new LoadException("Error on setter identification "+propertyName+" from class "+bean.getClass(),e  );
				} 
			} else {
				try {
					clazz  = Class.forName(attr.getTextContent());
				} catch (DOMException e) {
					throw new LoadException("Error on class identification "+attr.getTextContent(),e );
				} catch (ClassNotFoundException e) {
					throw new LoadException("Error on class identification "+attr.getTextContent(),e );
				}
			}
			// XPath string conversion gives the text of the first value child, or an empty string
			// when there is none.
			String value =(String)( Util.evaluerDOM(node, "value", XPathConstants.STRING));
			parser = AbstractParserLoader.getInstance().getParser(clazz,(Element)(Util.evaluerDOM(node, "parser", XPathConstants.NODE)));
			// When the parser element gives no parser, the default parser for clazz is used, and a
			// type with no default fails with LoadException.
			if ( parser == null) {
				try {
					parser = AbstractParser.identifyDefaultParser(clazz);
				} catch (UsageInvalideException e) {
					throw new LoadException("Error on parser identification used for class "+clazz,e );
				}
			}
			setProperty(parser,propertyName,bean,value);
		}
	}
	
	private static <B,T>  void setProperty(AbstractParser<T> parser, String propertyName, B bean, String value) throws LoadException {
		Method method = olg.csv.bean.Util.identifySetter(bean.getClass(),propertyName);
		if ( method == null) {
			throw new LoadException(String.format("Error on setting value[%s] as %s field from bean %s : no method found to set this property",value,propertyName, bean.getClass()));
		}
		// The text is converted by the parser before the setter is called, and the setter is
		// looked up before that.
		Object propertyValue = parser.parse(value);
		try {
			method.invoke(bean, propertyValue);
		} catch (IllegalArgumentException e) {
			throw new LoadException(String.format("Error on setting value[%s] as %s field from bean[%s] with invocated method[%s]",value,propertyName, bean.getClass(),method.getName()),e  );
		} catch (IllegalAccessException e) {
			throw new LoadException(String.format("Error on setting value[%s] as %s field from bean[%s] with invocated method[%s]",value,propertyName, bean.getClass(),method.getName()),e  );
		} catch (InvocationTargetException e) {
			// The exception thrown by the setter itself, not the reflective wrapper, is kept as
			// the cause.
			throw new LoadException(String.format("Error on setting value[%s] as %s field from bean[%s] with invocated method[%s]",value,propertyName, bean.getClass(),method.getName()),e.getTargetException()  );
		}
	}
	
}
