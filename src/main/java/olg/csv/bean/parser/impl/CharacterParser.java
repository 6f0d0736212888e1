package olg.csv.bean.parser.impl;

import olg.csv.bean.parser.AbstractParser;
import olg.csv.bean.parser.ParseException;

/**
 * Parsing Character
 *
 *
 */
public class CharacterParser extends AbstractParser<Character> {

  /**
   * Null input returns null; otherwise the trimmed value must be exactly one character, so " a "
   * gives 'a' but "ab" or "  " fail.
   */
  @Override
  public Character parse(final String value) {
    Character retour = null;
    if (value != null) {
      if (value.trim().length() != 1) {
        throw new ParseException(
            "Parsing char only with argument String as char[" + value + "]");
      }
      retour = value.trim().charAt(0);
    }
    return retour;
  }

}
