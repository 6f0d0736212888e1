package olg.csv.bean.impl;

import java.util.ArrayList;
import java.util.List;

import olg.csv.base.Cell;
import olg.csv.base.Row;
import olg.csv.base.WriterException;
import olg.csv.bean.ICellProcessor;
import olg.csv.bean.IRowProcessor;

/**
 * Build a List of cells based on a POJO
 *
 * @param <B> The type of the POJO
 *
 */
public final class RowProcessor<B> implements IRowProcessor<B> {

    /**
     * Constructeur
     * @param fieldFormatters
     */
    public RowProcessor(final List<CellProcessor<B>> fieldFormatters) {
        this.fieldFormatters = fieldFormatters;
    }

    /* (non-Javadoc)
     * @see olg.csv.bean.IRowProcessor#transform(java.lang.Object)
     */
    @Override
    public Row transform(final B element) {
        return transform(element, valueStrategy);
    }

    /* (non-Javadoc)
     * @see olg.csv.bean.IRowProcessor#getHeaders()
     */
    @Override
    public Row getHeaders() {
        // Headers can only be taken before any data row, because they must get row number 1.
        if (nextRowNum!= 1) {
            throw new WriterException("It's not possible to add headers after objects had been wroten");
        }
        return transform(null, headerStrategy);
    }

    /**
     * Build the Row from the bean and the strategy to use
     * @param element
     * @param strategy
     * @return
     */
    private Row transform(final B element, final ValueStrategy strategy) {
        List<Cell> cells = new ArrayList<Cell>();
        int size = 0;
        for(CellProcessor<B> fieldFormatter : fieldFormatters) {
            // The row size is the highest column index plus one, e.g. columns 0 and 4 give size 5,
            // so cells may leave gaps between them.
            size = Math.max(size, fieldFormatter.getRang()+1);
            cells.add(strategy.getValue(fieldFormatter, element));
        }
        // The row counter goes up for headers and values alike, so every produced row gets the
        // next number.
        return new Row(nextRowNum++, cells, size);
    }

    /**
     * Based on CellProcessor, return the content of the Cell
     */
    private class ValueStrategy {

        /**
         * Get the content of the cell
         * @param fieldFormatter
         */
        public Cell getValue(final ICellProcessor<B> fieldFormatter, final B bean) {
            return fieldFormatter.transform(bean);
        }
    }

    private final ValueStrategy valueStrategy = new ValueStrategy();
    private final ValueStrategy headerStrategy  = new ValueStrategy() {

        /* (non-Javadoc)
         * @see olg.csv.bean.impl.RowProcessor.ValueStrategy#getValue(olg.csv.bean.ICellProcessor, java.lang.Object)
         */
        @Override
        public Cell getValue(final ICellProcessor<B> fieldFormatter, final B bean) {
            // Header rows ignore the bean, which is always null here, and use each processor's
            // header cell.
            return fieldFormatter.getHeader();
        }
    };

    // Liste des ICellProcessor servant à la transformation
    private final List<CellProcessor<B>> fieldFormatters;


    // Index du prochain rang de ligne à ajouter
    private int nextRowNum = 1;

}
