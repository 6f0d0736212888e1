package olg.csv.bean.loader;

/**
 * Checked exception for a configuration file that cannot be loaded.
 */
public class LoadException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, unlike the reader and writer exceptions, so loading must be handled or declared.
	 */
	public LoadException(String message, Throwable cause) {
		super(message, cause);
	}

	public LoadException(String message) {
		super(message);
	}

	public LoadException(Throwable cause) {
		super(cause);
	}

}
