package olg.csv.bean.impl;

import olg.csv.base.Row;
import olg.csv.bean.Util;
import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.parser.AbstractParser;
import olg.csv.bean.parser.ParseException;

/**
 * Builds a simple property from a mapping
 *
 * @param <B> Type de l'objet (POJO)
 *
 */
public final class PropertyProcessor<B> extends AbstractPropertyProcessor<B> {
    /*
     * (non-Javadoc)
     *
     * @see olg.csv.bean.IPropertyProcessor#transform(olg.csv.base.Row, java.lang.Object)
     */
    @Override
    public B transform(final Row line, final B bean) throws ParseException {
        // Utilisation de l'getter
        Object object = parser.parse(getter.get(line));
        // Invokation de la méthode
        return invoke(object, bean);
    }

    /**
     * Constructeur
     *
     * @param getter Le getter qui retourne la valeur de la colonne
     * @param parser Le parser qui transforme la {@link String} en de l'objet retourné par le setter
     * @param propertyName Le nom de la propriété associée au setter
     * @param clazz Le type de l'objet contenant le setter
     */
    PropertyProcessor(final AbstractGetter getter, final AbstractParser parser, final String propertyName, final Class<B> clazz) {
        // The parser is raw, so its result reaches the setter unchecked; a type mismatch only
        // shows as a ParseException in invoke.
        this.getter = getter;
        this.parser = parser;
        beanClass = clazz;
        // Missing setters are reported at construction, not during row processing.
        method = Util.identifySetter(beanClass, propertyName);
        if (method == null) {
            throw new IllegalArgumentException("No such setter for " + beanClass.getName() + "." + propertyName
                    + " field");
        }
    }

    /**
     * Le getter qui retourn les données
     */
    private final AbstractGetter getter;

    /**
     * Transforme une chaine de caractère dans un autre type d'objet
     */
    private final AbstractParser parser;

}
