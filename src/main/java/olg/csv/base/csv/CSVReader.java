package olg.csv.base.csv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import olg.csv.base.Cell;
import olg.csv.base.IReader;
import olg.csv.base.ReaderException;
import olg.csv.base.Row;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <br>
 * <strong>Note that this implementation is not synchronized.</strong>
 * 
 */
public final class CSVReader implements IReader
{

   private static final Logger LOGGER = LoggerFactory.getLogger( CSVReader.class );

   /**
    * Flag used to avoid empty Cell creation
    */
   private boolean skipEmptyCell = false;

   /**
    * Separator between fields
    */
   private char separator;

   /**
    * Character to use as field qualifier
    */
   private char delimiter;

   /**
    * Character to use in field qualifier substitution
    */
   private String ddelimiter;

   /**
    * Charset used
    */
   private String charset;

   /**
    * Indicates that first line is for headers
    */
   private boolean withHeaders;

   /**
    * Field Index use to raise an exception with the field position in case of error
    */
   private int fieldIndex = 0;

   /**
    * Record Index use to raise an exception with the line position in case of
    * error
    */
   private int recordIndex = 1;

   /**
    * FileInputStream if a file is used as source
    */
   private FileInputStream fileInputStream = null;

   /**
    * CharSearchReader use to read File characters
    */
   private CharSearchReader reader = null;

   /**
    * Expected row size
    */
   private int rowSize;

   /**
    * Constructor with File
    * 
    * @param file Source of csv data
    * @param settings CSVSettings
    * @throws IOException IOException if the csv cannot be read
    */
   public CSVReader(final File file, final CSVSettings settings) throws IOException
   {
      super();

      if ( file == null )
      {
         throw new IllegalArgumentException( "CSVReader Constructor file argument must not be null" );
      }

      if ( settings == null )
      {
         throw new IllegalArgumentException();
      }

      if ( settings.getCharsetName() == null )
      {
         throw new IllegalArgumentException( "CSVReader Constructor settings argument  charset attribute must not be null" );
      }

      this.delimiter = settings.getDelimiter();
      // Two consecutive delimiters inside a quoted field stand for one literal delimiter; with the
      // default '"' this is "\"\"", later used to collapse doubled quotes.
      this.ddelimiter = new String( new char[] {delimiter, delimiter} );
      this.separator = settings.getSeparator();
      this.charset = settings.getCharsetName();
      this.withHeaders = settings.isWithHeaders();
      this.skipEmptyCell = settings.isSkipEmptyCell();

      this.fileInputStream = new FileInputStream( file );
      try
      {
         this.reader = new CharSearchReader( fileInputStream, this.charset );
      }
      catch ( IOException e )
      {
         fileInputStream.close();
         throw e;
      }
   }

   protected CSVReader(final File file, final CSVSettings settings, int bufSize) throws IOException
   {
      super();

      this.delimiter = settings.getDelimiter();
      this.ddelimiter = new String( new char[] {delimiter, delimiter} );
      this.separator = settings.getSeparator();
      this.charset = settings.getCharsetName();
      this.withHeaders = settings.isWithHeaders();
      this.skipEmptyCell = settings.isSkipEmptyCell();

      this.fileInputStream = new FileInputStream( file );
      try
      {
         this.reader = new CharSearchReader( fileInputStream, this.charset, bufSize );
      }
      catch ( IOException e )
      {
         fileInputStream.close();
         throw e;
      }
   }

   /**
    * Constructor with inputStream
    * 
    * @param input Source of csv data
    * @param settings CSVSettings
    * @throws IOException IOException if the csv cannot be read
    */
   public CSVReader(final InputStream input, final CSVSettings settings) throws IOException
   {
      super();

      if ( input == null )
      {
         throw new IllegalArgumentException( "CSVReader Constructor InputStream argument must not be null" );
      }

      if ( settings == null )
      {
         throw new IllegalArgumentException();
      }

      if ( settings.getCharsetName() == null )
      {
         throw new IllegalArgumentException( "CSVReader Constructor settings argument  charset attribute must not be null" );
      }

      this.delimiter = settings.getDelimiter();
      this.ddelimiter = new String( new char[] {delimiter, delimiter} );
      this.separator = settings.getSeparator();
      this.charset = settings.getCharsetName();
      this.withHeaders = settings.isWithHeaders();
      this.skipEmptyCell = settings.isSkipEmptyCell();

      this.reader = new CharSearchReader( input, this.charset );
   }

   /**
    * @return Returns the withHeaders.
    */
   @Override
   public boolean isWithHeaders()
   {
      return this.withHeaders;
   }

   @Override
   public boolean hasNext()
   {
      // A row is available only while at least one unread character remains; exists(0) may load
      // the next buffer, so it is checked before the eof flag.
      return reader.exists( 0 ) && !reader.isEof();
   }

   @Override
   public Row next()
   {
      if ( !hasNext() )
      {
         throw new NoSuchElementException();
      }

      return setNext();
   }

   @Override
   public void remove()
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public void close()
   {
      if ( reader != null )
      {
         reader.close();
      }
      if ( fileInputStream != null )
      {
         try
         {
            fileInputStream.close();
         }
         catch ( IOException e )
         {
            LOGGER.info( "Error on closing CVSReader fileInputStream", e );
         }
      }
   }

   /**
    * Read Line
    * 
    * @return the next Row
    */
   private Row setNext()
   {
      Row retour = null;
      try
      {
         final List<Cell> cells = new ArrayList<Cell>();
         int rowNum = this.recordIndex;
         int size = 0;

         // A row ends when a cell consumes CR, LF or CRLF, since that is what increments
         // recordIndex; end of input also ends the last row.
         while ( rowNum == this.recordIndex && !reader.isEof() )
         {
            final Cell cell = readCell();

            // size counts every cell read, including empty ones dropped by skipEmptyCell, so the
            // row-size check is unaffected by that flag.
            size++;
            if ( cell.getValue() != null || !this.skipEmptyCell )
            {
               cells.add( cell );
            }
         }

         retour = new Row( rowNum, cells, size );

         // set the first value or check value if already set
         rowSize = rowSize == 0 ? size : rowSize;

         if ( rowSize != size )
         {
            throw new ReaderException( "Row[" + rowNum + "] size[" + size + "] differs from the expected size :" + rowSize );
         }

      }
      catch ( IOException ex )
      {
         // The position reported is where reading stopped, which can already be past the start of
         // the failing field.
         throw new ReaderException( "Read Error at line :" + this.recordIndex + " and field :" + this.fieldIndex, ex );
      }

      return retour;
   }

   /**
    * Read the next cell return null If there aren't anymore fields in the buffer
    * 
    * @return the next Cell
    * @throws IOException if read string throws it
    */
   private Cell readCell() throws IOException
   {
      Cell retour = null;
      if ( !reader.isEof() )
      {
         String champ = null;

         final int fieldNum = this.fieldIndex;

         // cas 1 : delimiter présent en début de champ ; a separator at the very end of the input
         // leaves one last empty field, read by the second case
         if ( reader.exists( 0 ) && reader.charAt( 0 ) == this.delimiter )
         {
            champ = getFieldDelimiterCase();

         }
         // cas n°2 : pas de delimiter en début de champ
         else
         {
            champ = getFieldNoDelimiterCase();
         }

         // An empty field becomes a null value, so "a,,b" yields cells 0 and 2 with values and
         // cell 1 with null.
         if ( "".equals( champ ) )
         {
            retour = new Cell( fieldNum, null );
         }
         else
         {
            retour = new Cell( fieldNum, champ );
         }

      }
      return retour;
   }

   /**
    * Read field value and update position using delimiter
    * 
    * @return the field value
    * @throws IOException if cbuf cannot be read
    */
   private String getFieldDelimiterCase() throws IOException
   {
      String field = null;
      int index = 0;
      do
      {
         // search next delimiter (0 means not found)
         index = reader.findNextAtIndex( index + 1, this.delimiter ) + 1;
         if ( index == 0 )
         {
            throw new ReaderException( String.format( " %s expected at line %s", this.delimiter, this.recordIndex ) );
         }
      }
      while ( reader.exists( index ) && reader.charAt( index ) == this.delimiter && !reader.isEof() );
      // Drops the opening and closing delimiters; doubled delimiters are still present here and
      // are collapsed below.
      field = reader.substring( 1, index - 1 );

      reader.skip( index );
      // traitement du caractère suivant s'il existe
      if ( reader.exists( 0 ) )
      {
         char nextCar = reader.charAt( 0 );
         reader.skip( 1 );
         if ( nextCar == this.separator )
         {
            this.fieldIndex++;
         }
         else if ( nextCar == '\r' )
         {
            if ( reader.exists( 0 ) && reader.charAt( 0 ) == '\n' )
            {
               reader.skip( 1 );
            }
            this.fieldIndex = 0;
            this.recordIndex++;
         }
         else if ( nextCar == '\n' )
         {
            this.fieldIndex = 0;
            this.recordIndex++;
         }
         else
         {
            throw new ReaderException( String.format( "%s, CR or LF expected, found : %s",
                                                      this.separator,
                                                      nextCar ) );
         }

      }
      // remplacement des occurences de deux delimiters par un seul
      field = field.replace( this.ddelimiter, String.valueOf( this.delimiter ) );
      return field;
   }

   /**
    * Read field value and update position using separator
    * 
    * @return the field value
    * @throws IOException if cbuf cannot be read
    */
   private String getFieldNoDelimiterCase() throws IOException
   {
      String field = null;
      // search for the first separator, LF or CR
      int index = reader.find( this.separator, '\n', '\r' );

      if ( index > -1 )
      {
         char car = reader.charAt( index );
         field = reader.substring( 0, index );
         reader.skip( index + 1 );
         // manage the caracter (separator,CR,LF)
         if ( car == this.separator )
         {
            this.fieldIndex++;
         }
         else if ( car == '\r' )
         {
            if ( reader.exists( 0 ) && reader.charAt( 0 ) == '\n' )
            {
               reader.skip( 1 );
            }
            this.fieldIndex = 0;
            this.recordIndex++;
         }
         else if ( car == '\n' )
         {
            this.fieldIndex = 0;
            this.recordIndex++;
         }
         else
         {
            throw new ReaderException( String.format( "%s, CR or LF expected, found : %s",
                                                      this.separator,
                                                      car ) );
         }
      }
      else
      {
         // No terminator before end of input: the rest of the stream is the last field and
         // row/field indexes are left unchanged.
         field = reader.substring( 0, reader.getSize() );
      }
      return field;
   }
}
