package olg.csv.bean.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import olg.csv.base.Row;
import olg.csv.bean.IBeanProcessor;
import olg.csv.bean.IPropertyProcessor;
import olg.csv.bean.parser.ParseException;

/**
 * Build an instance of a non-enhanced POJO from a {@link Row}
 *
 * @param <B> Type of the transformed bean
 *
 */

public final class BeanProcessor<B> implements IBeanProcessor<B> {

    /**
     * @param beanClass
     */
    public BeanProcessor(final Class<B> beanClass) {
        // The bean class is not checked here; a class without an accessible no-argument
        // constructor only fails inside transform.
        super();
        this.beanClass = beanClass;
    }

    /**
     * Adds a property to transform
     *
     * @param property
     * @return Add success
     */
    public boolean add(final IPropertyProcessor<B> property) {
        if (property == null) {
            throw new IllegalArgumentException("BeanProcessor#add : Argument must be not null");
        }
        return properties.add(property);
    }

    /**
     * Adds a list of properties to transform
     *
     * @param propertyProcessors
     *
     * @return Add success
     */
    public boolean addAll(final Collection<IPropertyProcessor<B>> propertyProcessors) {
        if (propertyProcessors == null) {
            throw new IllegalArgumentException("BeanProcessor#addAll : Argument must be not null");
        }
        return properties.addAll(propertyProcessors);
    }

    /*
     * (non-Javadoc)
     *
     * @see olg.csv.bean.IBeanProcessor#transform(olg.csv.base.Row)
     */
    @Override
    public B transform(final Row line) {
        B bean = null;
        // A null row or an empty property list gives null rather than an empty bean.
        if (line != null && !properties.isEmpty()) {
            try {
                bean = beanClass.newInstance();
            } catch (InstantiationException e) {
                // beanClass n'a pas de construceur vide
                throw new ParseException("Error on instantiation " + beanClass, e);
            } catch (IllegalAccessException e) {
                // Le constructeur n'est pas public
                throw new ParseException("Error on instantiation " + beanClass, e);
            }
            for (IPropertyProcessor<B> property : properties) {
                // Each processor receives the bean from the one before and returns it, so
                // processors run in the order they were added.
                bean = property.transform(line, bean);
            }
        }
        return bean;
    }

    // Liste des {@link IPropertyProcessor} à appeler
    private final List<IPropertyProcessor<B>> properties = new ArrayList<IPropertyProcessor<B>>();
    // Type de l'objet à transformer
    private final Class<B> beanClass;

}
