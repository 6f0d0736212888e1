/*
 * Feeds broken XML configurations to the bean reader and writer constructors and expects each one
 * to be rejected with a LoadException, often checking its message. Two further cases check that a
 * value which cannot be parsed fails on next, and that headers cannot follow data.
 */
package olg.csv.bean;

import static olg.csv.bean.BeanReaderTest.config;
import static olg.csv.bean.BeanReaderTest.csv;
import static olg.csv.bean.BeanWriterTest.person;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import olg.csv.base.WriterException;
import olg.csv.base.csv.CSVSettings;
import olg.csv.base.csv.CSVWriter;
import olg.csv.bean.loader.LoadException;
import olg.csv.bean.parser.ParseException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RefusalTest {

	/**
	 * Class attribute and closing bracket of a root tag, appended after each root element name.
	 */
	private static final String PERSON = " class=\"olg.csv.bean.Person\">";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call writes to a new temporary file, which the rule removes after the test.
	 */
	private File file(String xml) throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		return file;
	}

	/**
	 * Returns the LoadException message, with a null message turned into the text null. If
	 * construction succeeds, fail raises an AssertionError that is not caught here, so the final
	 * return is never reached.
	 */
	private String readerRefuses(String xml) throws Exception {
		try {
			new BeanReader<Person>(file(xml), csv("a\nb"));
			fail(xml);
		} catch (LoadException e) {
			return String.valueOf(e.getMessage());
		}
		return null;
	}

	private String writerRefuses(String xml) throws Exception {
		try {
			new BeanWriter<Person>(file(xml), BeanWriterTest.csv(new ByteArrayOutputStream()));
			fail(xml);
		} catch (LoadException e) {
			return String.valueOf(e.getMessage());
		}
		return null;
	}

	@Test
	public void configurationOutsideTheSchemaIsRefused() throws Exception {
		// In order: an unknown element inside a property, an unknown root element, a column rank
		// of a given to the writer, and a reader root given to the writer.
		readerRefuses("<bean-reader" + PERSON + "<property name=\"name\"><oops/></property></bean-reader>");
		readerRefuses("<bean-other" + PERSON + "</bean-other>");
		writerRefuses("<bean-writer" + PERSON + "<column rang=\"a\"><properties><property name=\"name\"/></properties>"
				+ "</column></bean-writer>");
		writerRefuses("<bean-reader" + PERSON + "<property name=\"name\"><getter><column rang=\"A\"/></getter></property>"
				+ "</bean-reader>");
	}

	@Test
	public void unknownClassPropertyOrLocaleIsRefused() throws Exception {
		// A bean class that cannot be loaded, an unknown bean property, and an unknown property on
		// a custom parser class each stop the load.
		readerRefuses("<bean-reader class=\"olg.csv.bean.Nobody\"><property name=\"name\"><getter><column rang=\"A\"/>"
				+ "</getter></property></bean-reader>");
		readerRefuses("<bean-reader" + PERSON + "<property name=\"nope\"><getter><column rang=\"A\"/></getter></property>"
				+ "</bean-reader>");
		readerRefuses("<bean-reader" + PERSON + "<property name=\"name\"><getter><column rang=\"A\"/></getter><parser>"
				+ "<custom class=\"olg.csv.bean.Customs$TimesParser\"><property name=\"nope\"><value>1</value></property>"
				+ "</custom></parser></property></bean-reader>");
		assertTrue(writerRefuses("<bean-writer" + PERSON + "<column rang=\"A\"><properties><property name=\"nope\"/>"
				+ "</properties></column></bean-writer>").startsWith("Unrecognized property nope"));
		assertEquals("Locale based on expression[zz_ZZ] is not available ", readerRefuses("<bean-reader" + PERSON
				+ "<property name=\"name\"><getter><column rang=\"A\"/><filter><lower locale=\"zz_ZZ\"/></filter></getter>"
				+ "</property></bean-reader>"));
	}

	@Test
	public void rowConfigurationNeedsEveryRankAndEachPropertyOnce() throws Exception {
		// Ranks 0 and 2 leave a gap at 1, and a lone rank 1 lacks rank 0. The reader and the
		// writer word the duplicate-property error differently.
		assertEquals("A column is missing after column at rank 0", writerRefuses("<bean-row" + PERSON
				+ "<property name=\"name\"><column rang=\"0\"/></property>"
				+ "<property name=\"age\"><column rang=\"2\"/></property></bean-row>"));
		assertEquals("The first column is missing at rank 0", writerRefuses("<bean-row" + PERSON
				+ "<property name=\"name\"><column rang=\"1\"/></property></bean-row>"));
		String twice = "<bean-row" + PERSON + "<property name=\"name\"><column rang=\"0\"/></property>"
				+ "<property name=\"name\"><column rang=\"1\"/></property></bean-row>";
		assertTrue(readerRefuses(twice).startsWith("A property must be mapped only once"));
		assertTrue(writerRefuses(twice).startsWith("the property name is still mapped"));
	}

	@Test
	public void valueThatCannotBeParsedIsRefusedAtNext() throws Exception {
		BeanReader<Person> reader = new BeanReader<Person>(config("person-row.xml"),
				csv("h,h,h,h,h,h\nann,old,2020-03-04,Paris,75001,RED\nbob,1,2020-03-04,Paris,75001,GREEN"));
		// Both data rows hold a value that the configured parsers cannot convert. A second
		// failure, on the second row, shows that the first failed row was not retried.
		for (int i = 0; i < 2; i++) {
			try {
				reader.next();
				fail();
			} catch (ParseException e) {
				// the row is consumed all the same
			}
		}
	}

	@Test(expected = WriterException.class)
	public void headersAfterDataAreRefused() throws Exception {
		// A bean is written first, so the later header call comes too late and must throw.
		BeanWriter<Person> writer = new BeanWriter<Person>(config("person-row.xml"),
				new CSVWriter(new ByteArrayOutputStream(), new CSVSettings()));
		writer.write(person("Ann", "Paris", "75001"));
		writer.writeHeaders();
	}
}
