package olg.csv.base;

import java.io.Closeable;
import java.util.Iterator;

/**
 *Similar to Iterator which store rows of an entry
 */
public interface IReader extends Iterator<Row>, Closeable {
	/**
	 * true when the first row read is a header row and not data.
	 */
	boolean isWithHeaders();
}
