package olg.csv.bean;

import olg.csv.base.Row;
import olg.csv.bean.parser.ParseException;

/**
 * Fills a given bean from the row and returns the bean.
 */
public interface IPropertyProcessor<B> {
	/**
	 * Applies the row values to the bean
	 */
	B transform(Row row, B bean) throws ParseException;
}
