/*
 * Tests CSVReader on files and streams, covering custom quote and separator characters, charsets,
 * and quoted fields holding separators, doubled quotes and line breaks. Rows may end with CRLF, CR
 * or LF. It also checks that rows are numbered from 1 and that the first row fixes the expected
 * size. Text written by CSVWriter must read back unchanged, and read errors, unclosed quotes and
 * stray characters after a closing quote must raise ReaderException.
 */
package olg.csv.base.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import olg.csv.base.ReaderException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static CSVReader reader(String text) throws IOException {
		return new CSVReader(new ByteArrayInputStream(text.getBytes("UTF-8")), new CSVSettings().setCharsetName("UTF-8"));
	}

	@Test
	public void readsFileWithSettings() throws IOException {
		File file = tmp.newFile("in.csv");
		// Rows end with CRLF, CR and LF in turn. The second row's quoted field holds a separator,
		// doubled quotes read as one, and a CRLF kept inside the value.
		Files.write(file.toPath(), "h1;h2;h3\r\n\u00e9;\"b;\"\"q\"\"\r\nz\";c\r1;;3\n4;5;6".getBytes("ISO-8859-1"));
		CSVReader reader = new CSVReader(file, new CSVSettings('"', ';', true).setCharsetName("ISO-8859-1")
				.setSkipEmptyCell(true));
		assertTrue(reader.isWithHeaders());
		assertEquals("{num:1,size:3,cells:[(0:h1), (1:h2), (2:h3)]}", reader.next().toString());
		assertEquals("{num:2,size:3,cells:[(0:\u00e9), (1:b;\"q\"\r\nz), (2:c)]}", reader.next().toString());
		// the empty cell is skipped but still counts in the size
		assertEquals("{num:3,size:3,cells:[(0:1), (2:3)]}", reader.next().toString());
		assertEquals("{num:4,size:3,cells:[(0:4), (1:5), (2:6)]}", reader.next().toString());
		assertFalse(reader.hasNext());
		reader.close();
	}

	@Test
	public void emptyFieldsAreNullCells() throws IOException {
		CSVReader reader = reader("a,,\"\"");
		// An unquoted empty field and a quoted empty field both read as a null cell.
		assertEquals("{num:1,size:3,cells:[(0:a), (1:null), (2:null)]}", reader.next().toString());
		assertFalse(reader.hasNext());
	}

	@Test
	public void readsBackWhatTheWriterWrote() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CSVWriter writer = new CSVWriter(out, new CSVSettings().setCharsetName("UTF-8"));
		writer.addLine(new String[] {"a", "b"});
		writer.addLine(new String[] {"x", null});
		writer.close();
		// the last line ends with an empty field and no line separator
		CSVReader reader = reader(out.toString("UTF-8"));
		reader.next();
		assertEquals("{num:2,size:2,cells:[(0:x), (1:null)]}", reader.next().toString());
		assertFalse(reader.hasNext());
	}

	@Test
	public void readsBackBreaksAndRegexDelimiters() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The quote '|' and the separator '.' are also special characters in regular expressions;
		// values holding them and line breaks must read back as written.
		CSVSettings settings = new CSVSettings('|', '.').setLineSeparator("\r\n").setCharsetName("UTF-8");
		CSVWriter writer = new CSVWriter(out, settings);
		writer.addLine(new String[] {"a|b.c", "d\ne", "f\rg"});
		writer.close();
		CSVReader reader = new CSVReader(new ByteArrayInputStream(out.toByteArray()), settings);
		assertEquals("{num:1,size:3,cells:[(0:a|b.c), (1:d\ne), (2:f\rg)]}", reader.next().toString());
		assertFalse(reader.hasNext());
	}

	@Test
	public void readErrorIsReported() throws IOException {
		// The first block read gives a and a line break, and the second throws. The failure
		// surfaces from hasNext as a ReaderException whose cause is the IOException.
		CSVReader reader = new CSVReader(new InputStream() {
			private int calls;

			@Override
			public int read() {
				return -1;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				switch (calls++) {
				case 0:
					b[off] = 'a';
					b[off + 1] = '\n';
					return 2;
				case 1:
					throw new IOException("broken");
				default:
					return -1;
				}
			}
		}, new CSVSettings().setCharsetName("UTF-8"));
		assertEquals("a", reader.next().getCell(0).getValue());
		try {
			reader.hasNext();
			fail();
		} catch (ReaderException e) {
			assertEquals("broken", e.getCause().getMessage());
		}
	}

	@Test
	public void quotedFieldOpeningAtTheEndOfTheFirstBuffer() throws IOException {
		StringBuilder line = new StringBuilder();
		// The 510 characters plus a comma put the opening quote at character 512, so the quoted
		// field begins at the end of the first buffer and ends in the next.
		for (int i = 0; i < 510; i++) {
			line.append('a');
		}
		CSVReader reader = reader(line + ",\"x,y\"\nb,c");
		assertEquals("x,y", reader.next().getCell(1).getValue());
		assertEquals("{num:2,size:2,cells:[(0:b), (1:c)]}", reader.next().toString());
	}

	@Test
	public void rowOfAnotherSizeIsRefused() throws IOException {
		// The first row has two cells, so the one-cell second row is refused with its size in the
		// message.
		CSVReader reader = reader("a,b\nc");
		reader.next();
		try {
			reader.next();
			fail();
		} catch (ReaderException e) {
			assertTrue(e.getMessage().contains("size[1]"));
		}
	}

	@Test
	public void unclosedQuoteIsRefused() throws IOException {
		// Each text ends inside a quoted field: after some text, after a line break and a further
		// row, or right after the opening quote.
		for (String text : new String[] {"a,\"bc", "a,\"bc\nd,e", "a,\""}) {
			CSVReader reader = reader(text);
			try {
				reader.next();
				fail(text);
			} catch (ReaderException e) {
				// expected
			}
		}
	}

	@Test
	public void characterAfterClosingQuoteIsRefused() throws IOException {
		try {
			reader("\"a\"b,c").next();
			fail();
		} catch (ReaderException e) {
			assertTrue(e.getMessage().contains("found : b"));
		}
	}
}
