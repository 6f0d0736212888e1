package olg.csv.bean;

import olg.csv.base.Cell;
import olg.csv.base.Row;
import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.formatter.Formatter;
import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.parser.AbstractParser;

/**
 * Custom getter, filter, parser and formatter named by the test configurations; each has a
 * property that the configuration sets.
 */
public final class Customs {

	private Customs() {
	}

	/** Joins the values of the row's cells with a separator. */
	public static class JoinGetter extends AbstractGetter {
		private String separator;

		public void setSeparator(String separator) {
			this.separator = separator;
		}

		@Override
		protected String doGet(Row line) {
			StringBuilder sb = new StringBuilder();
			for (Cell cell : line) {
				if (cell.getValue() != null) {
					// Null cells are left out and the separator goes only between present values;
					// a row of null cells gives an empty string.
					sb.append(sb.length() == 0 ? "" : separator).append(cell.getValue());
				}
			}
			return sb.toString();
		}
	}

	/** Adds a suffix. */
	public static class SuffixFilter extends AbstractStringFilter {
		private String suffix;

		public void setSuffix(String suffix) {
			this.suffix = suffix;
		}

		@Override
		protected String doFiltre(String value) {
			return value + suffix;
		}
	}

	/** Parses an int and multiplies it by a factor. */
	public static class TimesParser extends AbstractParser<Integer> {
		private int factor;

		public void setFactor(int factor) {
			this.factor = factor;
		}

		@Override
		public Integer parse(String data) {
			// An empty or non-numeric value throws NumberFormatException; "7" with factor 10 gives
			// 70.
			return Integer.parseInt(data) * factor;
		}
	}

	/** Surrounds the value with a mark. */
	public static class MarkFormatter extends Formatter<Object> {
		private String mark;

		public void setMark(String mark) {
			this.mark = mark;
		}

		@Override
		public String toString(Object t) {
			// The mark goes on both sides, so 7 with mark "*" gives *7*.
			return mark + t + mark;
		}
	}
}
