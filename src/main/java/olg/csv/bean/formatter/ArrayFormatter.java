package olg.csv.bean.formatter;

import java.util.Arrays;

/**
 * Formatte un tableau
 * en appliquant le formatage d'un membre
 * à chaque element du tableau
 *
 * @param <T> Type de l'objet formaté dans la colonne
 *
 */
public final class ArrayFormatter<T> extends Formatter<T[]> {

    private final Formatter<T> formatter;

    /*
     * (non-Javadoc)
     *
     * @see olg.csv.bean.formatter.Formatter#toString(java.lang.Object)
     */
    @Override
    public String toString(final T[] array) {
        String[] results = new String[array.length];
        int index = 0;
        for (T valeur : array) {
            String value = formatter.toString(valeur);
            // An element holding a comma or a double quote is wrapped in quotes with inner quotes
            // doubled, e.g. a"b becomes "a""b". Null elements stay null and print as "null".
            if (value != null && (value.indexOf(',') != -1 ||value.indexOf('\"')!= -1)) {
                value = new StringBuilder("\"").append(value.replaceAll("\"", "\"\"")).append("\"").toString();
            }
            results[index++] = value;
        }
        // Output has the form [a, b, "c,d"]; a null array throws NullPointerException at
        // array.length.
        return Arrays.toString(results);
    }

    private ArrayFormatter(final Formatter<T> formatter) {
        this.formatter = formatter;
    }

    /**
     * With no formatter given, each element is rendered with its own toString.
     */
    private ArrayFormatter() {
        formatter = new Formatter<T>();
    }
}
