/*
 * Tests ODSWriter and ODSReader on .ods files and streams. writeData builds a sheet named data
 * with a skipped row and a null cell. The read tests pick sheets by name or index and a window of
 * rows and columns. The write tests add a sheet to an existing file or write over one, with and
 * without emptying. Errors come as IOException from the reader's constructor and as
 * WriterException from the writer's close.
 */
package olg.csv.base.ods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import olg.csv.base.Cell;
import olg.csv.base.Row;
import olg.csv.base.WriterException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ODSTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Appends each row's text and a space until hasNext is false, then closes the reader, so each
	 * call needs a fresh reader.
	 */
	private static String readAll(ODSReader reader) {
		StringBuilder sb = new StringBuilder();
		while (reader.hasNext()) {
			sb.append(reader.next()).append(' ');
		}
		reader.close();
		return sb.toString();
	}

	private File writeData() throws IOException {
		File file = new File(tmp.getRoot(), "out.ods");
		ODSWriter writer = new ODSWriter(file, new ODSSettings("data"));
		writer.addLine(new String[] {"h1", "h2", "h3"});
		// The null value, the skipped row 3 and the cells not given in row 4 all read back as null
		// cells.
		writer.addLine(new String[] {"a", "l1\nl2", null});
		writer.addRow(new Row(4, Arrays.asList(new Cell(2, "f")), 3));
		writer.close();
		return file;
	}

	@Test
	public void readsSheetByNameOrIndexWithinBounds() throws IOException {
		File file = writeData();
		assertEquals("{num:1,size:3,cells:[(0:h1), (1:h2), (2:h3)]} "
				+ "{num:2,size:3,cells:[(0:a), (1:l1\nl2), (2:null)]} "
				+ "{num:3,size:3,cells:[(0:null), (1:null), (2:null)]} "
				+ "{num:4,size:3,cells:[(0:null), (1:null), (2:f)]} ",
				readAll(new ODSReader(file, new ODSSettings("data"))));
		assertEquals("{num:2,size:2,cells:[(0:l1\nl2), (1:null)]} {num:3,size:2,cells:[(0:null), (1:null)]} ",
				readAll(new ODSReader(file, new ODSSettings(0, 2, 3, "B", "C", false))));
		try {
			// A missing sheet name makes the constructor throw an IOException whose cause names
			// the sheet.
			new ODSReader(file, new ODSSettings("nothing"));
			fail();
		} catch (IOException e) {
			assertEquals("Error on SpreadsheetDocument instanciation : no sheet[nothing]", e.getCause().getMessage());
		}
		try {
			new ODSReader(file, new ODSSettings(1, true));
			fail();
		} catch (IOException e) {
			// no sheet at index 1
		}
	}

	@Test
	public void rowsAreAsWideAsTheColumnWindow() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ODSWriter writer = new ODSWriter(out, new ODSSettings("s"));
		writer.addLine(new String[] {"a", "b", "c"});
		writer.addLine(new String[] {"d", "e", "f"});
		writer.close();
		// Each entry gives the first column, the last column and the expected first row. A null
		// end stops at the last used column, while an end past the data pads the row with null
		// cells up to the window's width.
		String[][] windows = {{"B", "C", "{num:1,size:2,cells:[(0:b), (1:c)]}"},
				{"B", null, "{num:1,size:2,cells:[(0:b), (1:c)]}"},
				{"A", "E", "{num:1,size:5,cells:[(0:a), (1:b), (2:c), (3:null), (4:null)]}"},
				{"C", "E", "{num:1,size:3,cells:[(0:c), (1:null), (2:null)]}"}};
		for (String[] window : windows) {
			ODSReader reader = new ODSReader(new ByteArrayInputStream(out.toByteArray()),
					new ODSSettings(0, null, null, window[0], window[1], false));
			assertEquals(window[2], reader.next().toString());
			reader.close();
		}
	}

	@Test
	public void addsSheetToExistingFile() throws IOException {
		File file = writeData();
		ODSWriter writer = new ODSWriter(file, new ODSSettings("other"));
		writer.addLine(new String[] {"x"});
		writer.close();
		// The new sheet goes after data at index 1, and data keeps its four rows.
		assertEquals("{num:1,size:1,cells:[(0:x)]} ", readAll(new ODSReader(file, new ODSSettings(1, false))));
		assertEquals(4, readAll(new ODSReader(file, new ODSSettings("data"))).split("num:").length - 1);
	}

	@Test
	public void writesOverSheet() throws IOException {
		File file = writeData();
		ODSWriter writer = new ODSWriter(file, new ODSSettings("data"));
		writer.addLine(new String[] {"x", "y", "z"});
		writer.addRow(new Row(3, Arrays.asList(new Cell(1, "k")), 3));
		writer.close();
		// the skipped row 2 and the cells around k are emptied, row 4 is left as it was
		assertEquals("{num:1,size:3,cells:[(0:x), (1:y), (2:z)]} "
				+ "{num:2,size:3,cells:[(0:null), (1:null), (2:null)]} "
				+ "{num:3,size:3,cells:[(0:null), (1:k), (2:null)]} "
				+ "{num:4,size:3,cells:[(0:null), (1:null), (2:f)]} ",
				readAll(new ODSReader(file, new ODSSettings("data"))));

		// With emptying off, row 4 keeps its cell 2 and only cell 0 is set; reading from row 4
		// shows both values.
		writer = new ODSWriter(file, new ODSSettings("data").setEmptyingRow(false).setEmptyingCell(false));
		writer.addRow(new Row(4, Arrays.asList(new Cell(0, "m")), 3));
		writer.close();
		assertEquals("{num:4,size:3,cells:[(0:m), (1:null), (2:f)]} ",
				readAll(new ODSReader(file, new ODSSettings(0, 4, null, null, null, true))));
	}

	@Test
	public void writesAndReadsStreams() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ODSWriter writer = new ODSWriter(out, new ODSSettings("s"));
		// The CRLF inside the value is read back as a single LF.
		writer.addLine(new String[] {"a\r\nb", "c"});
		writer.close();
		assertEquals("{num:1,size:2,cells:[(0:a\nb), (1:c)]} ",
				readAll(new ODSReader(new ByteArrayInputStream(out.toByteArray()), new ODSSettings())));
	}

	@Test
	public void saveFailureOnCloseIsReported() throws IOException {
		// the folder of the output file does not exist
		ODSWriter writer = new ODSWriter(new File(tmp.getRoot(), "missing/out.ods"), new ODSSettings("s"));
		writer.addLine(new String[] {"a"});
		try {
			// Saving happens at close, so the missing folder fails only there, as a
			// WriterException.
			writer.close();
			fail();
		} catch (WriterException e) {
			// expected
		}
	}
}
