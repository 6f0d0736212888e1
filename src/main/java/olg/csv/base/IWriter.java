/*
 * Destination for rows, given either as Row objects or as plain string arrays.
 */
package olg.csv.base;

import java.io.Closeable;

public interface IWriter extends Closeable{

	void addRow(Row row);
	
	void addLine(String[] values);
	
	boolean isWithHeaders();
}
