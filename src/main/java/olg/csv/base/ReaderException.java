package olg.csv.base;

/**
 * Unchecked exception for an entry that cannot be read, thrown out of
 * {@link IReader#next()}.
 */
public class ReaderException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The cause keeps the underlying failure, such as the IOException of a source stream.
	 */
	public ReaderException(String message, Throwable cause) {
		super(message, cause);
	}

	public ReaderException(String message) {
		super(message);
	}

}
