package olg.csv.base.csv;

import java.nio.charset.Charset;

/**
 * Mutable settings shared by CSVReader and CSVWriter; each setter returns this so calls can be
 * chained.
 */
public class CSVSettings
{

   public static final char DEFAULT_DELIMITER                    = '\"';

   public static final char DEFAULT_SEPARATOR                    = ',';

   /**
    * Evaluated once at class load, so later changes to the platform default charset are not seen.
    */
   public static final String DEFAULT_CHARSETNAME                = Charset.defaultCharset().name();

   /**
    * The writer rejects a null or empty line separator, so a JVM without this property makes
    * default settings unusable for writing.
    */
   public static final String DEFAULT_LINESEPARATOR              = System.getProperty( "line.separator" );

   /**
    * Predefined line separators for setLineSeparator; the reader accepts CR, LF and CRLF
    * regardless of this setting.
    */
   public static final String MAC_LINESEPARATOR                  = "\r";

   public static final String LINUX_LINESEPARATOR                = "\n";

   public static final String WINDOWS_LINESEPARATOR              = "\r\n";

   public static final boolean DEFAULT_FORCEDELIMITER            = false;

   public static final boolean DEFAULT_WITHHEADERS               = false;

   public static final boolean DEFAULT_SKIPEMPTYCELL             = false;

   private char delimiter                                        = DEFAULT_DELIMITER;

   private char separator                                        = DEFAULT_SEPARATOR;

   private String charsetName                                    = DEFAULT_CHARSETNAME;

   /**
    * Used only by CSVWriter: when true every value, including null, is written between delimiters.
    */
   private boolean forceDelimiter                                = DEFAULT_FORCEDELIMITER;

   private boolean withHeaders                                   = DEFAULT_WITHHEADERS;

   /**
    * Used only by CSVReader: empty fields are omitted from a row's cells but still count toward
    * its size.
    */
   private boolean skipEmptyCell                                 = DEFAULT_SKIPEMPTYCELL;

   private String lineSeparator                                  = DEFAULT_LINESEPARATOR;

   /**
    * Delimiter, default is <b>"</b>
    * 
    * @return the delimiter
    */
   public char getDelimiter()
   {
      return delimiter;
   }

   /**
    * Default is <b>"</b>
    * 
    * @param delimiter the delimiter to set
    * @return this settings
    */
   public CSVSettings setDelimiter(char delimiter)
   {
      this.delimiter = delimiter;
      return this;
   }

   /**
    * Separator, default is <b>,</b>
    * 
    * @return the separator
    */
   public char getSeparator()
   {
      return separator;
   }

   /**
    * Default is <b>,</b>
    * 
    * @param separator the separator to set
    * @return this settings
    */
   public CSVSettings setSeparator(char separator)
   {
      this.separator = separator;
      return this;
   }

   /**
    * Charset Name, default is the platform default charset
    * 
    * @return the charsetName
    */
   public String getCharsetName()
   {
      return charsetName;
   }

   /**
    * Default is the platform default charset
    * 
    * @param charsetName the charsetName to set
    * @return this settings
    */
   public CSVSettings setCharsetName(String charsetName)
   {
      this.charsetName = charsetName;
      return this;
   }

   /**
    * Flag indicating if fields are protected by default, default is <b>false</b>
    * 
    * @return the forceDelimiter
    */
   public boolean isForceDelimiter()
   {
      return forceDelimiter;
   }

   /**
    * Default is <b>false</b>
    * 
    * @param forceDelimiter the flag to set
    * @return this settings
    */
   public CSVSettings setForceDelimiter(boolean forceDelimiter)
   {
      this.forceDelimiter = forceDelimiter;
      return this;
   }

   /**
    * Flag indicating that headers existed, default is <b>false</b>
    * 
    * @return the withHeaders
    */
   public boolean isWithHeaders()
   {
      return withHeaders;
   }

   /**
    * Default is <b>false</b>
    * 
    * @param withHeaders the withHeaders to set
    * @return this settings
    */
   public CSVSettings setWithHeaders(boolean withHeaders)
   {
      this.withHeaders = withHeaders;
      return this;
   }

   /**
    * Flag indicating to skip empty cells, default is <b>false</b>
    * 
    * @return the skipEmptyCell
    */
   public boolean isSkipEmptyCell()
   {
      return skipEmptyCell;
   }

   /**
    * Default is <b>false</b>
    * 
    * @param skipEmptyCell the skipEmptyCell to set
    * @return this settings
    */
   public CSVSettings setSkipEmptyCell(boolean skipEmptyCell)
   {
      this.skipEmptyCell = skipEmptyCell;
      return this;
   }

   /**
    * @return the lineSeparator
    */
   public String getLineSeparator()
   {
      return lineSeparator;
   }

   /**
    * @param lineSeparator the lineSeparator to set
    * @return this settings
    */
   public CSVSettings setLineSeparator(String lineSeparator)
   {
      this.lineSeparator = lineSeparator;
      return this;
   }

   public CSVSettings()
   {
      super();
   }

   /**
    * Other settings keep their defaults, including the platform charset and line separator.
    */
   public CSVSettings(final char delimiter, final char separator)
   {
      super();
      this.delimiter = delimiter;
      this.separator = separator;
   }

   public CSVSettings(final char delimiter, final char separator, final boolean withHeaders)
   {
      super();
      this.delimiter = delimiter;
      this.separator = separator;
      this.withHeaders = withHeaders;
   }

}
