package olg.csv.bean;

/**
 * Exception levée lorsque la propriété d'un bean ne peut être lue.
 */
public class PropertyException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no message-only form: a message and a cause are always passed.
	 */
	public PropertyException(String message, Throwable cause) {
		super(message, cause);
	}

}
