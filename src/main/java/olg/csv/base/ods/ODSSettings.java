package olg.csv.base.ods;

import java.util.List;

import olg.csv.base.AbstractSheetSettings;
import olg.csv.bean.formatter.Formatter;
import olg.csv.bean.parser.AbstractParser;

import org.odftoolkit.odfdom.doc.table.OdfTableCell;

/**
 * Settings shared by the ODS reader and writer; every constructor installs a formatter that joins
 * lines with "\n" and the matching line-splitting parser.
 */
public class ODSSettings extends AbstractSheetSettings<ODSSettings> {
	
	/**
	 * Both emptying defaults are on, so an overwritten sheet has gaps between written rows and
	 * cells cleared.
	 */
	public static final boolean DEFAULT_EMPTYINGROW = true;
	public static final boolean DEFAULT_EMPTYINGCELL = true;
	
	private Formatter<OdfTableCell> cellFormatter = null;
	private AbstractParser<List<String>> stringParser = null;
	private boolean emptyingRow;	
	private boolean emptyingCell;

	/**
	 * Instantiates a new ODS reader settings.
	 */
	public ODSSettings() {
		super();
		cellFormatter = new ODSReader.ODSCellFormatter("\n");
		stringParser = new ODSWriter.ODSParser();
		emptyingRow = DEFAULT_EMPTYINGROW;
		emptyingCell = DEFAULT_EMPTYINGCELL;
	}
	
	/**
	 * Instantiates a new ODS reader settings.
	 *
	 * @param beginAtRow the first row to be read (optional)
	 * @param beginAtColumn the first column to be read in ODS column format (optional)
	 * @param sheetName the sheet name (not optional)
	 */
	public ODSSettings(String sheetName, Integer beginAtRow, String beginAtColumn) {
		// Reads sheet 0 with headers and no end row or column; because sheetName is given, the
		// name selects the sheet and the index is only a default.
		super(0, true, beginAtRow, null, beginAtColumn, null, sheetName);
		cellFormatter = new ODSReader.ODSCellFormatter("\n");
		stringParser = new ODSWriter.ODSParser();
		emptyingRow = DEFAULT_EMPTYINGROW;
		emptyingCell = DEFAULT_EMPTYINGCELL;
	}
	
	/**
	 * Instantiates a new ODS reader settings.
	 *
	 * @param sheetName the sheet name (not optional)
	 */
	public ODSSettings(String sheetName) {
		// Like the constructor above, with no start row or column.
		super(0, true, null, null, null, null, sheetName);
		cellFormatter = new ODSReader.ODSCellFormatter("\n");
		stringParser = new ODSWriter.ODSParser();
		emptyingRow = DEFAULT_EMPTYINGROW;
		emptyingCell = DEFAULT_EMPTYINGCELL;
	}
	
	/**
	 * Instantiates a new ODS reader settings.
	 *
	 * @param sheetNum The 0 based sheet number
	 * @param beginAtRow The 1 based first row number to be read
	 * @param endAtRow The 1 based last row number to be read
	 * @param beginAtColumn The first column to be read in ODS column format
	 * @param endAtColumn The last column to be read in ODS column format
	 * @param withHeaders Tells first row is treated as an header
	 */
	public ODSSettings(int sheetNum, Integer beginAtRow, Integer endAtRow, String beginAtColumn, String endAtColumn, boolean withHeaders) {
		// Passes no sheet name, so the sheet is chosen by sheetNum alone.
		super(sheetNum, withHeaders, beginAtRow, endAtRow, beginAtColumn, endAtColumn, null);
		cellFormatter = new ODSReader.ODSCellFormatter("\n");
		stringParser = new ODSWriter.ODSParser();
		emptyingRow = DEFAULT_EMPTYINGROW;
		emptyingCell = DEFAULT_EMPTYINGCELL;
	}
	
	/**
	 * Instantiates a new ODS reader settings.
	 *
	 * @param sheetNum The 0 based sheet number
	 * @param withHeaders Tells first row is treated as an header
	 */
	public ODSSettings(int sheetNum, boolean withHeaders) {
		super(sheetNum, withHeaders, null, null, null, null, null);
		cellFormatter = new ODSReader.ODSCellFormatter("\n");
		stringParser = new ODSWriter.ODSParser();
		emptyingRow = DEFAULT_EMPTYINGROW;
		emptyingCell = DEFAULT_EMPTYINGCELL;
	}

	/**
	 * Gets the cell formatter.
	 *
	 * @return the cellFormatter
	 */
	public Formatter<OdfTableCell> getCellFormatter() {
		return cellFormatter;
	}

	/**
	 * Sets the cell formatter.
	 *
	 * @param cellFormatter the cellFormatter to set
	 * @return these settings
	 */
	public ODSSettings setCellFormatter(Formatter<OdfTableCell> cellFormatter) {
		// Null is accepted here, but ODSReader then rejects these settings.
		this.cellFormatter = cellFormatter;
		return this;
	}
	
	/**
	 * Gets the parser of the text to be added to the ODS 
	 *
	 * @return the stringParser
	 */
	public AbstractParser<List<String>> getStringParser() {
		return stringParser;
	}

	/**
	 * Sets the parser of the text to be added to the ODS 
	 *
	 * @param stringParser the stringParser to set
	 */
	public ODSSettings setStringParser(AbstractParser<List<String>> stringParser) {
		// Null is accepted here, but ODSWriter then rejects these settings.
		this.stringParser = stringParser;
		return this;
	}

	/**
	 * Tells if the empty line is replaced with an record empty line for the overridden file
	 *
	 * @return the emptyingRow
	 */
	public boolean isEmptyingRow() {
		return emptyingRow;
	}

	/**
	 * Tells if the empty line is replaced with an record empty line for the overridden file
	 *
	 * @param emptyingRow the emptyingRow to set
	 */
	public ODSSettings setEmptyingRow(boolean emptyingRow) {
		this.emptyingRow = emptyingRow;
		return this;
	}

	/**
	 * Tells if the empty cells are replaced with an record empty cell for the overridden file
	 *
	 * @return the emptyingCell
	 */
	public boolean isEmptyingCell() {
		return emptyingCell;
	}

	/**
	 * Tells if the empty cells are replaced with an record empty cell for the overridden file
	 *
	 * @param emptyingCell the emptyingCell to set
	 */
	public ODSSettings setEmptyingCell(boolean emptyingCell) {
		this.emptyingCell = emptyingCell;
		return this;
	}
}
