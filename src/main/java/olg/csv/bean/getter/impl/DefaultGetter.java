/*
 * Reads the value of one cell of a Row at a stored column index; AbstractGetter.get then filters
 * it and substitutes the default value when it is null or empty.
 */
package olg.csv.bean.getter.impl;

import olg.csv.base.Cell;
import olg.csv.base.Row;
import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.getter.GetterException;

/**
 * Gets value in function to the column
 *
 */
public final class DefaultGetter extends AbstractGetter {

    /**
     * @return the rang
     */
    public int getRang() {
        return rang;
    }

    /**
     * @param rang the rang to set
     */
    public void setRang(final int rang) {
        if (rang < 0) {
            throw new IllegalArgumentException("Rang only greater or equals  0");
        }
        this.rang = rang;
    }

    /*
     * (non-Javadoc)
     *
     * @see olg.csv.bean.getter.AbstractGetter#doGet(olg.csv.base.Row)
     */
    @Override
    protected String doGet(final Row line) {
        String retour = null;
        if (line != null) {
            // An index at or beyond the row size fails here instead of yielding null: with rang 3
            // and a row of size 3, 3 <= 3 throws.
            if (line.getSize()<=rang) {
                throw new GetterException(String.format("rang[%s] too high in the row %s", rang,line));
            }
            Cell cell = line.getCell(rang);
            // A missing cell gives null, which get turns into the default value.
            retour = (cell==null?null:cell.getValue());
        }
        return retour;
    }

    /**
     * Constructeur
     *
     * @param rang
     */
    public DefaultGetter(final String rang) {
        this.rang = Cell.fromSheetCellNumber(rang);
    }

    private int rang;

}
