package olg.csv.bean.formatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 * Permet de formatter une date à partir d'un pattern {@link SimpleDateFormat}
 *
 */
public final class DateFormatter extends Formatter<Date> {

  /**
   * The pattern is applied with the default locale unless one was given to the constructor.
   */
  @Override
  public String toString(final Date date) {
    // A SimpleDateFormat keeps mutable state, so one instance must not be shared across threads; a
    // null date stays null.
    return date == null ? null : dateFormat.format(date);
  }

  /**
   * Instancie une nouvelle {@link DateFormatter}
   *
   * @param pattern the pattern describing the date and time format
   * @see SimpleDateFormat#applyPattern(String)
   */
  public DateFormatter(final String pattern) {
    // Locale par défaut
    dateFormat = new SimpleDateFormat(pattern);
  }

  /**
   * Instancie une nouvelle {@link DateFormatter}
   *
   * @param pattern the pattern describing the date and time format
   * @param locale the locale whose date format symbols should be used
   * @see SimpleDateFormat#applyPattern(String)
   *
   */
  public DateFormatter(final String pattern, final Locale locale) {
    // Locale spécifique
    dateFormat = new SimpleDateFormat(pattern, locale);
  }

  private final DateFormat dateFormat;
}
