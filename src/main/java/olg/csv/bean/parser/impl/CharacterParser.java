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
   * gives 'a' but "ab" or "  " fail. "\0", the primitive char default, is kept untrimmed.
   */
  @Override
  public Character parse(final String value) {
    Character retour = null;
    if (value != null) {
      final String trimmed = "\0".equals(value) ? value : value.trim();
      if (trimmed.length() != 1) {
        throw new ParseException(
            "Parsing char only with argument String as char[" + value + "]");
      }
      retour = trimmed.charAt(0);
    }
    return retour;
  }

}
