/*
 * Wraps another writer and drops rows or lines with no values, so forwarded rows get consecutive
 * numbers from 1.
 */
package olg.csv.base;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IgnoreNullWriter implements IWriter {

	private static final Logger LOGGER = LoggerFactory.getLogger(IgnoreNullWriter.class);

	private final IWriter writer;

	/**
	 * Lines also advance this counter: an empty row, a row numbered 5, then a line leave it at 3,
	 * the row written as 1.
	 */
	private int nextRowNum = 1;

	public IgnoreNullWriter(IWriter writer) {
		if (writer == null) {
			throw new IllegalArgumentException(
					IgnoreNullWriter.class.getSimpleName() + " Constructor IWriter argument must not be null");
		}
		this.writer = writer;
	}

	@Override
	public void close() {
		// Close failures are logged and swallowed.
		try {
			this.writer.close();
		} catch (IOException e) {
			LOGGER.info("Error on closing reader", e);
		}
	}

	@Override
	public void addRow(Row row) {
		if (isValid(row)) {
			Row copy = row.copy(nextRowNum++);
			this.writer.addRow(copy);
		}

	}

	@Override
	public void addLine(String[] values) {
		if (isValid(values)) {
			this.writer.addLine(values);
			nextRowNum++;
		}
	}

	@Override
	public boolean isWithHeaders() {
		return writer.isWithHeaders();
	}

	private boolean isValid(Row row) {
		return row != null && !row.isEmpty();
	}

	/**
	 * An array passes when at least one entry is non-null; null or all-null arrays are skipped.
	 */
	private boolean isValid(String[] values) {
		boolean retour = false;
		if (values != null) {
			for (String value : values) {
				if (value != null) {
					retour = true;
					break;
				}
			}
		}
		return retour;
	}

}
