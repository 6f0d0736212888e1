package olg.csv.bean.formatter;

import java.util.Date;
import java.util.Locale;

/**
 * Formatte l'objet contenu dans une colonne
 *
 * @param <T> Type de l'objet contenu dans une colonne
 *
 */
public class Formatter<T> {

    /**
     * Méthode de formattage simple
     * @param t L'object à formatter
     */
    public String toString(T t) {
        // Null stays null so callers can tell a missing value from an empty string.
        return t==null?null:t.toString();
    }

    /**
     * Retourn un {@link Formatter} sur une date
     * @param pattern
     * @param locale
     * @return
     */
    public static Formatter<Date> getDateFormatter(final String pattern, final Locale locale) {
        // Only the pattern is mandatory; a null locale falls back to the default locale.
        if (pattern==null){
            throw new IllegalArgumentException("Formatter#getDateFormatter pattern argument must be not null");
        }
        if (locale==null){
            return new DateFormatter(pattern);
        }
        return new DateFormatter(pattern,locale);
    }
}
