package olg.csv.bean;

import olg.csv.base.Row;
import olg.csv.bean.parser.ParseException;

/**
 * Builds a whole bean from one row.
 */
public interface IBeanProcessor<B> {
	/**
	 * Transforms the row into a bean
	 */
	B transform(Row value) throws ParseException;
}
