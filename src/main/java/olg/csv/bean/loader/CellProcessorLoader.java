/*
 * Turns an XML mapping file into a sorted list of CellProcessor objects, each of which reads one
 * column value from a bean. A bean-writer root lists column elements whose properties child is
 * concatenated into one reader; each property calls a getter, either directly with an optional
 * formatter and filter or through nested properties. A bean-row root goes through
 * RowBeanPropertyFormatterLoader: each property maps to one column or delegates to nested
 * properties, and the loaded list must cover ranks 0, 1, 2 and so on with no gap and no property
 * used twice. The extract methods recurse on properties elements and switch to the property's
 * class at each level.
 */
package olg.csv.bean.loader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import olg.csv.base.Cell;
import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.formatter.Formatter;
import olg.csv.bean.impl.CellProcessor;
import olg.csv.bean.impl.PropertyFormatter;
import olg.csv.bean.loader.filter.AbstractFiltreLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CellProcessorLoader<B>  {

	/**
	 * Attribute and element names looked up in the mapping XML; the row subclass reuses the same
	 * names.
	 */
	protected static final String ATTR_NAME="name";
	protected static final String ATTR_CLASS="class";
	protected static final String ATTR_RANG="rang";

	protected static final String EL_COLUMN="column";
	protected static final String EL_FORMATTER="formatter";
	protected static final String EL_FILTER="filter";
	protected static final String EL_PROPERTY="property";
	protected static final String EL_PROPERTIES="properties";


	
	/**
	 * Chargement du writer
	 * @param file XML file describing the mapping
	 * @return the cell processors
	 */
	public List<CellProcessor<B>> load(File file) throws LoadException {
		if (file==null) {
			throw new IllegalArgumentException("file argument must be not null");
		}
		List<CellProcessor<B>> retour= null;
		try {
			// The file is validated before it is parsed; checked exceptions are wrapped into
			// LoadException at the end.
			Util.validate(file);
			Document doc = Util.openDocument(file);
			// recuperation du bean writer
			Element element = (Element)(Util.evaluerDOM(doc,"/bean-writer",  XPathConstants.NODE));
			if ( element != null) {
			// The bean class must both load and pass Util.checkBean before any column is read.
			Class<B> beanClass = (Class<B>)(Class.forName(element.getAttribute("class")));
				if (! Util.checkBean(beanClass)) {
					throw new LoadException(beanClass+" should be a bean class");
				}
				retour = this.load(element,EL_COLUMN,beanClass);
			} else {
				element = (Element)(Util.evaluerDOM(doc, "/bean-row",XPathConstants.NODE));
				if ( element == null) {
					throw new LoadException("Root XML Element must be bean-writer or row-bean to create a Bean Writer");
				} 
				Class<B> beanClass = (Class<B>)(Class.forName(element.getAttribute("class")));
				if (! Util.checkBean(beanClass)) {
					throw new LoadException(beanClass+" should be a bean class");
				}
				// A bean-row root lists property elements directly instead of columns, so
				// EL_PROPERTY is the list node name here.
				retour = new RowBeanPropertyFormatterLoader<B>().load(element,EL_PROPERTY,beanClass);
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
		} catch( ClassNotFoundException e) {
        		 throw new LoadException(e);
		}
	}	
			
	protected <E> List<CellProcessor<B>> load(Element element, String xmlListNodeName, Class<E> beanClass) throws ClassNotFoundException , LoadException , XPathExpressionException {
		NodeList liste = (NodeList)(Util.evaluerDOM(element, xmlListNodeName, XPathConstants.NODESET));
		List<CellProcessor<B>> cellProcessors = new ArrayList<CellProcessor<B>>();
		for (int i =0 ; i < liste.getLength(); i++) {
			cellProcessors.addAll(extractColumnType((Element)(liste.item(i)),beanClass));
		}
		// Sorting happens once, after every column has been gathered, and uses CellProcessor's
		// natural ordering.
		Collections.sort(cellProcessors);
		return cellProcessors;
	}

	protected <E> List<CellProcessor<B>> extractColumnType(Element element, Class<E> beanClass) throws LoadException , XPathExpressionException , ClassNotFoundException {
		List<CellProcessor<B>> formatters = new ArrayList<CellProcessor<B>>(1);
		String name = Util.emptyToNull(element.getAttribute(ATTR_NAME));
		String rang = element.getAttribute(ATTR_RANG);
		// An empty or missing name attribute falls back to Cell.defaultCellName computed from the
		// rank string.
		name = ( name == null) ? Cell.defaultCellName(rang) : name;
		// Each column yields exactly one processor, whose value comes from its properties child
		// joined into one reader.
		formatters.add( new CellProcessor(rang,name, extractConcateReadPropertyType((Element)(Util.evaluerDOM(element,EL_PROPERTIES,  XPathConstants.NODE)),beanClass)));
		return formatters;
	}

	private static PropertyFormatter extractConcateReadPropertyType(Element element, Class<?> beanClass) throws LoadException , XPathExpressionException , ClassNotFoundException {
		// Each property child becomes one reader, and the filter on the properties element is
		// passed with the whole list to build the concatenated reader.
		NodeList liste = (NodeList)(Util.evaluerDOM(element, EL_PROPERTY, XPathConstants.NODESET));
		List<PropertyFormatter> formatters = new ArrayList<PropertyFormatter>();
		for (int i =0 ; i < liste.getLength(); i++) {
			formatters.add(extractReadPropertyType((Element)(liste.item(i)), beanClass));
		}
		AbstractStringFilter filtre = AbstractFiltreLoader.getInstance().getFilter(
				(Element)(Util.evaluerDOM(element, EL_FILTER, XPathConstants.NODE))
				);
		return PropertyFormatter.getConcatePropertyReader(formatters,filtre);
	}
	
	private static PropertyFormatter extractReadPropertyType(Element element, Class<?> classBean) throws LoadException , XPathExpressionException , ClassNotFoundException {
		PropertyFormatter retour = null;
		String name = element.getAttribute(ATTR_NAME);
		
		Element delegateElement = (Element)(Util.evaluerDOM(element, EL_PROPERTIES, XPathConstants.NODE));
		// The getter must exist on classBean even when the property only delegates, because the
		// nested properties read from its result.
		Method method = olg.csv.bean.Util.identifyGetter(classBean,name);
		if ( method == null) {
			throw new LoadException("Unrecognized property "+name+ " from "+classBean);
		}
		if (delegateElement != null) {
			String className = Util.emptyToNull(element.getAttribute(ATTR_CLASS));
			// Nested properties read from the declared class attribute when one is given,
			// otherwise from the getter's return type; e.g. a getter returning Address makes the
			// children look up Address getters.
			Class<?> propertyClass = className != null ? Class.forName(className) : method.getReturnType();
			PropertyFormatter propertyFormatter = extractConcateReadPropertyType(delegateElement,propertyClass);
			retour = PropertyFormatter.getDelegatePropertyReader(method, name, propertyFormatter);
		} else {
	        	// A leaf property reads its getter value directly; the formatter chain returns
	        	// null when the formatter element is absent or holds neither a date nor a custom
	        	// child.
	        	AbstractStringFilter filtre = AbstractFiltreLoader.getInstance().getFilter(
					(Element)(Util.evaluerDOM(element, EL_FILTER, XPathConstants.NODE))
				);
		        Formatter<?> formatter = AbstractFormatterLoader.getInstance().getFormatter(
				(Element)(Util.evaluerDOM(element, EL_FORMATTER, XPathConstants.NODE))
		);
		retour = PropertyFormatter.getPropertyReader(method, name, formatter,filtre);
		}
		return retour;
	}
	
	protected static final class RowBeanPropertyFormatterLoader<B> extends CellProcessorLoader<B> {
		
		/**
		 * Walks the list in the order super.load sorted it and requires ranks exactly 0, 1, 2 and
		 * so on. For example, ranks 0,1,3 fail at 3 with "missing after column at rank 1", ranks
		 * starting at 1 fail with "first column is missing", and ranks 0,0 fail at the second 0. A
		 * full property name seen earlier is also rejected.
		 */
		protected <E> void checkLoading(List<CellProcessor<E>> columnFormatters) throws LoadException {
			int previousRank = -1;
			int expectedRank = 0;
			List<String> propertyNames = new ArrayList<String>();
			for (CellProcessor<E> columnFormatter : columnFormatters ) {
				if ( propertyNames.contains(columnFormatter.getPropertyFormatter().getFullName())) {
					throw new LoadException("the property "+columnFormatter.getPropertyFormatter().getFullName()+" is still mapped");
				} else {
					propertyNames.add(columnFormatter.getPropertyFormatter().getFullName());
				}
				
				if ( columnFormatter.getRang()  == expectedRank) {
					previousRank = expectedRank;
					expectedRank++;
				} else {
					if ( previousRank == -1 ) {
						throw new LoadException("The first column is missing at rank 0");
					} else {
						throw new LoadException("A column is missing after column at rank "+previousRank);
					}
				}
			}
		}
	    
		@Override
		protected <E> List<CellProcessor<B>> load(Element element, String xmlListNodeName, Class<E> beanClass) throws ClassNotFoundException , LoadException , XPathExpressionException {
			// The row format runs the same gather-and-sort as the base class, then checks the
			// sorted list before returning it.
			List<CellProcessor<B>> columnFormatters = super.load(element, xmlListNodeName, beanClass);
			checkLoading(columnFormatters);
			return columnFormatters;
		}
		
		@Override
		protected <T> List<CellProcessor<B>> extractColumnType(Element element, Class<T> classBean) throws LoadException , XPathExpressionException , ClassNotFoundException {
			List<CellProcessor<B>> cellProcessors = new ArrayList<CellProcessor<B>>();
			String name = element.getAttribute(ATTR_NAME);
			// Here the property element itself is the column entry; its getter is looked up on
			// classBean and must exist.
			Method method = olg.csv.bean.Util.identifyGetter(classBean,name);
			if ( method == null) {
				throw new LoadException("No recognized property "+name+ " of "+classBean);
			}

			NodeList liste = (NodeList)(Util.evaluerDOM(element, EL_PROPERTY, XPathConstants.NODESET));
			// Nested property children make this a delegating entry: each processor returned by
			// the recursive call keeps its rank and name, but its reader is wrapped to call this
			// getter first. For example, address with a child city gives a column that reads
			// getAddress() and then the city getter.
			if (liste.getLength() > 0) {
				String className = Util.emptyToNull(element.getAttribute(ATTR_CLASS));
				Class<?> propertyClass = className != null ? Class.forName(className) : method.getReturnType();
				for (int i =0 ; i < liste.getLength(); i++) {
					List<CellProcessor<B>> delegatedProcessors = extractColumnType((Element)(liste.item(i)),propertyClass);
					for ( CellProcessor<B> delegatedProcessor : delegatedProcessors ) {
						delegatedProcessor.setPropertyFormatter(PropertyFormatter.getDelegatePropertyReader(method, name, delegatedProcessor.getPropertyFormatter()));
						cellProcessors.add(delegatedProcessor);
					}
				}
			} else {
				Formatter<?> formatter = AbstractFormatterLoader.getInstance().getFormatter(
						(Element)(Util.evaluerDOM(element, EL_FORMATTER, XPathConstants.NODE))
				);
				// A leaf property needs a column child; the rank comes from it, and a non-empty
				// column name overrides the property name as the column name.
				String rang = ((Element)(Util.evaluerDOM(element, EL_COLUMN, XPathConstants.NODE))).getAttribute(ATTR_RANG);
				String columnName = Util.emptyToNull(((Element)(Util.evaluerDOM(element, EL_COLUMN, XPathConstants.NODE))).getAttribute(ATTR_NAME));
				CellProcessor<B> columnFormatter = new CellProcessor<B>(rang,(columnName == null ? name : columnName),
						PropertyFormatter.getPropertyReader(method, name, formatter,null)); 
				cellProcessors.add(columnFormatter);
			}
			return cellProcessors;
		}
	}
}
