/*
 * Builds a BeanProcessor from an XML mapping file, validated and parsed through Util, whose root
 * is either bean-reader or bean-row. getTransformer resolves the bean class, then turns each
 * property child into a property processor through getPropertyParser. A property with no getter
 * (or, for bean-row, no column) recurses into getTransformer with the property's own class, which
 * yields nested processors. identifyFieldClass supplies that class from an explicit class
 * attribute or from the setter's parameter type. RowBeanTransformerLoader overrides
 * getPropertyParser so bean-row columns are read by rank with an optional default, and it rejects
 * a property mapped twice.
 */
package olg.csv.bean.loader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.IPropertyProcessor;
import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.impl.AbstractPropertyProcessor;
import olg.csv.bean.impl.BeanProcessor;
import olg.csv.bean.loader.getter.AbstractGetterLoader;
import olg.csv.bean.loader.parser.AbstractParserLoader;
import olg.csv.bean.parser.AbstractParser;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public  class BeanProcessorLoader<T> {


    
    /**
     * load bean reader from DOM document
     * @param file The XML file with structure
     */
    public BeanProcessor<T> load( File file) throws LoadException {
    		BeanProcessor<T> retour = null;
    		if (file == null) {
    			throw new IllegalArgumentException("File argument must not be null");
    		}
    		try {
    			// Validation runs before parsing, so a file that fails validation never reaches
    			// the XPath lookups below.
    			Util.validate(file);
    			Document doc = Util.openDocument(file);
    		    // recuperation du bean reader
 			Element element = (Element)(Util.evaluerDOM(doc,"/bean-reader",  XPathConstants.NODE));
    			// bean-reader is tried first, and bean-row is looked up only when it is absent;
    			// that root uses the row subclass, so its properties are read through column
    			// elements.
    			if ( element == null) {
    				element = (Element)(Util.evaluerDOM(doc,"/bean-row",  XPathConstants.NODE));
    				if (element !=null) {
    					retour = (new RowBeanTransformerLoader<T>()).getTransformer(element,null);
    				} 
    			} else {
    				retour = (new BeanProcessorLoader<T>()).getTransformer(element,null);
    			}
    			// retour is still null here only when neither root element exists; parsing, I/O
    			// and XPath failures are wrapped into LoadException below.
    			if ( retour == null) {
    				throw new LoadException("Root XML Element must be bean-reader or row-bean to create a Bean reader");
    			}
    			return retour;
    		} catch( ParserConfigurationException e) {
    			throw new LoadException(e);
    		} catch( SAXException e) {
    			 throw new LoadException(e);
    		} catch( IOException e) {
    			 throw new LoadException(e);
    		} catch( XPathExpressionException e) {
    			 throw new LoadException(e);
    		}
    }
    
    protected <B> Class<?> identifyFieldClass(String name, String className, Class<B> beanClass) throws LoadException {
	   	Class<?> classField = null;
	    // recherche du type du setter
		if ( className == null) {
		    try {
				classField = olg.csv.bean.Util.identifySetType(beanClass, name);
			} catch (NoSuchMethodException e) {
				throw new LoadException(e);
			}
		} else {
		    try {
				classField = Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new LoadException("Error with className ["+className+"] : "+e);
			}
		}
		// controle du type
		if ( ! olg.csv.bean.Util.isConcrete(classField) ) {
		    throw new LoadException(String.format("%s of property[%s] from bean[%s] cannot be instantiated",classField, name,beanClass));
		}
		return classField;
    }
    
    
    protected final BeanProcessor<T> getTransformer(Element element, Class<T> classBean) throws LoadException {
		try {
			Class<T> beanClass = classBean;
			// A null classBean means a root element whose class attribute names the bean; nested
			// calls pass the class already resolved by identifyFieldClass instead.
			if (beanClass == null) {
				beanClass = (Class<T>)Class.forName(element.getAttribute("class"));
			} 
			if ( !Util.checkBean(beanClass)) {
				throw new LoadException(beanClass+" should have been a bean class" );
			}
			BeanProcessor<T> transformer = new BeanProcessor<T>(beanClass); 
			NodeList liste = (NodeList)(Util.evaluerDOM(element, "property", XPathConstants.NODESET));
			// Property processors are added in document order.
			for (int i =0 ; i < liste.getLength(); i++) {
				transformer.add(getPropertyParser((Element)(liste.item(i)),beanClass));
			}
			return transformer;
		} catch( ClassNotFoundException e) {
			 throw new LoadException(e);
		} catch (XPathExpressionException e) {
			 throw new LoadException(e);
		}
    }
    
    
	protected <I> IPropertyProcessor<I> getPropertyParser(Element node, Class<I> beanClass) throws XPathExpressionException, LoadException {
		IPropertyProcessor<I> retour = null;
		String name = node.getAttribute("name");
		String className = Util.emptyToNull(node.getAttribute("class"));
		
		Class classField = identifyFieldClass(name,className,beanClass);
		
		AbstractGetter getter = AbstractGetterLoader.getInstance().getGetter(
				(Element)(Util.evaluerDOM(node, "getter", XPathConstants.NODE)));
		// Without a getter element the property is a nested bean: getTransformer recurses on this
		// same property element, reading its property children with classField as the bean class,
		// and the result is wrapped to set the built object through name.
		if ( getter == null ) {
			retour = AbstractPropertyProcessor.getComplexPropertyTransformer( getTransformer(node,classField),beanClass, name) ;
		} else {
			// With a getter, the parser is resolved for classField by AbstractParserLoader from
			// the optional parser child.
			AbstractParser<?> parser = AbstractParserLoader.getInstance().
				getParser(classField, (Element)(Util.evaluerDOM(node, "parser", XPathConstants.NODE)));
				retour = AbstractPropertyProcessor.getSimplePropertyTransformer(getter, parser, name, beanClass);
		}
		return retour;
	}
    
    /**
     * Chargement d'un bean-row : chaque propriété est soit associée à une colonne (rang, valeur par défaut),
     * soit décrite par des propriétés imbriquées.
     */
    protected static final class RowBeanTransformerLoader<T> extends BeanProcessorLoader<T> {
		
    	/**
    	 * Names already mapped to a column by this loader instance; nested beans and each root
    	 * load use a new instance, so the check does not span nesting levels.
    	 */
    	private final List<String> fields = new ArrayList<String>();
		
		
		protected <I> IPropertyProcessor<I> getPropertyParser(Element node, Class<I> beanClass) throws XPathExpressionException, LoadException {
			IPropertyProcessor<I> retour = null;
			String name = node.getAttribute("name");
			String className = Util.emptyToNull(node.getAttribute("class"));
			Class classField = identifyFieldClass(name,className,beanClass);
			Element column = (Element)(Util.evaluerDOM(node, "column", XPathConstants.NODE));
			if ( column == null) {
				// With no column element the property is a nested bean built by a fresh row
				// loader, so its columns are checked against a separate name list.
				retour = AbstractPropertyProcessor.getComplexPropertyTransformer( (new RowBeanTransformerLoader<T>()).getTransformer(node,classField),beanClass, name) ;
			} else {
				String rang = column.getAttribute("rang");
				String defaultValue = null;
				// The default attribute is read as a node, so an absent attribute (null default)
				// is kept apart from default="" (empty-string default).
				Attr attr = column.getAttributeNode("default");
				if ( attr != null ) {
					defaultValue= attr.getTextContent();
				}
				// une propriété ne doit être mappée qu'une seule fois
				if ( fields.contains(name) ) {
					throw new LoadException(String.format("A property must be mapped only once : Property[%s] is already mapped",name));
				}
				fields.add(name);
				// The rank string and default go unchanged to AbstractGetter.getDefault; a
				// bean-row property never reads a getter element.
				AbstractGetter getter = AbstractGetter.getDefault(rang,defaultValue);
				 AbstractParser parser = AbstractParserLoader.getInstance().
					getParser(classField, (Element)(Util.evaluerDOM(node, "parser", XPathConstants.NODE)));
					retour = AbstractPropertyProcessor.getSimplePropertyTransformer(getter, parser, name, beanClass);
			}
			return retour;
		} 
    }
   
}
