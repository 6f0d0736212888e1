package olg.csv.base;

import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Base sheet reader: rows are numbered from 1 and columns from 0. recordIndex starts at beginAtRow
 * and subclasses advance it in setNext.
 */
public abstract class AbstractSheetReader implements IReader {

	/**
	 * true if cell blank and not specified in option must be skip
	 * even if this parameter is false, cell added to row as not blank
	 * can't be skip
	 */
	protected boolean skipEmptyCell = false;
	
	protected int sheetNum ;
	
	/**
	 * reader position cursor
	 */
	protected int recordIndex = 1;
	
	/**
	 * Row Size (number of cell by row)
	 */
	protected int rowSize = 0;
	
	protected String sheetName = null;
	
	/**
	 * flag ifs first line is a header
	 */
	protected boolean withHeaders ;
	
	/**
	 * flag entry will start at this row index
	 */
	protected Integer beginAtRow = 1;
	
	/**
	 * flag entry reading will end at this row index
	 */
	protected Integer endAtRow = null;
	
	/**
	 * flag entry will start at this column
	 */
	protected Integer beginAtColumn = 0;
	/**
	 * flag entry reading will end at this column
	 */
	protected Integer endAtColumn = null;
	
	@Override
	public final boolean hasNext() {
		// A row is available while the cursor is within the sheet's row count and, when endAtRow
		// is set, not past it; endAtRow is inclusive.
		return getRows() >= recordIndex && (endAtRow == null || (endAtRow >= recordIndex));
	}
	
	@Override
	public final Row next() {
		if(!hasNext()){
			throw new NoSuchElementException();
		}
		// Subclasses must advance recordIndex here, otherwise hasNext never turns false.
		return setNext();
	}
	
	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public boolean isWithHeaders() {
		return this.withHeaders;
	}
	
	/**
	 * {@link IReader#close()}
	 */
	@Override
	public abstract void close();
	
	protected abstract Row setNext() ;
	
	protected abstract void doOnInitSheet()throws IOException;

	/**
	 * adds empty cells from columnBegin (inclusive) to columnEnd (exclusive)
	 * unless empty cells are skipped
	 */
	protected List<Cell> padding(List<Cell> cells, int columnBegin, int columnEnd) {
		if(!skipEmptyCell){
			for(int j = columnBegin; j < columnEnd ; j++ ){
				cells.add(new Cell(j, null));
			}
		}
		return cells;
	}
	

	public int getSheetNum() {
		return this.sheetNum;
	}
	
	public String getSheetName() {
		return this.sheetName;
	}
	protected abstract int getRows();
	
	/**
	 * this method call doOnInitSheet method
	 * then call defineRowSize method
	 * and initialize rowSize variable
	 * @see #doOnInitSheet()
	 * @see #defineRowSize()
	 * @throws IOException
	 */
	protected void initSheet()
			throws IOException {
		// The sheet must be opened before defineRowSize runs, since the size is read from it.
		doOnInitSheet();
		this.rowSize = defineRowSize();
	}

	protected abstract int defineRowSize();

	/**
	 * Each value is stored before it is checked, and endAtRow is compared with the already stored
	 * beginAtRow, so the order of these checks matters. For example, beginAtRow 3 with endAtRow 3
	 * is rejected.
	 */
	private void checkParameters(Integer beginAtRow, Integer endAtRow, String beginAtColumn, String endAtColumn) {
		// check beginAtRow parameter
		if (beginAtRow != null) {
			this.beginAtRow = beginAtRow;
			if (this.beginAtRow < 1) {
				throw new IllegalArgumentException("SheetReader Constructor settings argument: beginAtRow parameter["
						+ beginAtRow + "] must be a positive number  or null (in this case reading begins at the first row)");
			}
		}
		// check endAtRow parameter
		if (endAtRow != null) {
			this.endAtRow = endAtRow;
			if (this.endAtRow < 1 || this.endAtRow <= this.beginAtRow) {
				throw new IllegalArgumentException("SheetReader Constructor settings argument endAtRow parameter["
						+ endAtRow + "] must be a positive number and be greater than " + this.beginAtRow
						+ " or null(in this case reading ends at the last row)");
			}
		}
		// check beginAtColumn parameter
		if (beginAtColumn != null) {
			try {
				// Accepts either a 0-based number or letters. "C" and "2" both give 2.
				this.beginAtColumn = Cell.fromSheetCellNumber(beginAtColumn);
			} catch (IllegalArgumentException ex) {
				throw new IllegalArgumentException("SheetReader Constructor settings argument: beginAtColumn parameter["
						+ beginAtColumn + "] must be a positive number greater " +
						"than 0 or an expression conformed to spreadsheet column Notation or null"
						+ "(in this case rows reading begins at the first column)",ex);
			}
		}
		// check endAtColumn parameter
		if (endAtColumn != null) {
			try {
				this.endAtColumn = Cell.fromSheetCellNumber(endAtColumn);
			} catch (IllegalArgumentException ex) {
				throw new IllegalArgumentException("SheetReader Constructor settings argument: endAtColumn parameter["
						+ endAtColumn + "] must be a positive number greater than 0 or an expression conformed "
						+ "to spreadsheet column Notation "
						+ "or null (in this case rows reading ends at the last column", ex);
			}
			// endAtColumn must be strictly greater than beginAtColumn, which defaults to 0 (column
			// A).
			if (this.endAtColumn <= this.beginAtColumn) {
				throw new IllegalArgumentException("SheetReader Constructor settings argument: endAtColumn parameter["
						+ endAtColumn + "] must be greater than " + ((beginAtColumn == null) ? "A" : beginAtColumn));
			}
		}
	}

	public AbstractSheetReader(AbstractSheetSettings<? extends AbstractSheetSettings<?>> settings) {

		if (settings == null) {
			throw new IllegalArgumentException("SheetReader Constructor settings argument must not be null");
		}
		checkParameters(settings.getBeginAtRow(), settings.getEndAtRow(), settings.getBeginAtColumn(), settings.getEndAtColumn());
		this.withHeaders = settings.isWithHeaders();
		this.sheetNum = settings.getSheetNum();
		this.sheetName = settings.getSheetName();
		// The cursor can only be set after checkParameters, because that call may replace the
		// default beginAtRow.
		this.recordIndex = beginAtRow;
		
	}
	
}
