package olg.csv.bean.parser;

import olg.csv.bean.parser.impl.DecorateParser;

/**
 * Identification de {@link AbstractParser} pour une type primitive.
 * 
 * <p>
 * Rappelons que les types de primitifs sont <code>boolean</code>,
 * <code>byte</code>, <code>short</code>, <code>int</code>, <code>long</code>,
 * <code>float</code>,<code>double</code>,<code>char</code>.
 */
enum PrimitiveType {
	/**
	 * Each parser is built once, when the enum is initialised, and shared by every caller. The
	 * second argument is the value given to the decorator, e.g. "0" for int and "\0" for char,
	 * presumably to stand in when a cell is empty.
	 */
	booleanType("boolean", new DecorateParser<Boolean>(
			AbstractParser.getConstructorParser(Boolean.class), "false")), byteType(
			"byte", new DecorateParser<Byte>(AbstractParser
					.getConstructorParser(Byte.class), "0")), shortType(
			"short", new DecorateParser<Short>(AbstractParser
					.getConstructorParser(Short.class), "0")), intType("int",
			new DecorateParser<Integer>(AbstractParser
					.getConstructorParser(Integer.class), "0")), longType(
			"long", new DecorateParser<Long>(AbstractParser
					.getConstructorParser(Long.class), "0")), floatType(
			"float", new DecorateParser<Float>(AbstractParser
					.getConstructorParser(Float.class), "0")), doubleType(
			"double", new DecorateParser<Double>(AbstractParser
					.getConstructorParser(Double.class), "0")), charType(
			"char", new DecorateParser<Character>(AbstractParser
					.getCharacterParser(), "\0"));

	/**
	 * Nom primitif de la classe.
	 */
	private String primitiveName;
	/**
	 * Parser pour cette classe.
	 */
	private AbstractParser<?> parser;

	private PrimitiveType(String primitiveName, AbstractParser<?> parser) {
		this.primitiveName = primitiveName;
		this.parser = parser;
	}

	/**
	 * Renvoie du parser
	 * 
	 * @return le parser
	 */
	public AbstractParser<?> getParser() {
		return parser;
	}

	/**
	 * Renvoie du {@link PrimitiveType} d'une classe nomme par son nom
	 * primitive.
	 * 
	 * @param primitiveName
	 *            l'intitule primitif de la classe (ex <code>int</code>)
	 * @return l'objet {@link PrimitiveType} associe a la classe nomme par son
	 *         nom.
	 */
	public static PrimitiveType getPrimitiveTypeByName(String primitiveName) {
		PrimitiveType retour = null;

		// Linear scan over eight entries; returns null for a name that matches none.
		for (PrimitiveType primitiveType : values()) {
			if (primitiveType.primitiveName.equals(primitiveName)) {
				retour = primitiveType;
				break;
			}
		}

		return retour;
	}
}
