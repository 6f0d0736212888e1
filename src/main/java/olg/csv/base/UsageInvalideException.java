/*
 * Unchecked exception; each constructor only hands its message and cause to RuntimeException.
 */
package olg.csv.base;

public class UsageInvalideException extends RuntimeException {

	private static final long serialVersionUID = 2L;

	public UsageInvalideException() {
	}

	public UsageInvalideException(String message, Throwable cause) {
		super(message, cause);
	}

	public UsageInvalideException(String message) {
		super(message);
	}

	public UsageInvalideException(Throwable cause) {
		super(cause);
	}

}
