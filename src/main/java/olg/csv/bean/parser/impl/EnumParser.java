package olg.csv.bean.parser.impl;

import olg.csv.bean.parser.AbstractParser;
import olg.csv.bean.parser.ParseException;

/**
 * simple Enum parser
 *
 *
 * @param <E> the element type
 */
public final class EnumParser<E extends Enum<E>> extends AbstractParser<E> {

  /** The enum class. */
  private final Class<E> enumClass;

  /* (non-Javadoc)
   * @see AbstractParser#parse(java.lang.String)
   */
  @Override
  public E parse(final String value) {
    E retour = null;
    if (value != null) {
      try {
        // Match is exact on the trimmed text against constant names, so "red" does not find RED;
        // null input returns null.
        retour = Enum.valueOf(enumClass, value.trim());
      } catch (IllegalArgumentException ex) {
        // Unknown names make valueOf throw IllegalArgumentException, reported here as a
        // ParseException.
        throw new ParseException(ex);
      }
    }
    return retour;
  }

  /**
   * Instantiates a new enum parser.
   *
   * @param enumClass
   *          the enum class
   */
  public EnumParser(final Class<E> enumClass) {
    super();
    this.enumClass = enumClass;
  }

}
