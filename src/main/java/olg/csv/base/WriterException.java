package olg.csv.base;

/**
 * Unchecked exception for a row or a line that cannot be written by an
 * {@link IWriter}.
 */
public class WriterException extends RuntimeException {

	/**
	 * Unchecked, so callers of addRow and addLine need no throws clause for it.
	 */
	private static final long serialVersionUID = 1L;

	public WriterException(String message, Throwable cause) {
		super(message, cause);
	}

	public WriterException(String message) {
		super(message);
	}

}
