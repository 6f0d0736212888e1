/*
 * Writes Rows or string arrays into one named sheet of an OpenDocument spreadsheet kept in memory
 * until close saves it. The File constructor loads an existing file and reuses a sheet of the same
 * name, which turns on overriding, or else adds a new sheet; the stream constructor always starts
 * a new document. addRow and addLine place values using currentLine, beginAtRow and beginAtColumn
 * and split each value into paragraphs with the configured parser. While overriding, the emptying
 * flags clear rows and cells the new data skips.
 */
package olg.csv.base.ods;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import olg.csv.base.AbstractSheetWriter;
import olg.csv.base.Cell;
import olg.csv.base.Row;
import olg.csv.base.WriterException;
import olg.csv.bean.parser.AbstractParser;
import olg.csv.bean.parser.ParseException;

import org.odftoolkit.odfdom.doc.OdfSpreadsheetDocument;
import org.odftoolkit.odfdom.doc.table.OdfTable;
import org.odftoolkit.odfdom.doc.table.OdfTableCell;
import org.odftoolkit.odfdom.doc.table.OdfTableRow;
import org.odftoolkit.odfdom.incubator.doc.text.OdfTextParagraph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODSWriter extends AbstractSheetWriter {

	private static final Logger LOGGER = LoggerFactory.getLogger(ODSWriter.class);

	private OdfSpreadsheetDocument outputDocument = null;
	private OdfTable table = null;
	private File outFile = null;
	private OutputStream out = null;
	private final AbstractParser<List<String>> cellParser;

	/**
	 * Row width fixed by the first row or line written; 0 means not yet fixed.
	 */
	private int size;
	/**
	 * 1-based number of the next expected row; addRow rejects lower numbers.
	 */
	private int currentLine = 1;
	private final boolean emptyingCell;
	private final boolean emptyingRow;
	/**
	 * Set only when an existing sheet is reused; any clearing of old content depends on it.
	 */
	private boolean overriding = false;

	public ODSWriter(File outFile, ODSSettings settings) throws IOException {
		super(settings);

		if (outFile == null)
			throw new IllegalArgumentException("ODSWriter constructor File argument must not be null");
		if (settings.getStringParser() == null)
			throw new IllegalArgumentException("ODSWriter constructor ODSSettings argument must have not null StringParser attribut");
		this.outFile = outFile;
		this.cellParser = settings.getStringParser();
		this.emptyingCell = settings.isEmptyingCell();
		this.emptyingRow = settings.isEmptyingRow();
		// isFile is false for a missing path, so a new document is built and close() saves it
		// there.
		if (this.outFile.isFile())
			loadDocument(sheetName);
		else
			createNewDocument(sheetName);
	}
	
	public ODSWriter(OutputStream out, ODSSettings settings) throws IOException {
		super(settings);
		
		if (out == null)
			throw new IllegalArgumentException("ODSWriter constructor out argument must not be null");
		if (settings.getStringParser() == null)
			throw new IllegalArgumentException("ODSWriter constructor ODSSettings argument must have not null StringParser attribut");
		this.out = out;
		this.cellParser = settings.getStringParser();
		this.emptyingCell = settings.isEmptyingCell();
		this.emptyingRow = settings.isEmptyingRow();
		try {
			createNewDocument(sheetName);
		} catch (Exception e) {
			LOGGER.debug("Unable to create ODS Document", e);
			throw new IOException("Unable to create ODS Document", e);
		}
	}

	/**
	 * Nothing is written before close(); a save failure is thrown as a WriterException and the
	 * document is still closed.
	 */
	public void close() {
		if (outputDocument != null) {
			try {
				// Saves to outFile for the File constructor or into out for the stream
				// constructor; out itself is not closed here.
				if (outFile != null)
					outputDocument.save(outFile);
				if (out != null)
					outputDocument.save(out);
			}
			catch (Exception e) {
				throw new WriterException("Error on closing ODSWriter : Unable to save ODS file " + outFile, e);
			}
			finally {
				outputDocument.close();
			}
		}		
	}

	public void addRow(Row row) {
		if (row != null) {
			if (row.getNum() < currentLine) 
				throw new WriterException(String.format("Row num[%s] but %s was expected or superior", row.getNum(), currentLine));       
			if (this.size == 0)
				this.size = row.getSize();
			if (this.size != row.getSize())
				throw new WriterException(String.format("Row size[%s] differs from the expected size[%s] ", row.getSize(), this.size));
			emptyRows(row.getNum());
			// Row numbers and beginAtRow are both 1-based, hence -2: with beginAtRow 3, row 1
			// lands on 0-based sheet row 2.
			OdfTableRow odfRow = table.getRowByIndex(row.getNum() + beginAtRow - 2);
			int column = 0;
			for (Cell cell : row) {
				if (cell.getNum() < column) 
					throw new WriterException("ODSWriter#addRow cells must be ordered ");
				// Gaps between cells, and the tail up to size, are cleared only when overriding
				// with emptyingCell; otherwise old content there stays.
				emptyCells(odfRow, column, cell.getNum(), false);
				insertCell(odfRow, cell);
				column = cell.getNum()+1;
			}
			emptyCells(odfRow, column, this.size, false);
			// Row numbers may skip ahead; the next row must be at least one past this one.
			currentLine = row.getNum() + 1;
		}
		else throw new IllegalArgumentException("ODSWriter#addRow argument must not be null");
	}

	public void addLine(String[] values) {
		if (values != null && values.length != 0) {
			if (this.size == 0)
				this.size = values.length;
			if (this.size != values.length)
				throw new WriterException(String.format("Values size[%s] differs from the expected size[%s]", values.length, this.size));
			int column = 0;
			// Lines go at currentLine without clearing skipped rows or cells; a null value clears
			// the cell text.
			OdfTableRow odfRow = table.getRowByIndex(currentLine + beginAtRow-2);
			for (String value : values) {
				insertCellAtNum(odfRow, column++, value);
			}
			currentLine++;
		}
		else throw new IllegalArgumentException("ODSWriter#addLine argument must not be null");
	}

	private OdfTable createSheet(String sheetName) {
		OdfTable table = OdfTable.newTable(outputDocument);
		// Drops the first five rows and four columns of the table newTable creates before it is
		// named.
		table.removeRowsByIndex(0, 5);
		table.removeColumnsByIndex(0, 4);
		table.setTableName(sheetName);
		return table;
	}

	private void createNewDocument(String sheetName) throws IOException {
		// Create empty document
		try {
			outputDocument = OdfSpreadsheetDocument.newSpreadsheetDocument();
		} catch (Exception e) {
			LOGGER.debug("Unable to create new ODS Document", e);
			throw new IOException("Unable to create new ODS Document", e);
		}
		// remove other sheets
		for (OdfTable feuille : outputDocument.getTableList()) {
			if (!sheetName.equals(feuille.getTableName()))
				feuille.remove();
		}
		table = createSheet(sheetName);
	}

	private void loadDocument(String sheetName) throws IOException {
		// Load existing document
		try {
			outputDocument = OdfSpreadsheetDocument.loadDocument(outFile);
		} catch (Exception e) {
			LOGGER.debug("Unable to load ODS Document", e);
			throw new IOException("Unable to load ODS Document", e);
		}
		// sheet selection
		for (OdfTable feuille : outputDocument.getTableList()) {
			// The first sheet with a matching name is reused; if none matches, a new sheet is
			// added to the loaded document.
			if (sheetName.equals(feuille.getTableName())) {
				table = feuille;
				overriding = true;
				break; //sortie de la boucle
			}
		}
		if (table == null)
			table = createSheet(sheetName);
	}

	private void insertCell(OdfTableRow odfRow, Cell cell) {
		// beginAtColumn is added as a 0-based column offset.
		OdfTableCell odfCell = odfRow.getCellByIndex(cell.getNum() + beginAtColumn);
		if (cell.isEmpty())
			odfCell.setStringValue(null);
		else
			insertCell(odfCell, cell.getValue());
	}

	private void insertCellAtNum(OdfTableRow odfRow, int num, String s) {
		OdfTableCell odfCell = odfRow.getCellByIndex(num + beginAtColumn);
		if(s == null) {
			odfCell.setStringValue(null);
		} else {
			insertCell(odfCell, s);
		}
	}

	private void insertCell(OdfTableCell odfCell, String value) {
		// Old content is removed first, so the cell holds only the new paragraphs, one per parsed
		// line.
		odfCell.removeContent();
		for (String line : cellParser.parse(value)) {
			try{
				OdfTextParagraph paragraph = new OdfTextParagraph(outputDocument.getContentDom());
				paragraph.setTextContent(line);
				odfCell.getOdfElement().appendChild(paragraph);
			}catch (Exception e) {
				LOGGER.debug("Error on copy [" + value + "]", e);
				// The exception message carries the value that could not be written.
				throw new WriterException("Error on copy [" + value + "]", e);
			}
		}
	}

	private void emptyRows(final int num) {
		// Rows strictly between currentLine and num are cleared across size columns: with
		// currentLine 2 and num 5, rows 2, 3 and 4.
		if (overriding && emptyingRow)
			for(int i = currentLine; i < num; i++) {
				emptyCells(table.getRowByIndex(i + beginAtRow - 2), 0, this.size, true);
			}
	}

	private void emptyCells(OdfTableRow row, int begin, int end, boolean force) {
		// force bypasses the flags; emptyRows sets it after its own check has passed.
		if (force || (overriding && emptyingCell))
			for (int j = begin; j < end; j++) {
				row.getCellByIndex(j + beginAtColumn).removeContent();
			}
	}

	/**
	 * Splits text into lines at CR, LF or a CR LF pair. Example: for "a", CR, LF, "b" the CR adds
	 * "a" and sets skipLF, the LF is then skipped, and the end adds "b", giving [a, b].
	 */
	public static class ODSParser extends AbstractParser<List<String>> {
		@Override
		public List<String> parse(String text) throws ParseException {
			ArrayList<String> lines = new ArrayList<String>();
			int beginAt = 0;
			boolean skipLF = false;
			boolean reindex = false;
			char[] chars = text.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (reindex) {
					beginAt = i;
					reindex = false;
				}
				// only a LF directly following a CR is skipped
				if (skipLF && chars[i] != '\n') {
					skipLF = false;
				}
				if (chars[i] == '\r') {
					lines.add(String.copyValueOf(chars, beginAt, i - beginAt));
					skipLF = true;
					reindex = true;
				}
				if (chars[i] == '\n') {
					if (skipLF) {
						skipLF = false;
					} else {
						lines.add(String.copyValueOf(chars, beginAt, i - beginAt));
					}
					reindex = true;
				}
			}
			if (reindex)
				lines.add(String.copyValueOf(chars, beginAt, 0));
			else
				lines.add(String.copyValueOf(chars, beginAt, chars.length - beginAt));
			return lines;
		}
	}
}
