package olg.csv.bean;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Util {
	private static final Logger LOGGER = LoggerFactory.getLogger(Util.class);

	private Util() {
	}

	/**
	 * Identify the setter type of field
	 * 
	 * @param clazz
	 *            class
	 * @param field
	 *            field name
	 * @return type param
	 * @throws NoSuchMethodException
	 *             if field has no setter
	 */
	public static <T> Class<?> identifySetType(final Class<T> clazz,
			final String field) throws NoSuchMethodException {
		final Method setter = identifySetter(clazz, field);
		if (setter == null) {
			throw new NoSuchMethodException(field + " has no setter");
		}
		// A bean write method takes exactly one parameter, so index 0 is its type.
		return setter.getParameterTypes()[0];
	}

	/**
	 * 
	 * @param clazz
	 *            class to process
	 * @param field
	 *            field to process
	 * @return null if no setter can be found
	 */
	public static <T> Method identifySetter(final Class<T> clazz,
			final String field) {
		// Stays null for a null class, a null field, an unknown property, a read-only property or
		// an introspection failure.
		Method method = null;
		// methode java Descriptor nest pas null safe
		if (clazz != null && field != null) {
			try {
				final BeanInfo info = Introspector.getBeanInfo(clazz);
				for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
					if (field.equals(pd.getName())) {
						method = pd.getWriteMethod();
						// Property names are unique within a BeanInfo, so the first match is the
						// only one.
						break;
					}
				}
			} catch (IntrospectionException e) {
				// Introspection errors are logged and turned into a null result rather than
				// thrown.
				LOGGER.error(
						String.format("%s.%s setter search : ",
								clazz.getSimpleName(), field), e);
			}
		}
		return method;
	}

	public static <T> Method identifyGetter(final Class<T> clazz,
			final String field) {

		// Stays null for a null class, a null field, an unknown property, a write-only property or
		// an introspection failure.
		Method method = null;

		// methode java Descriptor nest pas null safe
		if (clazz != null && field != null) {
			try {
				final BeanInfo info = Introspector.getBeanInfo(clazz);
				for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
					if (field.equals(pd.getName())) {
						method = pd.getReadMethod();
						break;
					}
				}
			} catch (IntrospectionException e) {
				LOGGER.error(
						String.format("%s.%s getter search : ",
								clazz.getSimpleName(), field), e);
			}
		}
		return method;
	}

	public static String emptyToNull(final String str) {
		String retour = null;
		// Only the empty string becomes null; null passes through as null and blank strings such
		// as " " are kept.
		if (!"".equals(str)) {
			retour = str;
		}

		return retour;
	}

	public static boolean asSubClass(final Class<?> clazzA,
			final Class<?> clazzB) {
		boolean retour;
		try {
			// True when clazzB is clazzA or a subtype of it; a null clazzB throws
			// NullPointerException.
			clazzB.asSubclass(clazzA);
			retour = true;
		} catch (ClassCastException ex) {
			retour = false;
		}
		return retour;
	}

	public static <T> boolean isConcrete(final Class<T> clazz) {
		// Primitives and enums count as concrete; otherwise the class must be neither an interface
		// nor abstract.
		return clazz.isPrimitive()
				|| clazz.isEnum()
				|| !clazz.isInterface()
				&& !Modifier.isAbstract(clazz.getModifiers());
	}
}
