package olg.csv.bean;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import olg.csv.base.IReader;
import olg.csv.base.IgnoreNullReader;
import olg.csv.base.ReaderException;
import olg.csv.base.Row;
import olg.csv.bean.loader.BeanProcessorLoader;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.parser.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe permettant de lire des objects Javas à partir de {@link IReader}
 * 
 * @param <E>
 *            Type d'object
 * @see IReader
 * 
 */
public class BeanReader<E> implements Iterator<E>, Closeable {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(BeanReader.class);
	/** {@link olg.csv.base.IReader} sous jacent */
	private IReader baseReader = null;

	/** Processeur permettant de transformer une {@link Row} en un Object */
	private IBeanProcessor<E> beanProcessor = null;

	/**
	 * {@inheritDoc} Fermeture de la source de donnée
	 */
	@Override
	public void close() {
		// A failure on close is only logged, so the caller never sees an IOException here.
		try {
			baseReader.close();
		} catch (IOException e) {
			LOGGER.info("Error on closing IReader", e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true si reader a encore des données
	 */
	@Override
	public boolean hasNext() {
		return baseReader.hasNext();
	}

	/**
	 * Transformation de la Row suivante en Object
	 * 
	 * @return Object de la row suivante
	 * @throws ParseException si le processeur ne parvient pas à transformer la row en object
	 */
	@Override
	public E next() throws ParseException {
		E retour = null;
		// The header row, if any, was already consumed in the constructor, so every row read here
		// is data.
		Row row = baseReader.next();
		// A ParseException from the processor reaches the caller unchanged; the row is consumed
		// even when the transform fails.
		retour = beanProcessor.transform(row);
		return retour;
	}

	/** {@inheritDoc} */
	@Override
	public void remove() {
		throw new UnsupportedOperationException();

	}

	/**
	 * Instanciation d'un reader
	 * 
	 * @param configFile
	 *            fichier de configuration beans
	 * @param reader
	 *            data source
	 * @throws LoadException
	 *             si configFile est incorrect
	 * @throws ReaderException
	 *             Si le reader doit posséder des headers et qu'il ne contient
	 *             aucune ligne
	 */
	public BeanReader(final File configFile, final IReader reader)
			throws LoadException {
		this(configFile, reader, false);
	}

	/**
	 * Instanciation d'un reader
	 * 
	 * @param configFile
	 *            fichier de configuration
	 * @param reader
	 *            data source
	 * @param skipEmptyRow
	 *            Si true, les lignes uniquement composé de valeurs nulles seront
	 *            ignorées
	 * @throws LoadException
	 *             si configFile est incorrect
	 * @throws ReaderException
	 *             Si le reader doit posséder des headers et qu'il ne contient
	 *             aucune ligne
	 */
	public BeanReader(final File configFile, final IReader reader,
			final boolean skipEmptyRow) throws LoadException {
		if (configFile == null) {
			throw new IllegalArgumentException(
					"Constructor configFile argument must be not null");
		}

		if (reader == null) {
			throw new IllegalArgumentException(
					"Constructor reader argument must be not null");
		}

		// The wrapper is applied before the header check, so the header skip below goes through
		// the same reader as the data rows.
		if (skipEmptyRow) {
			this.baseReader = new IgnoreNullReader(reader);
		} else {
			this.baseReader = reader;
		}

		// Il faut ignorer la ligne d'entête
		if (this.baseReader.isWithHeaders()) {

			// A reader that declares headers but has no rows is rejected rather than left with
			// nothing to skip.
			if (!this.baseReader.hasNext()) {
				throw new ReaderException("No headers");
			}

			// The header row is read and dropped so that next() never hands it to the bean
			// processor.
			this.baseReader.next();
		}

		// The configuration is loaded after the header skip; a LoadException here leaves the
		// source reader open.
		beanProcessor = new BeanProcessorLoader<E>().load(configFile);
	}

	public BeanReader(final IBeanProcessor<E> beanProcessor,
			final IReader reader) {

		if (beanProcessor == null) {
			throw new IllegalArgumentException(
					"Constructor beanProcessor argument must be not null");
		}

		if (reader == null) {
			throw new IllegalArgumentException(
					"Constructor reader argument must be not null");
		}

		// This constructor never wraps the reader in IgnoreNullReader, so empty rows are passed to
		// the processor.
		this.baseReader = reader;
		this.beanProcessor = beanProcessor;

		// Il faut ignorer la ligne d'entête
		if (this.baseReader.isWithHeaders()) {

			if (!this.baseReader.hasNext()) {
				throw new ReaderException("No headers");
			}

			// The header row is dropped so that next() sees only data rows.
			this.baseReader.next();
		}
	}

}
