package olg.csv.bean.loader;

import java.util.Date;
import java.util.Locale;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import olg.csv.bean.formatter.Formatter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Technical class to centralize formatter identification
 *
 */
public abstract class AbstractFormatterLoader {
    
    /**
     * The chain tries a "date" child first, then a "custom" child; the last loader has no
     * successor, so an element matching neither yields null.
     */
    private static AbstractFormatterLoader instance = new DateFormatterLoader( new CustomFormatterLoader(null)); 
    
    public static AbstractFormatterLoader getInstance() {
    		return instance;
    }
    
    protected AbstractFormatterLoader successor;
    
    protected String xPathExpression;
    
    public final Formatter<?> getFormatter(Element element)
	throws XPathExpressionException, LoadException {
	Formatter<?> retour = null;
	if ( element !=null) {
		// The expression is resolved relative to the given element, so only a direct child named
		// like this loader's expression is matched.
		Node node = (Node)(Util.evaluerDOM(element, this.xPathExpression, XPathConstants.NODE ));
		if (node != null) {
			retour = getConcreteFormatter((Element)node);
		} else if ( successor != null) {
			retour = successor.getFormatter(element);
		}
	}
	return retour;
    }
    
    protected abstract Formatter<?> getConcreteFormatter(Element element) 
    throws XPathExpressionException, LoadException;
    
    /**
     * 
     * @param xPathExpression expression of the XML element handled by this loader
     * @param successor next loader of the chain
     */
    protected AbstractFormatterLoader( String xPathExpression, AbstractFormatterLoader successor) {
	this.successor = successor;
	this.xPathExpression = xPathExpression;
    }
    
    /**
     * Loader for subclass of formatter of date. It transforms XML element into format pattern and the locale.
     *
     */
    private static class DateFormatterLoader extends AbstractFormatterLoader   {
		
    	protected DateFormatterLoader(AbstractFormatterLoader successor) {
    		super("date", successor);
    	}
    	
    	protected Formatter<? extends Date> getConcreteFormatter(Element node)  throws XPathExpressionException, LoadException { 
    		String loc = node.getAttribute("locale");
    		Locale locale = Util.getLocale(loc);
    		// An empty locale attribute is allowed and passes a null locale on; a non-empty one
    		// that resolves to no locale is rejected.
    		if ( (! "".equals(loc)) && locale == null) {
    			throw new LoadException("Locale based on expression["+loc+"] is not available ");
    		}
    		return Formatter.getDateFormatter(node.getAttribute("format"), locale);
    	}
    	
    } 
    
    /**
     * Loader for custom formatter. It instantiates the class described by the XML element and sets its properties.
     *
     */
    private static class CustomFormatterLoader extends AbstractFormatterLoader   {
		
    	protected CustomFormatterLoader(AbstractFormatterLoader successor) {
    		super("custom", successor);
    	}
    	
    	protected Formatter<?> getConcreteFormatter(Element node)  throws XPathExpressionException, LoadException { 
	    	Object object = CustomLoader.getBean(node);
	    	if ( object instanceof Formatter<?>) {
	    		return (Formatter<?>)object;
	    	} 
	    	// A null node gives a null bean here, but the chain only calls this with a found node.
	    	throw new LoadException(object.getClass()+" must extend "+Formatter.class);
    	}
    	
    } 

}
