package olg.csv.base;

/**
 * Settings shared by sheet readers and writers. T is the concrete subclass, so the chained setters
 * return it without a cast at the call site.
 */
public abstract class AbstractSheetSettings<T extends AbstractSheetSettings<T>> {

	public static final boolean DEFAULT_WITHHEADERS = true;
	public static final int DEFAULT_SHEETNUM = 0;

	/**
	 * number of the sheet in a file（default first）
	 */
	protected int sheetNum = DEFAULT_SHEETNUM;
	
	/**
	 * first row in sheet is header false if it's the first row entry (default true)
	 */
	protected boolean withHeaders = DEFAULT_WITHHEADERS;
	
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
	protected String beginAtColumn = null;
	
	/**
	 * flag entry reading will end at this column
	 */
	protected String endAtColumn = null;
	
	protected String sheetName = null;
	
	public AbstractSheetSettings(){}
	
	/**
	 * SheetReader options
	 * @param sheetNum number of the sheet in a file（default first）
	 * @param withHeaders false if it's the first row entry (default true)
	 * @param beginAtRow search row num to start reading (default the first row:1)
	 * @param endAtRow search row num to finish reading (default the last row)
	 * @param beginAtColumn  flag entry will start at this column (default the first column A)
	 * @param endAtColumn flag entry reading  will end at this column
	 * @param sheetName sheet name
	 */
	public AbstractSheetSettings(int sheetNum, boolean withHeaders, Integer beginAtRow, Integer endAtRow, String beginAtColumn,
			String endAtColumn, String sheetName) {
		// No validation happens here. Values are only checked by the reader or writer that
		// consumes them.
		super();
		this.sheetNum = sheetNum;
		this.withHeaders = withHeaders;
		this.beginAtRow = beginAtRow;
		this.endAtRow = endAtRow;
		this.beginAtColumn = beginAtColumn;
		this.endAtColumn = endAtColumn;
		this.sheetName = sheetName;
	}

	public int getSheetNum() {
		return sheetNum;
	}

	/**
	 * The cast is sound only when a subclass declares itself as T.
	 */
	@SuppressWarnings("unchecked")
	public T setSheetNum(int sheetNum) {
		this.sheetNum = sheetNum;
		return (T) this;
	}

	public boolean isWithHeaders() {
		return withHeaders;
	}

	@SuppressWarnings("unchecked")
	public T setWithHeaders(boolean withHeaders) {
		this.withHeaders = withHeaders;
		return (T) this;
	}

	public Integer getBeginAtRow() {
		return beginAtRow;
	}

	@SuppressWarnings("unchecked")
	public T setBeginAtRow(Integer beginAtRow) {
		this.beginAtRow = beginAtRow;
		return (T) this;
	}

	public Integer getEndAtRow() {
		return endAtRow;
	}
	@SuppressWarnings("unchecked")
	public T setEndAtRow(Integer endAtRow) {
		this.endAtRow = endAtRow;
		return (T) this;
	}

	public String getBeginAtColumn() {
		return beginAtColumn;
	}
	@SuppressWarnings("unchecked")
	public T setBeginAtColumn(String beginAtColumn) {
		this.beginAtColumn = beginAtColumn;
		return (T) this;
	}

	public String getEndAtColumn() {
		return endAtColumn;
	}

	@SuppressWarnings("unchecked")
	public T setEndAtColumn(String endAtColumn) {
		this.endAtColumn = endAtColumn;
		return (T) this;
	}

	public String getSheetName() {
		return sheetName;
	}
	@SuppressWarnings("unchecked")
	public T setSheetName(String sheetName) {
		this.sheetName = sheetName;
		return (T) this;
	}
	
}
