package olg.csv.bean.getter;

import java.util.List;

import olg.csv.base.Row;
import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.getter.impl.ConcateGetter;
import olg.csv.bean.getter.impl.ConstantGetter;
import olg.csv.bean.getter.impl.DefaultGetter;

/**
 * Contract for all getters
 *
 */
public abstract class AbstractGetter {

    /**
     * Returns the default value of the getter
     * @return defaultValue
     */
    public final String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the default value of the getter. This value is returned if the got value is null or empty.
     *
     * @param defaultValue
     */
    public final void setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public final AbstractStringFilter getFilter() {
        return filter;
    }

    public final void setFilter(final AbstractStringFilter filter) {
        this.filter = filter;
    }

    protected abstract String doGet(Row line);

    /**
     * Returns the value of the targeted column in the line
     *
     * @param line
     * @return the value as a String
     * @throws GetterException if getting is not possible
     */
    public final String get(final Row line) {
        // A null row is rejected here, so doGet implementations never see one through this method.
        if (line == null) {
            throw new IllegalArgumentException("AbstractGetter#get Row argument must be not null");
        }
        // On filtre
        String got = (filter == null ? doGet(line) : filter.filtre(doGet(line)));
        // Gestion des valeurs nulles ou vides
        // On applique la valeur par défaut
        return (got ==null || "".equals(got))?defaultValue:got;
    }

    /**
     * This method be used to get a simple default getter.<br/>
     * The default (or fallback) value is {@link AbstractGetter#setDefaultValue(String)}
     *
     * @param rang Represents the targeted column
     * @param defaultValue
     * @return the default getter
     */
    public static final AbstractGetter getDefault(final String rang, final String defaultValue) {
        // The column reference is turned into an index by Cell.fromSheetCellNumber, so it uses
        // that method's notation rather than a number.
        AbstractGetter getter = new DefaultGetter(rang);
        getter.setDefaultValue(defaultValue);
        return getter;
    }

    /**
     * This method gets concatenates the result of several getter.
     * <br/>When the results are concatenated, the {@link AbstractStringFilter} can be apply
     *
     * @param getters
     * @param defaultValue
     * @return the concate getter
     *
     * @throws IllegalArgumentException if getters is null or empty
     * @see AbstractGetter#getDefault(String, String)
     */
    public final static AbstractGetter getConcate(final List<AbstractGetter> getters, final String defaultValue) {
        // An empty list is refused because the concatenation would always yield "" and thus only
        // the default value.
        if (getters == null || getters.isEmpty()) {
            throw new IllegalArgumentException("getConcate getters argument must be not null and not empty");
        }
        return new ConcateGetter(getters, defaultValue);
    }

    /**
     * This method gets a constant as result
     *
     * @param defaultValue
     * @return the constant getter
     */
    public final static AbstractGetter getConstant(final String defaultValue) {
        // The constant is both what doGet returns and the fallback, so this getter always yields
        // it, null included.
        return new ConstantGetter(defaultValue);
    }

    /**
    * value returned if the got value is null or empty
    */
    private String defaultValue = null;
    private AbstractStringFilter filter = null;

}
