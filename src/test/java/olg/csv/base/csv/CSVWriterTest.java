/*
 * Tests CSVWriter on streams and files. It covers quoting of values that hold the separator, a
 * quote or a line break, forced quoting, gaps between row numbers, and the size and order checks.
 */
package olg.csv.base.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import olg.csv.base.Cell;
import olg.csv.base.Row;
import olg.csv.base.WriterException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVWriterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesLinesAndSparseRows() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CSVWriter writer = new CSVWriter(out, new CSVSettings().setSeparator(';').setLineSeparator("\r\n")
				.setCharsetName("UTF-8"));
		writer.addLine(new String[] {"a", "b;c", "d\"e"});
		// row 2 is skipped, and only cell 1 of row 3 is given
		writer.addRow(new Row(3, Arrays.asList(new Cell(1, "x\r\ny")), 3));
		writer.close();
		// b;c is quoted for its separator and d"e doubles its quote. Skipped row 2 becomes ;; and
		// row 3 writes cells 0 and 2 as empty. No line separator follows the last line.
		assertEquals("a;\"b;c\";\"d\"\"e\"\r\n;;\r\n;\"x\r\ny\";", out.toString("UTF-8"));
	}

	@Test
	public void forcedDelimiterIntoFile() throws IOException {
		File file = tmp.newFile("out.csv");
		CSVWriter writer = new CSVWriter(file, new CSVSettings('\'', ',').setForceDelimiter(true)
				.setLineSeparator("\n").setCharsetName("UTF-8"));
		// With forced delimiting every value is quoted: a null is written as two quotes and the
		// quote inside a'b is doubled.
		writer.addLine(new String[] {"a'b", null});
		writer.addLine(new String[] {"c", "d"});
		writer.close();
		assertEquals("'a''b',''\n'c','d'", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void rowOfAnotherSizeOrGoingBackIsRefused() {
		CSVWriter writer = new CSVWriter(new ByteArrayOutputStream(), new CSVSettings());
		// This row fixes the size at 2 and the last number at 2. A one-value line and a row of
		// size 3 are refused. The failed writes do not advance the number, so row 2 is refused
		// because 3 is expected.
		writer.addRow(new Row(2, Arrays.asList(new Cell(0, "a")), 2));
		try {
			writer.addLine(new String[] {"a"});
			fail();
		} catch (WriterException e) {
			assertEquals("Values size[1] differs from the expected size :2", e.getMessage());
		}
		try {
			writer.addRow(new Row(4, null, 3));
			fail();
		} catch (WriterException e) {
			assertEquals("Row size[3] differs from the expected size :2", e.getMessage());
		}
		try {
			writer.addRow(new Row(2, null, 2));
			fail();
		} catch (WriterException e) {
			assertEquals("Row num[2] but 3 was expected or superior", e.getMessage());
		}
	}
}
