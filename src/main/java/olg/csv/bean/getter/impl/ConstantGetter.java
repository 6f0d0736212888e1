package olg.csv.bean.getter.impl;

import olg.csv.base.Row;
import olg.csv.bean.getter.AbstractGetter;

/**
 * Value by default of a column
 *
 */
public final class ConstantGetter extends AbstractGetter {

    /*
     * (non-Javadoc)
     *
     * @see olg.csv.bean.getter.AbstractGetter#doGet(olg.csv.base.Row)
     */
    @Override
    protected String doGet(final Row line) {
        // Returns the default value, which get then gives back unchanged.
        return getDefaultValue();
    }

    /**
     * Constructeur
     *
     * @param defaultValue
     */
    public ConstantGetter(final String defaultValue) {
        setDefaultValue(defaultValue);
    }

}
