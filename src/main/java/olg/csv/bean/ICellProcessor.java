package olg.csv.bean;

import olg.csv.base.Cell;

/**
 * Maps one bean property to one cell and names its header.
 */
public interface ICellProcessor<B> {
	/**
	 * Transforms the bean into a cell
	 */
	Cell transform(B bean);

	/**
	 * Provide the header
	 */
	Cell getHeader();
}
