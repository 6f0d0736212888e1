package olg.csv.bean.getter.impl;

import java.util.List;

import olg.csv.base.Row;
import olg.csv.bean.getter.AbstractGetter;

/**
 * Permet de concatener les valeurs des autres getteurs
 * Le séparateur doit <b>OBLIGATOIREMENT</b> être ajoutée dans un des getteurs
 *
 */
public final class ConcateGetter extends AbstractGetter {

    /**
     * @return the getters
     */
    public List<AbstractGetter> getGetters() {
        return getters;
    }

    /**
     * @param getters the getters to set
     */
    public void setGetters(final List<AbstractGetter> getters) {
        this.getters = getters;
    }

    /**
     * Constructeur
     */
    public ConcateGetter(final List<AbstractGetter> getters, final String defaultValue) {
        this.getters = getters;
        setDefaultValue(defaultValue);
    }

    /*
     * (non-Javadoc)
     *
     * @see olg.csv.bean.getter.AbstractGetter#doGet(olg.csv.base.Row)
     */
    @Override
    protected String doGet(final Row line) {
        StringBuffer str = new StringBuffer();
        for (AbstractGetter getter : getters) {
            // Each sub-getter applies its own filter and default before its value is appended;
            // this getter's filter then sees the joined result.
            String value = getter.get(line);
            if (value !=null) {
                // Null parts are skipped and no separator is inserted, so a separator has to come
                // from one of the getters, for instance a constant.
                str.append(value);
            }
        }
        return str.toString();
    }

    // Liste des getteurs
    private List<AbstractGetter> getters;

}
