package olg.csv.bean.impl;

import olg.csv.base.Row;
import olg.csv.bean.IBeanProcessor;
import olg.csv.bean.Util;
import olg.csv.bean.parser.ParseException;

/**
 * Builds a complex property from a bean processor
 *
 * @param <B> Type de l'objet (POJO)
 *
 */
public final class ComplexPropertyProcessor<B> extends AbstractPropertyProcessor<B> {

    /*
     * (non-Javadoc)
     *
     * @see olg.csv.bean.IPropertyProcessor#transform(olg.csv.base.Row, java.lang.Object)
     */
    @Override
    public B transform(final Row line, final B bean) throws ParseException {
        // Utilisation du bean processor
        Object field = transformer.transform(line);
        // Invokation de la méthode
        return invoke(field, bean);
    }

    /**
     * Constructeur
     *
     * @param transformer Le bean processor qui construit la valeur de la propriété
     * @param beanClass Le type de l'objet contenant le setter
     * @param propertyName Le nom de la propriété associée au setter
     */
    ComplexPropertyProcessor(final IBeanProcessor transformer,
            final Class<B> beanClass,
            final String propertyName) {
        // The transformer is stored as a raw type, so nothing checks its result against the
        // setter's parameter type; a mismatch only shows as a ParseException at invocation.
        this.transformer = transformer;
        this.beanClass = beanClass;
        // The setter is resolved once at construction; an unknown property fails immediately
        // instead of on every row.
        method = Util.identifySetter(beanClass, propertyName);
        if (method == null) {
            throw new IllegalArgumentException("No such setter for " + beanClass.getName() + "." + propertyName
                    + " field");
        }
    }

    // Transformer pour le champs
    private final IBeanProcessor transformer;
}
