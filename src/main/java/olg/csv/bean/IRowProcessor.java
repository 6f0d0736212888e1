package olg.csv.bean;

import olg.csv.base.Row;

/**
 * Turns a whole bean into a row and supplies the header row.
 */
public interface IRowProcessor<B> {
	/**
	 * Transforms the bean into a row
	 */
	Row transform(B bean);

	/**
	 * Provide the headers
	 */
	Row getHeaders();
}
