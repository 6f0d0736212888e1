package olg.csv.base.csv;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Arrays;

import olg.csv.base.Cell;
import olg.csv.base.IWriter;
import olg.csv.base.Row;
import olg.csv.base.WriterException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <br>
 * <strong>Note that this implementation is not synchronized.</strong>
 * 
 */
public class CSVWriter implements IWriter
{
   private static final Logger LOGGER          = LoggerFactory.getLogger( CSVWriter.class );

   /**
    * Character to use as field qualifier
    */
   private char delimiter                      = CSVSettings.DEFAULT_DELIMITER;

   /**
    * Character to use in field qualifier substitution
    */
   private String ddelimiter                   = "\"\"";

   /**
    * Separator between fields
    */
   private char separator                      = CSVSettings.DEFAULT_SEPARATOR;

   /**
    * Line separator, defaut System line separator
    */
   private String lineSeparator                = CSVSettings.DEFAULT_LINESEPARATOR;

   /**
    * Charset used
    */
   private String charsetName                  = CSVSettings.DEFAULT_CHARSETNAME;

   /**
    * Indicates that first line is for headers
    */
   private boolean withHeaders                 = CSVSettings.DEFAULT_WITHHEADERS;

   /**
    * OutputStream where the text will be written
    */
   private final OutputStreamWriter outw;

   private FileOutputStream outFile            = null;

   /**
    * Flag to add a delimiter in each field even if not necessary
    */
   private boolean forceDelimiter              = CSVSettings.DEFAULT_FORCEDELIMITER;

   /**
    * number of cells in a row
    */
   private int size                            = 0;

   /**
    * Current line value
    */
   private int currentLine                     = 1;

   /**
    * Constructor with OuputStream
    * 
    * @param out The outputStream
    * @param settings CSVSettings
    */
   public CSVWriter(final OutputStream out, final CSVSettings settings)
   {
      super();

      if ( out == null )
      {
         throw new IllegalArgumentException( "CSVWriter constructor OutputSteam argument must not be null" );
      }
      if ( settings == null )
      {
         throw new IllegalArgumentException( "CSVWriter constructor CSVSettings argument must not be null" );
      }
      if ( settings.getLineSeparator() == null || "".equals( settings.getLineSeparator() ) )
      {
         throw new IllegalArgumentException( "CSVWriter Constructor breakline argument must not be null or empty" );
      }

      this.delimiter = settings.getDelimiter();
      // Doubled delimiter written in place of each delimiter inside a quoted value, for example
      // a"b becomes "a""b".
      this.ddelimiter = new StringBuilder().append( this.delimiter ).append( this.delimiter ).toString();
      this.separator = settings.getSeparator();
      this.lineSeparator = settings.getLineSeparator();
      this.charsetName = settings.getCharsetName();
      this.forceDelimiter = settings.isForceDelimiter();

      // The charset is resolved eagerly, so an unknown name fails at construction rather than on
      // the first write.
      this.outw = new OutputStreamWriter( out, Charset.forName( this.charsetName ) );
      this.withHeaders = settings.isWithHeaders();
   }

   /**
    * @param outFile destination file
    * @param settings CSVSettings
    */
   public CSVWriter(final File outFile, final CSVSettings settings) throws FileNotFoundException
   {
      super();

      if ( outFile == null )
      {
         throw new IllegalArgumentException( "CSVWriter constructor File argument must not be null" );
      }
      if ( settings == null )
      {
         throw new IllegalArgumentException( "CSVWriter constructor CSVSettings argument must not be null" );
      }
      if ( settings.getLineSeparator() == null || "".equals( settings.getLineSeparator() ) )
      {
         throw new IllegalArgumentException( "CSVWriter Constructor breakline argument must not be null or empty" );
      }

      this.delimiter = settings.getDelimiter();
      this.ddelimiter = new StringBuilder().append( this.delimiter ).append( this.delimiter ).toString();
      this.separator = settings.getSeparator();
      this.lineSeparator = settings.getLineSeparator();
      this.charsetName = settings.getCharsetName();
      this.forceDelimiter = settings.isForceDelimiter();
      this.withHeaders = settings.isWithHeaders();
      final Charset charset = Charset.forName( this.charsetName );
      this.outFile = new FileOutputStream( outFile );
      this.outw = new OutputStreamWriter( this.outFile, charset );
   }

   @Override
   public void addLine(String[] values)
   {
      if ( values == null || values.length == 0 )
      {
         throw new IllegalArgumentException( "CSVWriter#addLine argument must not be null" );
      }

      // set the first value or check value if already set
      if ( this.size == 0 )
      {
         this.size = values.length;
      }

      if ( this.size != values.length )
      {
         throw new WriterException( "Values size[" + values.length + "] differs from the expected size :" + size );
      }

      final StringBuffer sBuf = new StringBuffer();
      for ( final String value : values )
      {
         sBuf.append( formatValue( value ) ).append( this.separator );
      }
      try
      {
         // The separator goes before each line except the first, so the output never ends with a
         // line separator; the substring drops the trailing field separator.
         outw.write( ( this.currentLine == 1 ? "" : this.lineSeparator ) + sBuf.substring( 0, sBuf.length() - 1 ) );
         outw.flush();
         this.currentLine++;

      }
      catch ( IOException e )
      {
         throw new WriterException( "Write Error at line :" + Arrays.asList( values ), e );
      }
   }

   @Override
   public void addRow(final Row row)
   {
      if ( row == null )
      {
         throw new IllegalArgumentException( "CSVWriter#addRow argument must not be null" );
      }

      // set the first value or check value if already set
      if ( this.size == 0 )
      {
         this.size = row.getSize();
      }

      checkRow( row );
      int currentCellNum = 0;
      final StringBuilder sBuf = new StringBuilder();

      // Row numbers may skip ahead; missing lines are filled with empty rows so the row lands on
      // its own line number.
      writeBlankLine( row.getNum() );

      for ( Cell cell : row )
      {
         if ( cell.getNum() < currentCellNum )
         {
            throw new IllegalArgumentException( "CSVWriter#addRow cells must be ordered " );
         }

         // Cells may be sparse; missing cell numbers between the previous cell and this one are
         // written as empty fields.
         sBuf.append( padding( currentCellNum, cell.getNum() ) );
         sBuf.append( formatValue( cell.getValue() ) ).append( this.separator );
         currentCellNum = cell.getNum() + 1;
      }

      // Pads up to the row size; for size 4 with only cell 1 set this writes ",x,," in total.
      sBuf.append( padding( currentCellNum, this.size ) );

      try
      {
         outw.write(
                     ( this.currentLine == 1 ? "" : this.lineSeparator )
                              + sBuf.substring( 0, sBuf.length() - 1 ) );
         outw.flush();
         this.currentLine++;

      }
      catch ( IOException e )
      {
         throw new WriterException( "Write Error at line :" + row.toString(), e );
      }
   }

   @Override
   public void close()
   {
      if ( outw != null )
      {
         try
         {
            outw.close();
         }
         catch ( IOException e )
         {
            LOGGER.info( "Error on closing CSVWriter", e );
         }
      }
      if ( outFile != null )
      {
         try
         {
            outFile.close();
         }
         catch ( IOException e )
         {
            LOGGER.info( "Error on closing CSVWriter fileOutputStream", e );
         }
      }
   }

   /**
    * Format a value field using settings
    * 
    * @param value The value
    * @return the formated value
    */
   private String formatValue(final String value)
   {
      String retour = value;
      if ( value == null )
      {
         retour = this.forceDelimiter ? this.ddelimiter : "";
      }
      else
      {
         // A value is quoted when forced or when it contains the delimiter, the separator, the
         // whole line separator sequence or a CR or LF, which the reader takes as a line end.
         if ( this.forceDelimiter ||
              value.indexOf( this.delimiter ) != -1 ||
              value.indexOf( this.separator ) != -1 ||
              value.indexOf( this.lineSeparator ) != -1 ||
              value.indexOf( '\r' ) != -1 ||
              value.indexOf( '\n' ) != -1 )
         {
            retour =
                     this.delimiter + value.replace( String.valueOf( this.delimiter ), this.ddelimiter )
                              + this.delimiter;
         }
      }
      return retour;
   }

   /**
    * Write empty lines for the missing line numbers before the indicated one
    * 
    * @param num the indicated lineNum
    */
   private void writeBlankLine(final int num)
   {
      final StringBuffer sBuf = new StringBuffer();

      // One line per missing number from currentLine up to num-1; each has size-1 padded fields
      // plus a last empty field, so size fields in all.
      for ( int i = this.currentLine; i < num; i++ )
      {
         sBuf.append( this.lineSeparator );
         sBuf.append( padding( 0, this.size - 1 ) );
         sBuf.append( formatValue( null ) );

      }

      if ( sBuf.length() != 0 )
      {
         try
         {
            // At the start of the output the leading line separator is removed so the file does
            // not begin with a blank separator.
            outw.write( ( this.currentLine == 1 ? sBuf.substring( this.lineSeparator.length() ) : sBuf.toString() ) );
            outw.flush();
            this.currentLine = num;
         }
         catch ( IOException e )
         {
            throw new WriterException( "Blank line Write Error :", e );
         }
      }
   }

   /**
    * Build empty cells, each followed by a separator, from begin to end index
    * 
    * @param begin The begin index
    * @param end the end index
    * @return A StringBuilder
    */
   private StringBuilder padding(final int begin, final int end)
   {
      final StringBuilder sBuf = new StringBuilder();
      for ( int num = begin; num < end; num++ )
      {
         sBuf.append( formatValue( null ) ).append( this.separator );
      }
      return sBuf;
   }

   /**
    * Check if a row respect some rules
    * 
    * @param row the Row to check
    */
   private void checkRow(final Row row)
   {
      if ( this.size != row.getSize() )
      {
         throw new WriterException( "Row size[" + row.getSize() + "] differs from the expected size :" + this.size );
      }
      // Rows must not go back: a row number below the next line to write cannot be placed.
      if ( row.getNum() < this.currentLine )
      {
         throw new WriterException( "Row num[" + row.getNum() + "] but " + this.currentLine + " was expected or superior" );
      }
   }

   /**
    * @return Returns the withHeaders.
    */
   @Override
   public boolean isWithHeaders()
   {
      return withHeaders;
   }

}
