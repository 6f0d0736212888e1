/*
 * Turns beans into rows and appends them to an IWriter. Each constructor builds or takes an
 * IRowProcessor, checks its arguments and writes the processor's header row at once when the
 * writer reports isWithHeaders. After that, write converts each bean with the row processor and
 * adds the row. close closes the underlying writer and logs any IOException instead of throwing
 * it.
 */
package olg.csv.bean;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import olg.csv.base.IWriter;
import olg.csv.base.IgnoreNullWriter;
import olg.csv.base.Row;
import olg.csv.bean.impl.RowProcessor;
import olg.csv.bean.loader.CellProcessorLoader;
import olg.csv.bean.loader.LoadException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeanWriter<E> implements Closeable {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(BeanWriter.class);
	/**
	 * Writer sous-jacent
	 */
	private final IWriter baseWriter;

	private final IRowProcessor<E> rowProcessor;

	public BeanWriter(final File configFile, final IWriter writer)
			throws LoadException {
		this(configFile, writer, false);
	}

	public BeanWriter(final File configFile, final IWriter writer,
			final boolean skipEmptyRow) throws LoadException {
		if (configFile == null) {
			throw new IllegalArgumentException(
					"BeanWriter Constructor configFile argument must be not null");
		}

		if (writer == null) {
			throw new IllegalArgumentException(
					"BeanWriter Constructor writer argument must be not null");
		}

		// With skipEmptyRow the writer is wrapped in IgnoreNullWriter, so every row added later,
		// the header included, goes through that wrapper.
		if (skipEmptyRow) {
			this.baseWriter = new IgnoreNullWriter(writer);
		} else {
			this.baseWriter = writer;
		}
		// A bad config file raises LoadException here, before any header row is written.
		this.rowProcessor = new RowProcessor<E>(new CellProcessorLoader<E>()
				.load(configFile));

		// Il faut inscrire le header si présent
		if (this.baseWriter.isWithHeaders()) {
			// The header is written during construction, so it is always the first row in the
			// output.
			this.baseWriter.addRow(this.rowProcessor.getHeaders());
		}
	}

	public BeanWriter(final IRowProcessor<E> rowProcessor, final IWriter writer) {
		if (rowProcessor == null) {
			throw new IllegalArgumentException(
					"BeanWriter Constructor rowProcessor argument must be not null");
		}

		if (writer == null) {
			throw new IllegalArgumentException(
					"BeanWriter Constructor writer argument must be not null");
		}

		// Unlike the config-file constructors, this one never wraps the writer in
		// IgnoreNullWriter.
		this.baseWriter = writer;
		this.rowProcessor = rowProcessor;

		// Il faut inscrire le header si présent
		if (this.baseWriter.isWithHeaders()) {
			this.baseWriter.addRow(this.rowProcessor.getHeaders());
		}

	}

	/**
	 * {@inheritDoc} Appel sur le writer {@link #baseWriter}
	 */
	@Override
	public void close() {
		try {
			baseWriter.close();
		} catch (IOException e) {
			// The error is only logged at info level, so a caller cannot tell that close failed.
			LOGGER.info("Error on closing IWriter", e);
		}
	}

	/**
	 * Ecriture d'une ligne
	 * 
	 * @param element
	 *            Object à écrire
	 * @throws PropertyException
	 *             Si bean n'est pas conforme au format attendu lors du mapping
	 */
	public void write(final E element) throws PropertyException {
		// A null bean is rejected with IllegalArgumentException before it reaches the row
		// processor.
		if (element == null) {
			throw new IllegalArgumentException(
					"element argument must be not null");
		}
		Row row = rowProcessor.transform(element);
		baseWriter.addRow(row);
	}

	/**
	 * This adds the header row on every call, whatever isWithHeaders returns, so calling it after
	 * a constructor already wrote headers repeats them.
	 */
	public void writeHeaders() {
		baseWriter.addRow(rowProcessor.getHeaders());
	}
}
