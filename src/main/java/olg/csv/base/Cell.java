package olg.csv.base;

/**
 * a representation of spread sheet celllike an entry</br>
 * In a spread sheet, a cell is uniquely defined by a
 * sequence of capital letters
 */
public class Cell {

	/**
	 * Accepts either uppercase letters only or digits only, with no mixing and no lowercase.
	 */
	private static final String FORMAT_NUM_REGEXP = "(?:[A-Z]+)|(?:\\d+)";
	/**
	 * count of avalaible letter in english alphabet
	 */
	private static final int NB_CHAR = 26;
	/**
	 * byte value of the char preceding 'A'
	 */
	private static final byte CHAR_A = 64;
	/**
	 * cell num</br>
	 * e.g: Cell A num= 0, Cell B num=1, Cell T num=19 , Cell AA num=26
	 */
	private final int num;
	/**
	 * cell value
	 */
	private final String value;

	/**
	 * get num numeric value.</br>
	 * A non negative integer is returned as is, letters are converted
	 * using associated letters values</br>
	 * e.g: A=0, B=1, C=2 ect
	 * @param num a non negative integer or a sequence of capital letters
	 * @return the numeric value of num
	 */
	public static int fromSheetCellNumber(String num) {
		if (num != null && num.matches(FORMAT_NUM_REGEXP)) {
			int retour;
			// Digits are taken as an index that is already 0-based, and are not converted.
			if(num.matches("(?:\\d+)")){
				retour = Integer.parseInt(num);
			}else{
				retour = fromSheetFormatNumber(num);
			}
			return retour;
		} else {
			throw new IllegalArgumentException(
					String.format("fromSheetCellNumber argument num[%s] must match (%s) regex or be a non negative integer", num, "[A-Z]+"));
		}
	}

	/**
	 * Converts a 0-based index into bijective base-26 letters. For example, 0 gives "A", 25 gives
	 * "Z", 26 gives "AA" and 27 gives "AB". A digit of 0 is mapped to 26 ('Z') and removed before
	 * dividing, because these letters have no zero digit.
	 */
	public static String getSheetFormatNumber(int num) {
		int curr = num + 1;
		int mod;
		StringBuilder retour = new StringBuilder();
		do {
			mod = curr % NB_CHAR;
			mod = (mod == 0) ? NB_CHAR : mod;
			retour.insert(0, (char) (CHAR_A + mod));
			curr -= mod;
		} while ((curr /= NB_CHAR) != 0);

		return retour.toString();
	}

	public static String defaultCellName(String num) {
		if (num != null && num.matches(FORMAT_NUM_REGEXP)) {
			String cellNum = num;
			if(num.matches("(?:\\d+)")){
					cellNum = getSheetFormatNumber(Integer.parseInt(num));
			}
			// Digit input is turned into letters first, so "2" and "C" both give "column_C".
			return "column_" + cellNum;
		} else {
			throw new IllegalArgumentException(String.format(
					"defaultCellName argument num[%s] must match (%s) regex or be a non negative integer", num, "[A-Z]+"));
		}
	}

	public Cell(int num, String value) {
		if (num < 0) {
			throw new IllegalArgumentException(
					String.format("Cell constructor argument num[%s] must be a positive integer", num));
		}
		this.num = num;
		this.value = value;
	}

	public Cell(String num, String value) {
		this.num = fromSheetCellNumber(num);
		this.value = value;
	}

	public int getNum() {
		return num;
	}

	public String getValue() {
		return value;
	}

	public boolean isEmpty() {
		return this.value == null;
	}

	public String getSheetFormatNumber() {
		return getSheetFormatNumber(this.num);
	}

	
	@Override
	public String toString() {
		return "(" + this.num + ":" + value + ")";
	}

	/**
	 * Only num takes part in hashing and equality, so two cells with different values but the same
	 * column are treated as equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + num;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		boolean retour = true;
		if (this == obj) {
			retour = true;
		} else if (obj == null || getClass() != obj.getClass()) {
			retour = false;
		} else {
			Cell other = (Cell) obj;
			retour = this.num == other.num;
		}
		return retour;
	}

	/**
	 * Each letter is worth 1 to 26, read least significant first, and 1 is subtracted at the end
	 * to make the result 0-based. "AA" = 1*26 + 1 - 1 = 26.
	 */
	private static int fromSheetFormatNumber(String num) {
		int retour = 0;
		int multi = 1;
		final char[] chars = num.toCharArray();
		for(int i = chars.length-1 ; i>=0;i--  ){
			retour += multi * (chars[i] - CHAR_A);
			multi *= NB_CHAR;
		}
		return retour  - 1;
	}

}
