package olg.csv.bean.impl;

import olg.csv.base.Cell;
import olg.csv.bean.ICellProcessor;
import olg.csv.bean.Util;

/**
 * Build the cell of a column from a POJO with a {@link PropertyFormatter}.
 * Cell processors are ordered by their rank.
 *
 * @param <B> The type of the POJO
 *
 */
public final class CellProcessor<B> implements ICellProcessor<B>, Comparable<CellProcessor<B>> {

    /**
     * Constructeur
     * @param rang the column, in the notation of {@link Cell#fromSheetCellNumber(String)} ("C" or "2")
     * @param name the header of the column
     * @param propertyFormatter the formatter which reads the value from the POJO
     */
    public CellProcessor(final String rang, final String name, final PropertyFormatter propertyFormatter) {
        // The column is parsed once here and is 0 based: "C" and "2" both give 2, "A" and "0" both
        // give 0.
        this.rang = Cell.fromSheetCellNumber(rang);
        this.name = name;
        this.propertyFormatter = propertyFormatter;
    }

    /* (non-Javadoc)
     * @see olg.csv.bean.ICellProcessor#transform(java.lang.Object)
     */
    @Override
    public Cell transform(final B bean) {
        // An empty text is an empty cell, so a bean whose columns are all empty gives an empty row.
        return new Cell(rang, Util.emptyToNull(propertyFormatter.toString(bean)));
    }

    /* (non-Javadoc)
     * @see olg.csv.bean.ICellProcessor#getHeader()
     */
    @Override
    public Cell getHeader() {
        // The header sits in the same column as the values of transform.
        return new Cell(rang, name);
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(final CellProcessor<B> other) {
        // Integer.compare cannot overflow as subtraction of ranks could; two processors on one
        // column compare equal, so sorting keeps no column order between them.
        return Integer.compare(rang, other.rang);
    }

    /**
     * @return the rang of the column, 0 based
     */
    public int getRang() {
        return rang;
    }

    /**
     * @return the propertyFormatter
     */
    public PropertyFormatter getPropertyFormatter() {
        return propertyFormatter;
    }

    /**
     * @param propertyFormatter the propertyFormatter to set
     */
    public void setPropertyFormatter(final PropertyFormatter propertyFormatter) {
        // Unlike the column and the header, the formatter can be replaced after construction.
        this.propertyFormatter = propertyFormatter;
    }

    // Rang de la colonne
    private final int rang;
    // Entête de la colonne
    private final String name;
    // Lecture de la propriété
    private PropertyFormatter propertyFormatter;
}
