/*
 * Base for sheet writers: the constructor checks the settings and keeps the sheet name, first row,
 * first column index and header flag for subclasses to use.
 */
package olg.csv.base;

public abstract class AbstractSheetWriter implements IWriter {

	protected String sheetName ;
	
	protected Integer beginAtRow = 1;
	
	protected Integer beginAtColumn = 0;
	
	protected boolean withHeaders;
	
	protected AbstractSheetWriter(AbstractSheetSettings<? extends AbstractSheetSettings<?>> settings) {

		if (settings == null) {
			throw new IllegalArgumentException("SheetWriter Constructor settings argument must not be null");
		}
		// Unlike the reader base class, a writer needs a sheet name and fails without one.
		if(settings.getSheetName()==null){
			throw new IllegalArgumentException("SheetWriter constructor settings argument : must have not null sheetName attribut");
		}
		this.sheetName = settings.getSheetName();
		
		if(settings.getBeginAtRow()!=null){
			this.beginAtRow = settings.getBeginAtRow();
			 if(this.beginAtRow<1){
				 throw new IllegalArgumentException("SheetWriter Constructor ettings argument :beginAtRow parameter ["+beginAtRow+
						 "] must be a positive number or null (in this last case reading begins at the first row)");
			 }
		}
		// Letters or digits are accepted, e.g. "A" gives 0 and "AA" gives 26; other text makes
		// Cell throw its own IllegalArgumentException.
		if(settings.getBeginAtColumn()!=null){
			this.beginAtColumn = Cell.fromSheetCellNumber(settings.getBeginAtColumn());
		}
		this.withHeaders = settings.isWithHeaders();
		

	}

	public String getSheetName() {
		return this.sheetName;
	}

	@Override
	public boolean isWithHeaders() {
		return withHeaders ;
	}


}
