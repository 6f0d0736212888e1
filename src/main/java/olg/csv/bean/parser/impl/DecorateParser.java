package olg.csv.bean.parser.impl;

import olg.csv.bean.parser.AbstractParser;

/**
 * use by default value if value is null or blank before parse
 *
 *
 * @param <T>
 */
public final class DecorateParser<T> extends AbstractParser<T> {
  /**
   * The wrapped parser receives either the trimmed value or the default.
   */
  private final AbstractParser<T> parser;
  private final String defaut;

  @Override
  public T parse(final String value) {
    String toApply = null;
    // Null, empty or whitespace-only input is replaced by defaut, which is passed on without
    // trimming and may itself be null.
    if ((value == null) || "".equals(value.trim())) {
      toApply = defaut;
    } else {
      toApply = value.trim();
    }
    return parser.parse(toApply);
  }

  public DecorateParser(final AbstractParser<T> parser, final String defaut) {
    this.parser = parser;
    this.defaut = defaut;
  }

}
