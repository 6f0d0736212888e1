package olg.csv.bean.impl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import olg.csv.bean.PropertyException;
import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.formatter.Formatter;

/**
 * Reader sur une propiété
 * Les PropertyFormatter appelent les getter et les formattes
 *
 */
public abstract class PropertyFormatter {

    /**
     * Retourne un propertyReader concaténé
     * @param formatters Les formatters à concatener
     * @param filtre Le filtre appliqué au résultat concaténé, null si aucun
     * @return
     */
    public static PropertyFormatter getConcatePropertyReader(final List<PropertyFormatter> formatters, final AbstractStringFilter filtre) {
        // An empty list is refused because the result would always be an empty or filtered empty
        // string.
        if (formatters == null ||formatters.isEmpty()) {
            throw new IllegalArgumentException("PropertyFormatter#getConcatePropertyReader  propertiyFormatters argument must be not null and not empty");
        }
        return new ConcatePropertyReader(formatters, filtre);
    }

    /**
     * Permet d'obtenir un Formatteur replié
     * @param getter le getter
     * @param name propertyName
     * @param propertyFormatter Le formatter
     * @return
     */
    public static PropertyFormatter getDelegatePropertyReader(final Method getter,final String name,final PropertyFormatter propertyFormatter) {
        if (getter == null) {
            throw new IllegalArgumentException("PropertyFormatter#getDelegatePropertyReader  getter argument must ne not null");
        }
        if (propertyFormatter == null) {
            throw new IllegalArgumentException("PropertyFormatter#getDelegatePropertyReader  propertyFormatter argument must be not null");
        }
        return new DelegatePropertyReader(getter, name, propertyFormatter);
    }

    /**
     * Permet d'obtenir un PropertyFormatter simple
     * @param getter le getter
     * @param name le nom de la propriété
     * @param formatter le formatter
     * @return
     */
    public static <T> PropertyFormatter getPropertyReader(final Method getter, final String name, final Formatter<T> formatter, final AbstractStringFilter filtre) {
        if (getter == null) {
            throw new IllegalArgumentException("PropertyFormatter#getPropertyReader getter argument must be not null");
        }
        // A null formatter is replaced by the plain toString formatter; a null filter means the
        // value is not filtered.
        return new PropertyReader(getter,name,formatter==null?new Formatter<T>():formatter, filtre);
    }

    /**
     * Retourn le nom de la propriété
     * @return
     */
    public String getName() {
        return this.name;
    }

    /**
     * Retourne le nom plein de la propriété
     * Ajout le nom de toutes propriétés (A.B.C.D) par exemple
     * @return
     */
    public String getFullName() {
        // Subclasses override this so nested properties get a dotted path, e.g. address.city;
        // equality and hashing use this full name.
        return this.name;
    }

    /**
     * A chaque getter correspond un @PropertyFormatter@
     * avec un nom unique
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashing uses only the full name, keeping it consistent with equals.
        result = prime * result + ((getFullName() == null) ? 0 : getFullName().hashCode());
        return result;
    }

    /**
     * @see #hashCode()
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Instances of different subclasses are never equal, even when their full names match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PropertyFormatter other = (PropertyFormatter) obj;
        if (getFullName() == null) {
            if (other.getFullName() != null) {
                return false;
            }
        } else if (!getFullName().equals(other.getFullName())) {
            return false;
        }
        return true;
    }

    /**
     * Lecture de la valeur via le getter
     * @param object Le POJO contenant le getter
     * @return La valeur de la propriété
     * @throws PropertyException
     */
    public abstract String toString(final Object object);

    /**
     * Reader simple : Ajout d'un formatter et d'un filtre
     *
     */
    private final static class PropertyReader extends PropertyFormatter {

        /*
         * (non-Javadoc)
         *
         * @see olg.csv.bean.impl.PropertyFormatter#toString(java.lang.Object)
         */
        @Override
        public String toString(Object object) {
            String retour = null;
            if (object != null) {
                // Contenant de la propriété
                Object ObjectContenantLaPropriete = null;
                try {
                    // A null object gives null without calling the getter.
                    ObjectContenantLaPropriete = getter.invoke(object, (Object[]) null);
                    // Cast de la propriété
                    String rendered = formatter.toString(ObjectContenantLaPropriete);
                    // The filter sees the formatter's result, which may be null for a null
                    // property.
                    retour = filtre==null?rendered:filtre.filtre(rendered);
                } catch (IllegalArgumentException e) {
                    throw new PropertyException("Error on method invocation  " + getter.getName(), e);
                } catch (IllegalAccessException e) {
                    // Le getter n'est pas accessible
                    throw new PropertyException("Error on method invocation  " + getter.getName(), e);
                } catch (InvocationTargetException e) {
                    // Le getter a généré une exception
                    throw new PropertyException("Error on method invocation  " + getter.getName(), e.getTargetException());
                }
            }
            return retour;
        }

        PropertyReader(final Method getter, final String name, final Formatter formatter, final AbstractStringFilter filtre) {
            this.name = name;
            this.getter = getter;
            this.formatter = formatter;
            this.filtre = filtre;
        }

        private final Method getter;
        private final Formatter formatter;
        private final AbstractStringFilter filtre;
    }

    /**
     * Reader : Delegate un PropertyFormatter à partir d'un getter
     *
     */
    private final static class DelegatePropertyReader extends PropertyFormatter {

        /*
         * (non-Javadoc)
         *
         * @see olg.csv.bean.impl.PropertyFormatter#getFullName()
         */
        @Override
        public String getFullName() {
            // Builds the dotted path from this getter's name and the nested formatter's full name,
            // e.g. "address" and "city" give "address.city".
            return this.name+"."+this.propertyFormatter.getFullName();
        }

        /*
         * (non-Javadoc)
         *
         * @see olg.csv.bean.impl.PropertyFormatter#getName()
         */
        @Override
        public String getName() {
            // The short name is the innermost property's name, not this getter's name.
            return this.propertyFormatter.getName();
        }

        /*
         * (non-Javadoc)
         *
         * @see olg.csv.bean.impl.PropertyFormatter#toString(java.lang.Object)
         */
        @Override
        public String toString(Object object) {
            String retour = null;
            if (object != null) {
                // Contenant de la propriété
                Object ObjectContenantLaPropriete = null;
                try {
                    ObjectContenantLaPropriete = getter.invoke(object, (Object[]) null);
                    // Cast de la propriété
                    retour = this.propertyFormatter.toString(ObjectContenantLaPropriete);
                } catch (IllegalArgumentException e) {
                    throw new PropertyException("Error on method invocation  " + getter.getName(), e);
                } catch (IllegalAccessException e) {
                    // Le getter n'est pas accessible
                    throw new PropertyException("Error on method invocation  " + getter.getName(), e);
                } catch (InvocationTargetException e) {
                    // Le getter a généré une exception
                    throw new PropertyException("Error on method invocation  " + getter.getName(), e.getTargetException());
                }
            }
            return retour;
        }

        DelegatePropertyReader(final Method getter, final String name, final PropertyFormatter propertyFormatter) {
            this.getter = getter;
            this.name = name;
            this.propertyFormatter = propertyFormatter;
        }

        private final Method getter;
        private final PropertyFormatter propertyFormatter;
    }

    /**
     * Rédacteur d'une propriété concatanée
     * Applique le filtre sur la concaténation des valeurs
     *
     */
    private final static class ConcatePropertyReader extends PropertyFormatter {

        /*
         * (non-Javadoc)
         *
         * @see olg.csv.bean.impl.PropertyFormatter#getName()
         */
        @Override
        public String getName() {
            // A concatenation has no single property name; callers must use getFullName instead.
            throw new UnsupportedOperationException();
        }

        /*
         * (non-Javadoc)
         *
         * @see olg.csv.bean.impl.PropertyFormatter#getFullName()
         */
        @Override
        public String getFullName() {
            StringBuilder builder = new StringBuilder();
            for (PropertyFormatter cast :properties) {
                // Each part's full name is followed by a semicolon, the last one included, e.g.
                // "a;b;".
                builder.append(cast.getFullName()).append(";");
            }
            return builder.toString();
        }

        /*
         * (non-Javadoc)
         *
         * @see olg.csv.bean.impl.PropertyFormatter#toString(java.lang.Object)
         */
        @Override
        public String toString(final Object object) {
            String retour = null;
            if (object != null) {
                // Concaténation
                StringBuffer buf = new StringBuffer();
                for (PropertyFormatter cast : properties) {
                    // Valeur de la cast
                    String toBuf = cast.toString(object);
                    // A null part adds nothing, so the result is never null when the object is not
                    // null, unless the filter returns null.
                    buf.append(toBuf == null ? "" : toBuf);
                }
                // On filte si nécessaire
                retour = filtre==null?buf.toString():filtre.filtre(buf.toString());
            }
            return retour;
        }

        ConcatePropertyReader(final List<PropertyFormatter> properties, final AbstractStringFilter filtre) {
            this.properties = properties;
            this.filtre = filtre;
        }

        private final List<PropertyFormatter> properties;
        private final AbstractStringFilter filtre;
    }

    /**
     * Name of the property this reader handles
     */
    protected String name;
}
