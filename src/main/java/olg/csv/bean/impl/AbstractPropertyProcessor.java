package olg.csv.bean.impl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import olg.csv.base.Row;
import olg.csv.bean.IBeanProcessor;
import olg.csv.bean.IPropertyProcessor;
import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.parser.AbstractParser;
import olg.csv.bean.parser.ParseException;

/**
 *
 * Base utility class to build a propertiy from a mapping
 *
 * @param <B> Type de l'objet (POJO)
 *
 */
public abstract class AbstractPropertyProcessor<B> implements IPropertyProcessor<B> {

    /**
     * Getter of {@link AbstractPropertyProcessor#beanClass}
     * @return the beanClass
     */
    public final Class<B> getBeanClass() {
        return beanClass;
    }

    /*
     * (non-Javadoc)
     *
     * @see olg.csv.bean.IPropertyProcessor#transform(olg.csv.base.Row, java.lang.Object)
     */
    @Override
    public abstract B transform(Row line, B bean);

    /**
     * Executes the setter method
     *
     * @param field The object to invoke
     * @param bean
     * @return the bean
     * @throws ParseException if an exception is thrown during the call of the setter
     */
    protected final B invoke(final Object field, final B bean) {
        B retour = bean;
        try {
            // A null bean means this is the first property processed, so the bean is created here
            // with the no-argument constructor.
            if (retour == null) {
                // Instanciation du Bean
                retour = beanClass.newInstance();
            }
            // Appel de la méthode
            method.invoke(retour, field);
            // The same instance is returned so callers can chain property processors on one bean.
            return retour;
        } catch (IllegalArgumentException e) {
            throw new ParseException("Error on method invocation  " + method.getName(), e);
        } catch (IllegalAccessException e) {
            throw new ParseException("Error on method invocation  " + method.getName(), e);
        } catch (InvocationTargetException e) {
            // The wrapped exception is the InvocationTargetException itself, so the cause thrown
            // by the setter sits one level deeper.
            throw new ParseException("Error on method invocation  " + method.getName(), e);
        } catch (InstantiationException e) {
            throw new ParseException("Error on method invocation  " + method.getName(), e);
        }
    }

    /**
     *  Creates a property processor from the given identifier
     * @param getter The getter to use to retrieve the value
     * @param parser
     * @param propertyName the name of setter method to call
     * @param clazz Should be the same as the return type of the method property identified by propertyName
     * @return A new property processor from the given values
     */
    public final static <T, X> IPropertyProcessor<T> getSimplePropertyTransformer(final AbstractGetter getter,
            final AbstractParser<X> parser,
            final String propertyName,
            final Class<T> clazz) {
        if (parser == null) {
            throw new IllegalArgumentException("getSimplePropertyTransformer: AbstractParser argument must be not null");
        }
        if (propertyName == null) {
            throw new IllegalArgumentException("getSimplePropertyTransformer: propertyName argument must be not null");
        }
        if (clazz == null) {
            throw new IllegalArgumentException("getSimplePropertyTransformer: Class argument must be not null");
        }
        if (getter == null) {
            throw new IllegalArgumentException("getSimplePropertyTransformer: AbstractGetter argument must be not null");
        }
        // Every argument is checked first so a bad mapping fails when it is built rather than on
        // the first row.
        return new PropertyProcessor<T>(getter, parser, propertyName, clazz);
    }

    /**
     * Builds a property processor from a Bean processor that will be call with the same
     * {@link Row} that is passed in argument of {@link IPropertyProcessor#transform(Row, Object)}
     *
     * @param transformer Bean processor which will built the object
     * @param beanClass Type of the bean that the Transformer will produce
     * @param propertyName name of the property that will be fill with the object
     * @return a complex property transformer
     */
    public final static <T, P> IPropertyProcessor<T> getComplexPropertyTransformer(
            final IBeanProcessor<P> transformer,
            final Class<T> beanClass,
            final String propertyName) {
        if (transformer == null) {
            throw new IllegalArgumentException("Transformer argument must be not null");
        }
        if (beanClass == null) {
            throw new IllegalArgumentException("Class argument must be not null");
        }
        if (propertyName == null) {
            throw new IllegalArgumentException("propertyName argument must be not null");
        }
        // The nested processor reads the same row, so several columns can fill one sub-object
        // property.
        return new ComplexPropertyProcessor<T>(transformer, beanClass, propertyName);
    }

    // Type de l'objet contenant le setter
    protected Class<B> beanClass = null;
    // Le setter
    protected Method method = null;
}
