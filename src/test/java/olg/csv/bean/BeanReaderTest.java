/*
 * Tests BeanReader with two XML configurations from the test resources, a reader configuration and
 * a row configuration, over CSV text whose first line holds headers.
 */
package olg.csv.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;

import olg.csv.base.IReader;
import olg.csv.base.csv.CSVReader;
import olg.csv.base.csv.CSVSettings;

import org.junit.Test;

public class BeanReaderTest {

	/**
	 * Loads a configuration file found next to this class on the classpath; BeanWriterTest uses it
	 * too.
	 */
	static File config(String name) throws URISyntaxException {
		return new File(BeanReaderTest.class.getResource(name).toURI());
	}

	static IReader csv(String text) throws IOException {
		return new CSVReader(new ByteArrayInputStream(text.getBytes("UTF-8")), new CSVSettings('"', ',', true)
				.setCharsetName("UTF-8"));
	}

	@Test
	public void readsBeansWithReaderConfiguration() throws Exception {
		BeanReader<Person> reader = new BeanReader<Person>(config("person-reader.xml"), csv(
				"name,age,birth,since,zip,city,color,score,initial\n"
				+ " ann marie ,42,01/02/1980,2020-03-04,75001,st denis,red,7, a \n"
				+ ",,01/02/1990,2021-01-01,,Lyon,BLUE,1,"));
		// The expected values show the configured filters, parsers and defaults at work. The name
		// is trimmed and its first letter upper-cased, the zip is decorated and st becomes Saint.
		// The score 7 becomes 70 and the code is built as 42!.
		Person ann = reader.next();
		assertEquals("Ann marie", ann.getName());
		assertEquals(42, ann.getAge());
		assertEquals("1980-02-01", new SimpleDateFormat("yyyy-MM-dd").format(ann.getBirth()));
		assertEquals(java.sql.Date.valueOf("2020-03-04"), ann.getSince());
		assertEquals("[FR-75001]", ann.getAddress().getZip());
		assertEquals("Saint denis", ann.getAddress().getCity());
		assertEquals(Person.Color.RED, ann.getColor());
		assertEquals(70, ann.getScore());
		assertEquals("42!", ann.getCode());
		assertEquals(Character.valueOf('a'), ann.getInitial());

		// A row with empty name, age and zip gets the defaults nobody, 0 and a decorated 00000.
		Person empty = reader.next();
		assertEquals("nobody", empty.getName());
		assertEquals(0, empty.getAge());
		assertEquals("[FR-00000]", empty.getAddress().getZip());
		assertFalse(reader.hasNext());
		reader.close();
	}

	@Test
	public void readsBeansWithRowConfigurationSkippingEmptyRows() throws Exception {
		// The third argument true makes the reader skip the all-empty rows 2 and 4, so only ann is
		// returned, and her empty city becomes nowhere.
		BeanReader<Person> reader = new BeanReader<Person>(config("person-row.xml"), csv(
				"Name,age,since,city,zip,color\n,,,,,\nann,3,2020-03-04,,75001,BLUE\n,,,,,"), true);
		Person ann = reader.next();
		assertEquals("ann", ann.getName());
		assertEquals(3, ann.getAge());
		assertEquals(java.sql.Date.valueOf("2020-03-04"), ann.getSince());
		assertEquals("nowhere", ann.getAddress().getCity());
		assertEquals("75001", ann.getAddress().getZip());
		assertEquals(Person.Color.BLUE, ann.getColor());
		assertFalse(reader.hasNext());
	}
}
