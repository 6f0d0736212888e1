package olg.csv.bean.parser;

/**
 * Exception levée lorsqu'une valeur ne peut être transformée en objet.
 * Unchecked, so parsers can fail from inside parse without changing its
 * signature.
 */
public class ParseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}

	public ParseException(String message) {
		super(message);
	}

	/**
	 * With only a cause, the message becomes the cause's toString, as in RuntimeException.
	 */
	public ParseException(Throwable cause) {
		super(cause);
	}

}
