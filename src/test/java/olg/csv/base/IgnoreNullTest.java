/*
 * Tests the wrappers that drop empty rows: IgnoreNullReader over a CSV reader and IgnoreNullWriter
 * over a CSV writer. The reader keeps each row's source number and throws a bad row's error once,
 * then goes on reading. The writer writes only rows that hold a value, one line after another.
 */
package olg.csv.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import olg.csv.base.csv.CSVReader;
import olg.csv.base.csv.CSVSettings;
import olg.csv.base.csv.CSVWriter;

import org.junit.Test;

public class IgnoreNullTest {

	private static IReader csv(String text) throws IOException {
		return new CSVReader(new ByteArrayInputStream(text.getBytes("UTF-8")), new CSVSettings().setCharsetName("UTF-8"));
	}

	@Test
	public void readerSkipsEmptyRows() throws IOException {
		// Rows 2, 3 and 5 hold only empty fields and are skipped, while the returned rows keep
		// their numbers 1 and 4.
		IgnoreNullReader reader = new IgnoreNullReader(csv("a,b\n,\n,\nc,d\n,"));
		assertEquals("{num:1,size:2,cells:[(0:a), (1:b)]}", reader.next().toString());
		assertEquals("{num:4,size:2,cells:[(0:c), (1:d)]}", reader.next().toString());
		assertFalse(reader.hasNext());
		reader.close();
	}

	@Test
	public void readerGivesTheRowBeforeAnErrorFirst() throws IOException {
		IgnoreNullReader reader = new IgnoreNullReader(csv("a,b\nc,d\ne\nf,g"));
		reader.next();
		assertEquals("{num:2,size:2,cells:[(0:c), (1:d)]}", reader.next().toString());
		try {
			reader.next();
			fail();
		} catch (ReaderException e) {
			assertEquals("Row[3] size[1] differs from the expected size :2", e.getMessage());
		}
		// the error is thrown once, then reading goes on
		assertEquals("{num:4,size:2,cells:[(0:f), (1:g)]}", reader.next().toString());
		assertFalse(reader.hasNext());
	}

	@Test
	public void writerDropsEmptyRowsAndRenumbers() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IgnoreNullWriter writer = new IgnoreNullWriter(new CSVWriter(out, new CSVSettings().setLineSeparator("\n")
				.setCharsetName("UTF-8")));
		// Row 2, the all-null line and the null row carry no value and are dropped. Row 7 is then
		// written as the third line with no blank lines before it, so output rows are numbered by
		// what was written.
		writer.addRow(new Row(1, Arrays.asList(new Cell(0, "a")), 2));
		writer.addRow(new Row(2, Arrays.asList(new Cell(0, null)), 2));
		writer.addLine(new String[] {null, null});
		writer.addRow(null);
		writer.addLine(new String[] {null, "b"});
		writer.addRow(new Row(7, Arrays.asList(new Cell(1, "c")), 2));
		writer.close();
		assertEquals("a,\n,b\n,c", out.toString("UTF-8"));
	}
}
