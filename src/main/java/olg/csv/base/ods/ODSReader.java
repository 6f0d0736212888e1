/*
 * Reads one sheet of an OpenDocument spreadsheet, row by row, for AbstractSheetReader. A
 * constructor checks the settings and calls initSheet. doOnInitSheet loads the document, picks the
 * sheet and caches its row count. setNext then builds each Row from the sheet row at recordIndex,
 * keeping only the column window and turning cells into text with the nested ODSCellFormatter.
 */
package olg.csv.base.ods;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import olg.csv.base.AbstractSheetReader;
import olg.csv.base.Cell;
import olg.csv.base.Row;
import olg.csv.bean.formatter.Formatter;

import org.odftoolkit.odfdom.doc.OdfSpreadsheetDocument;
import org.odftoolkit.odfdom.doc.table.OdfTable;
import org.odftoolkit.odfdom.doc.table.OdfTableCell;
import org.odftoolkit.odfdom.doc.table.OdfTableRow;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ODSReader extends AbstractSheetReader {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ODSReader.class);

	private final Formatter<OdfTableCell> cellFormatter;

	/**
	 * True only when the reader opened the stream itself from a File; close() leaves a caller's
	 * stream open.
	 */
	private boolean closeInputStream;

	private final InputStream input;
	private OdfSpreadsheetDocument odfDocument;
	private OdfTable sheet;

	/**
	 * Row count of the chosen sheet, cached at sheet selection and returned by getRows().
	 */
	private int rowCount;

	public ODSReader(File odsFile, ODSSettings settings) throws IOException {
		super(settings);
		if (settings.getCellFormatter() == null)
			throw new IllegalArgumentException("ODSReader constructor ODSReaderSettings argument must have not null cellFormatter attribut");
		input = new FileInputStream(odsFile);
		closeInputStream = true;
		cellFormatter = settings.getCellFormatter();
		initSheet();
	}
	
	public ODSReader(InputStream input, ODSSettings settings) throws IOException {
		super(settings);
		if (input == null)
			throw new IllegalArgumentException("ODSReader constructor InputStream argument must not be null");
		if (settings.getCellFormatter() == null)
			throw new IllegalArgumentException("ODSReader constructor ODSReaderSettings argument must have not null cellFormatter attribut");
		this.input = input;
		closeInputStream = false;
		cellFormatter = settings.getCellFormatter();
		initSheet();
	}

	@Override
	protected void doOnInitSheet() throws IOException {
		try {
			// Any failure below, including the two missing-sheet IOExceptions, is caught at the
			// end, runs close() and is rethrown wrapped in a new IOException.
			odfDocument = OdfSpreadsheetDocument.loadDocument(input);
			//Sheet selection
			List<OdfTable> sheets = odfDocument.getTableList();
			// A sheet name wins: the first table with that name is used and sheetNum becomes its
			// list position; otherwise the numbered sheet is used and sheetName is taken from it.
			if (sheetName != null) {
				for (OdfTable feuille : sheets) {
					if (sheetName.equals(feuille.getTableName())) {
						sheet = feuille;
						sheetNum = sheets.indexOf(feuille);
						break;
					}
				}
				if (sheet == null)
					throw new IOException("Error on SpreadsheetDocument instanciation : no sheet["+sheetName+"]");
			}
			else {
				try {
					sheet = sheets.get(getSheetNum());
					sheetName = sheet.getTableName();
				}
				catch (IndexOutOfBoundsException ex) {
					throw new IOException("Error on SpreadsheetDocument instanciation : no sheet at this index["+getSheetNum()+"]");
				}
			}
			rowCount = sheet.getRowCount();
		}
		catch(Exception e) {
			close();
			throw new IOException("Error on SpreadsheetDocument instanciation", e);
		}
	}

	@Override
	public void close() {
		if (odfDocument != null) {
			odfDocument.close();
		}
		// A failure closing the stream is only logged.
		if(closeInputStream && input != null)
			try {
				input.close();
			}
			catch (IOException ex) {
				LOGGER.info("Error on closing ODSReader", ex);
			}
	}

	@Override
	protected Row setNext() {
		Row retour;
		List<Cell> cells = new ArrayList<Cell>();
		int column = 0;
		// recordIndex is 1-based, hence the -1 for the 0-based lookup; it is advanced after the
		// Row is built.
		OdfTableRow odfRow = sheet.getRowByIndex(recordIndex -1);

		for (int i = 0; i < odfRow.getCellCount() ; i++) {
			OdfTableCell cell = odfRow.getCellByIndex(i);
			// The formatter runs on every cell, including those outside the column window.
			String value = cellFormatter.toString(cell);
			if (beginAtColumn <= cell.getColumnIndex() 
					&& (endAtColumn == null || endAtColumn >= cell.getColumnIndex())) {
				// Positions are relative to beginAtColumn and column is the next expected one, so
				// gaps are padded: with beginAtColumn 2, a first cell at column 4 becomes position
				// 2, padding covers 0 to 2, then column is 3.
				padding(cells, column, cell.getColumnIndex()-beginAtColumn);	// Empty Cell
				// An empty string and a null from the formatter are both stored as null.
				cells.add(new Cell(cell.getColumnIndex()-beginAtColumn, "".equals(value)?null:value));
				column = cell.getColumnIndex()+1-beginAtColumn;
			}
		}
		// Pads the tail up to rowSize, the width of the column window.
		padding(cells, column, rowSize);	// Empty Cell
		retour = new Row(recordIndex++, cells, rowSize);
		return retour;
	}

	@Override
	protected int getRows() {
		return rowCount;
	}

	/**
	 * Example: beginAtColumn 1, no endAtColumn, 6 columns gives (6 - 1) - 1 + 1 = 5.
	 */
	@Override
	protected int defineRowSize() {
		// From beginAtColumn to endAtColumn inclusive, or to the sheet's last column.
		return (endAtColumn == null ? sheet.getColumnCount() - 1 : endAtColumn) - beginAtColumn + 1;
	}

	public static final class ODSCellFormatter extends Formatter<OdfTableCell> {

		private final String breakline;

		public ODSCellFormatter(String breakline) {
			this.breakline = breakline;
		}

		@Override
		public String toString(OdfTableCell cell)  {
			String value = null;
			// Each child node adds its children's text and then breakline; line-break elements add
			// breakline instead of text.
			NodeList nodes = cell.getOdfElement().getChildNodes();
			StringBuilder sbuild = new StringBuilder();
			for (int j = 0; j < nodes.getLength(); j++) {
				Node node = nodes.item(j);
				NodeList childs = node.getChildNodes();
				for (int i = 0; i < childs.getLength(); i++) {
					Node child = childs.item(i);
					String name = child.getNodeName();
					String prefix = child.getPrefix();
					if (name.equals(prefix + ":line-break"))
						sbuild.append(breakline);
					else
						sbuild.append(child.getTextContent());
				}
				sbuild.append(breakline);
			}
			// The trailing breakline is cut, so child nodes "a" and "b" give "a", breakline, "b";
			// a cell with no child nodes yields null.
			if (nodes.getLength() > 0)
				value = sbuild.substring(0, sbuild.length()-breakline.length());
			return value;
		}
	}
}
