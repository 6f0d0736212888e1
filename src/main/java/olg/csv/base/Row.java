package olg.csv.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * a representation of a Spread sheet or csv row  entry</br>
 * entry num indique le numéro de d'ordre de ligne relativement au fichier</br>
 */
public class Row implements Iterable<Cell> {

	/**
	 * row index
	 */
	private final int num;
	
	/**
	 * a list of cell of the row
	 */
	private final List<Cell> cells;

	/**
	 * number of cell by row
	 */
	private final int size;

	/**
	 * check row is empty</br>
	 * a row is empty if all cell are blanks</br>
	 * if row cells is null return true
	 * @see Cell#isEmpty()
	 * @return boolean true if all cells are blank ortrue if is empty
	 */
	public boolean isEmpty() {
		// A row with no cells counts as empty.
		boolean retour = true;
		if (this.cells != null && !this.cells.isEmpty()) {

			for (final Cell cell : this.cells) {
				if (!cell.isEmpty()) {
					retour = false;
					break;
				}
			}
		}
		return retour;
	}

	/**
	 * create a row instance
	 * @param num
	 *            a row num
	 * @param cells
	 *            the cells of the row
	 * @param size
	 *            the cell number of the row
	 */
	public Row(int num, List<Cell> cells, int size) {
		if (num < 1) {
			throw new IllegalArgumentException(
					String.format("Row constructor argument num[%s] must be a positive integer", num));
		}
		if (size <= 0) {
			throw new IllegalArgumentException(
					String.format("Row constructor argument size[%s] must be a not null positive integer", size));
		}
		this.num = num;
		// A null cell list becomes an empty list, so the iterator and isEmpty never see null.
		if(cells == null){
			this.cells = new ArrayList<Cell>(0);
		}else{
			this.cells = cells;
		} 
		this.size = size;
	}

	public int getNum() {
		return num;
	}

	public int getSize() {
		return size;
	}

	public Iterator<Cell> iterator() {
		return this.cells.iterator();
	}

	public Cell getCell(int num) {
		Cell retour = null;
		// Only the upper bound is checked here. A num that is not stored, or a negative one,
		// returns null.
		if (num >= this.size) {
			throw new IllegalArgumentException(
					String.format("num argument[%s] must be lesser than row size[%s]", num, size));
		}
		
		for (final Cell cell : this.cells) {
			if (cell.getNum() == num) {
				retour = cell;
				break;
			}
		}
		return retour; 
	}

	public Cell getCell(String num) {
		int cellNumber = Cell.fromSheetCellNumber(num);
		return this.getCell(cellNumber);
	}

	@Override
	public String toString() {
		return "{num:" + this.num + ",size:" + this.size + ",cells:" + this.cells.toString() + "}";
	}

	public Row copy(int num) {
		return new Row(num, cells, size);
	}
	
}
