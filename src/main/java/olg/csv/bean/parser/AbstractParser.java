package olg.csv.bean.parser;

import java.util.Date;
import java.util.Locale;

import olg.csv.base.UsageInvalideException;
import olg.csv.bean.parser.impl.CharacterParser;
import olg.csv.bean.parser.impl.ConstructorParser;
import olg.csv.bean.parser.impl.DateParser;
import olg.csv.bean.parser.impl.EnumParser;

/**
 * Parser de vecteur du fichier CSV vers des objets.
 * 
 * @param <T>
 *            Type de retour du parser
 */
public abstract class AbstractParser<T> {

	/**
	 * Parse un vecteur en un objet renvoyer.
	 * 
	 * @param data
	 *            le vecteur de donnee
	 * @return l'objet extrait
	 * @throws ParseException
	 *             si probleme de parsing
	 */
	public abstract T parse(String data) throws ParseException;

	/**
	 * Parser de date
	 * 
	 * @param datePattern
	 *            le pattern de date compatible avec
	 *            {@link java.text.SimpleDateFormat}
	 * @param type
	 *            le type de retour (un des type implements de date -
	 *            {@link Date},{@link java.sql.Date},...)
	 * @param locale
	 *            la locale souhaite. Si a <code>null</code> prend celle par
	 *            defaut de la JVM.
	 * @return le parser
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static AbstractParser<Date> getDateParser(String datePattern,
			Class<? extends Date> type, Locale locale) {
		return new DateParser(datePattern, type, locale);
	}

	/**
	 * Parser basee sur les constructeurs des classes
	 * 
	 * @param type
	 *            le type de retour.
	 * @return le parser
	 */
	public static <T> AbstractParser<T> getConstructorParser(Class<T> type) {
		// Construction fails at once when the type lacks the needed constructor, so errors appear
		// when the parser is built rather than on the first parse.
		AbstractParser<T> retour = null;
		try {
			retour = new ConstructorParser<T>(type);
		} catch (SecurityException e) {
			throw new UsageInvalideException(e);
		} catch (NoSuchMethodException e) {
			throw new UsageInvalideException(e);
		}
		return retour;
	}

	/**
	 * Parseur de {@link Character}
	 * 
	 * @return le parser
	 */
	public static AbstractParser<Character> getCharacterParser() {
		return new CharacterParser();
	}

	/**
	 * Parseur d' {@link Enum}
	 * 
	 * @return le parser
	 */
	public static <E extends Enum<E>> AbstractParser<E> getEnumParser(
			Class<E> type) {
		return new EnumParser<E>(type);
	}

	/**
	 * Determination du {@link AbstractParser} par defaut.
	 * 
	 * @see PrimitiveType
	 * @param type
	 *            le type
	 * @return le parser
	 */

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static AbstractParser identifyDefaultParser(Class type) {
		AbstractParser parser = null;
		// Order matters: primitives are matched first, since they have no constructor for
		// ConstructorParser; enums and Character come next for the same reason. Everything else
		// falls through to constructor-based parsing.
		if (type.isPrimitive()) {
			// En cas de type primitif
			parser = PrimitiveType.getPrimitiveTypeByName(type.toString())
					.getParser();
		} else if (type.isEnum()) {
			// Cas d'enum
			parser = getEnumParser(type);
		} else if (type.equals(Character.class)) {
			// Cas de Character
			parser = getCharacterParser();
		} else {
			// Cas des autres types
			parser = getConstructorParser(type);
		}

		return parser;
	}
}
