package olg.csv.base.csv;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import olg.csv.base.ReaderException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Buffered character reader allowing lookahead and character search
 * 
 */
public class CharSearchReader implements Closeable
{

   private static final Logger LOGGER = LoggerFactory.getLogger( CharSearchReader.class );

   /*
    * Default buffer size
    */
   public static final int BUF_SIZE = 512;

   /*
    * Current sequent buffer size
    */
   private int currentBufSize = 0;

   /*
    * Decorated reader
    */
   private BufferedReader reader = null;

   /*
    * End of file indicator
    */
   private boolean eof = false;

   /*
    * Offset in the buffer
    */
   private int offset = 0;

   /*
    * Max buffer size
    */
   private int maxBufSize;

   /*
    * Current buffer
    */
   private final char[] cbuf;

   /*
    * Textual storage composition
    */
   private final StringBuilder store;

   /**
    * Constructor
    * 
    * @param reader the InputStream to read
    * @param charset the charset to read the stream
    * @throws IOException If the stream cannot be read
    */
   public CharSearchReader(InputStream reader, final String charset) throws IOException
   {
      this( reader, charset, BUF_SIZE );

   }

   protected CharSearchReader(InputStream reader, final String charset, int bufSize) throws IOException
   {
      this.maxBufSize = bufSize;
      // Closing this reader also closes the wrapped InputStream.
      this.reader = new BufferedReader( new InputStreamReader( reader, charset ) );
      this.cbuf = new char[this.maxBufSize];
      this.store = new StringBuilder( maxBufSize );
      loadBuf();
   }

   /**
    * Load the next buffer from the reader
    * 
    * @throws IOException If the stream cannot be read
    */
   private void loadBuf() throws IOException
   {
      currentBufSize = reader.read( cbuf );
      offset = 0;
      if ( currentBufSize == -1 )
      {
         eof = true;
         currentBufSize = 0;
      }
   }

   /**
    * @return the eof
    */
   public boolean isEof()
   {
      return eof;
   }

   /**
    * Read and return character at index position
    * 
    * @param index character position
    * @return the matching character
    * @throws IOException If the stream cannot be read or the end of file is reached
    */
   public char charAt(int index) throws IOException
   {
      if ( index < 0 )
      {
         throw new IllegalArgumentException( "index out of range:" + index );
      }

      char car;
      // Logical index 0 is the first unread character; indexes below store.length() are in store,
      // the rest map into cbuf after offset.
      if ( store.length() > index )
      {
         car = store.charAt( index );
      }
      else
      {
         // Chars already in the buffer are moved into store until the index falls in the freshly
         // loaded buffer; at end of file this throws IOException.
         while ( index - store.length() >= currentBufSize - offset )
         {
            loadNextSequence();
         }
         car = cbuf[index - store.length() + offset];
      }

      return car;
   }

   /**
    * Check if a character exists
    * 
    * @param index the position to test
    * @return true id the position is inside the stream
    */
   public boolean exists(int index)
   {
      if ( index < 0 )
      {
         throw new IllegalArgumentException( "index out of range:" + index );
      }

      if ( store.length() > index )
      {
         return true;
      }
      else
      {
         boolean reached;
         // Like charAt but returns false at end of input instead of throwing; a read error is
         // thrown as a ReaderException.
         while ( !( reached = index - store.length() < currentBufSize - offset ) && !eof )
         {
            try
            {
               loadNextSequence();
            }
            catch ( IOException e )
            {
               throw new ReaderException( "Read Error on CharSearchReader.exists", e );
            }
         }
         return reached;
      }
   }

   /**
    * Find the next position of one of the tested char
    * 
    * @param args char list
    * @return the next position, -1 if not found
    * @throws IOException If the stream cannot be read
    */
   public int find(char... args) throws IOException
   {
      return findNextAtIndexFromBegin( 0, args );
   }

   /**
    * Find the next position of one of the tested char, starting at begin
    * 
    * @param begin the start position
    * @param args char list
    * @return the index position of the character, -1 if not found
    * @throws IOException If the stream cannot be read or begin is beyond the end of file
    */
   public int findNextAtIndex(int begin, char... args) throws IOException
   {
      // Called only for its check: it throws if begin is past the end of input before searching.
      charAt( begin );
      return findNextAtIndexFromBegin( begin, args );
   }

   /**
    * Find the first of the characters in the current buffer, starting at begin
    * 
    * @param begin index where to find
    * @param args character list
    * @return the index in the buffer, -1 if not found
    */
   private int findNextInBufAtIndex(int begin, char... args)
   {
      int index = -1;

      for ( int i = begin; i < currentBufSize; i++ )
      {
         for ( char arg : args )
         {
            if ( cbuf[i] == arg )
            {
               index = i;
               return index;
            }
         }
      }
      return index;
   }

   /**
    * Skip nb characters
    * 
    * @param nb number of characters to skip
    */
   public void skip(int nb)
   {
      if ( nb < 0 )
      {
         throw new IllegalArgumentException( "skip value is negative" );
      }
      // nb may reach the end of what is loaded but not beyond; for store 3 and 5 buffered chars,
      // up to 8 can be skipped.
      if ( nb > store.length() + currentBufSize - offset )
      {
         throw new IllegalArgumentException( "skip value is  out of range" );
      }
      if ( nb < store.length() )
      {
         store.delete( 0, nb );
      }
      else
      {
         // Everything in store is consumed, so the rest of nb is taken from the buffer by
         // advancing offset.
         offset = offset + ( nb - store.length() );
         store.delete( 0, store.length() );
      }
   }

   /**
    * Return the chain between begin and enb index
    * 
    * @param begin the begin index
    * @param end the end index
    */
   public String substring(int begin, int end)
   {
      if ( begin < 0 )
      {
         throw new IllegalArgumentException( "index out of range:" + begin );
      }
      if ( end < 0 )
      {
         throw new IllegalArgumentException( "index out of range:" + end );
      }
      if ( end > store.length() + currentBufSize - offset )
      {
         throw new IllegalArgumentException( "index out of range:" + end );
      }
      if ( begin > end )
      {
         throw new IllegalArgumentException( "index out of range:" + ( end - begin ) );
      }

      // end is exclusive, so end equal to store.length() falls through to the mixed branch, which
      // appends zero buffer chars.
      if ( begin < store.length() && end < store.length() )
      {
         return store.substring( begin, end );
      }
      if ( begin < store.length() )
      {
         return new StringBuilder( store.substring( begin ) ).append( cbuf, offset, end + offset
                                                                                    - store.length() ).toString();
      }
      // begin lies past the store, so the store's length is taken off to find it in the buffer
      return new String( cbuf, offset + begin - store.length(), end - begin );
   }

   /**
    * @return the size
    */
   public int getSize()
   {
      return store.length() + currentBufSize - offset;
   }

   /**
    * Find the next occurence of any of the chars, loading further buffers if needed
    * 
    * @param begin the start position
    * @param args list of character
    * @return the next first index of any chars, -1 if not found
    * @throws IOException If the stream cannot be read
    */
   private int findNextAtIndexFromBegin(int begin, char... args) throws IOException
   {
      int index = -1;

      if ( begin < store.length() )
      {
         for ( char arg : args )
         {
            int indexStore = store.indexOf( String.valueOf( arg ), begin );
            if ( indexStore != -1 )
            {
               index = index == -1 ? indexStore : Math.min( index, indexStore );
            }
         }
      }

      if ( index == -1 )
      {
         // Converts the logical start into a buffer position, never before offset; after each load
         // the scan restarts at 0 because previous chars are now in store.
         int beginBuf = Math.max( offset, begin - store.length() + offset );
         while ( ( index = findNextInBufAtIndex( beginBuf, args ) ) == -1 && !isEof() )
         {
            loadNextSequence();
            beginBuf = 0;
         }

         if ( index != -1 )
         {
            // Converts a buffer position back to a logical index, counting the store contents
            // before it.
            index += store.length() - offset;
         }
      }

      return index;
   }

   /**
    * Move the unread part of the buffer into the store, then load another buffer
    * 
    * @throws IOException If the stream cannot be read or the end of file is reached
    */
   private void loadNextSequence() throws IOException
   {
      // Unread buffer chars are kept in store before cbuf is overwritten, so lookahead indexes
      // stay valid across loads; they then count as read in cbuf, so a failed load cannot add them
      // twice.
      store.append( cbuf, offset, currentBufSize - offset );
      offset = currentBufSize;
      if ( eof )
      {
         throw new IOException( "End of file" );
      }
      loadBuf();
   }

   /**
    * Close the reader
    */
   public void close()
   {
      if ( reader != null )
      {
         try
         {
            reader.close();
         }
         catch ( IOException e )
         {
            LOGGER.info( "Error on closing StringReader inputStreamReader", e );
         }
      }
   }

}
