/*
 * Wraps another reader and hides rows whose cells are all empty, reading one row ahead so hasNext
 * can answer without touching the wrapped reader.
 */
package olg.csv.base;

import java.io.IOException;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IgnoreNullReader implements IReader {

	private static final Logger LOGGER = LoggerFactory.getLogger(IgnoreNullReader.class);

	private final IReader reader;

	/**
	 * Row fetched ahead, returned by the following call to next.
	 */
	private Row currentRow = null;

	/**
	 * True while setNext last got a row from the wrapped reader.
	 */
	private boolean next;

	private ReaderException exception = null;

	public IgnoreNullReader(IReader reader) {
		if (reader == null) {
			throw new IllegalArgumentException(
					IgnoreNullReader.class.getSimpleName() + " Constructor IReader argument must not be null");
		}
		this.reader = reader;
		// Reads ahead at once, so a failure of the wrapped reader on its first rows surfaces in
		// this constructor.
		currentRow = setNext();
	}

	@Override
	public boolean hasNext() {
		return this.next;
	}

	@Override
	public Row next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}

		Row retour = currentRow;
		// An error from reading ahead is held back and thrown once, on the next call. This way the
		// row already fetched is still returned first.
		ReaderException err = this.exception;
		this.exception = null;
		try {
			this.currentRow = setNext();
		} catch (ReaderException e) {
			this.exception = e;
		}
		if (err != null) {
			throw err;
		}

		return retour;
	}

	private Row setNext() {
		Row retour= null;
		// Keeps reading past empty rows; stops at the first non-empty row or when the wrapped
		// reader runs out.
		do {
			if (reader.hasNext()) {
				retour = reader.next();
				this.next = true;
			} else {
				this.next = false;
				retour = null;
			}
		} while (retour != null && retour.isEmpty());

		return retour;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void close() {
		// A failed close is only logged, so callers never see the IOException.
		try {
			this.reader.close();
		} catch (IOException e) {
			LOGGER.info("Error on closing reader", e);
		}
	}

	@Override
	public boolean isWithHeaders() {
		return this.reader.isWithHeaders();
	}

}
