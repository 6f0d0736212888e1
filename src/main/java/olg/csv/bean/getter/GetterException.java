package olg.csv.bean.getter;

/**
 * Exception levé lors d'une erreur lors de l'utilisation d'un {@link AbstractGetter}
 */
public class GetterException extends RuntimeException {
    /**
     * Unchecked, so getters can fail from inside get without changing its signature.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public GetterException() {
        super();
    }

    /**
     * Constructor
     */
    public GetterException(final String message, final Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Constructor
     */
    public GetterException(final String message) {
        super(message);
    }

    /**
     * Constructor
     */
    public GetterException(final Throwable throwable) {
        super(throwable);
    }
}
