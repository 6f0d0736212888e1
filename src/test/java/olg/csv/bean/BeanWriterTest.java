/*
 * Tests BeanWriter over CSV and ODS writers. Beans built by person are written with a writer or a
 * row configuration and then read back. One test carries two beans from CSV to ODS and back to CSV
 * with the same row configuration and expects identical text. Another writes a configuration
 * inline to check how empty cells and null properties map to each other.
 */
package olg.csv.bean;

import static olg.csv.bean.BeanReaderTest.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import olg.csv.base.IWriter;
import olg.csv.base.csv.CSVReader;
import olg.csv.base.csv.CSVSettings;
import olg.csv.base.csv.CSVWriter;
import olg.csv.base.ods.ODSReader;
import olg.csv.base.ods.ODSSettings;
import olg.csv.base.ods.ODSWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BeanWriterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds a person with age 42, since 2020-03-04, colour RED and an address from the given city
	 * and zip; birth and score stay unset.
	 */
	static Person person(String name, String city, String zip) {
		Person person = new Person();
		person.setName(name);
		person.setAge(42);
		person.setSince(java.sql.Date.valueOf("2020-03-04"));
		person.setColor(Person.Color.RED);
		Address address = new Address();
		address.setCity(city);
		address.setZip(zip);
		person.setAddress(address);
		return person;
	}

	/**
	 * The third settings argument turns headers on, so the first line written holds the column
	 * headers.
	 */
	static IWriter csv(ByteArrayOutputStream out) {
		return new CSVWriter(out, new CSVSettings('"', ',', true).setLineSeparator("\n").setCharsetName("UTF-8"));
	}

	@Test
	public void writesBeansWithWriterConfiguration() throws Exception {
		Person ann = person("Ann", "Paris", "75001");
		ann.setBirth(new SimpleDateFormat("yyyy-MM-dd").parse("1980-02-01"));
		ann.setScore(7);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BeanWriter<Person> writer = new BeanWriter<Person>(config("person-writer.xml"), csv(out));
		writer.write(ann);
		writer.close();
		// The unnamed column A gets the header column_A. The fourth column has both an empty
		// header and an empty value between two commas.
		assertEquals("column_A,where,born,,score\nAnn (42),75001 PARIS,1980-02-01,,*7*", out.toString("UTF-8"));
	}

	@Test
	public void rowConfigurationTakesBeansThroughCsvAndOdsAndBack() throws Exception {
		File config = config("person-row.xml");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BeanWriter<Person> writer = new BeanWriter<Person>(config, csv(out));
		writer.write(person("Ann", "Paris", "75001"));
		writer.write(person("Bob", "Lyon", "69001"));
		writer.close();
		String text = out.toString("UTF-8");
		// With the row configuration the headers come first, then one line per bean in write
		// order.
		assertEquals("Name,age,since,city,zip,color\nAnn,42,2020-03-04,Paris,75001,RED\nBob,42,2020-03-04,Lyon,69001,RED",
				text);

		File ods = new File(tmp.getRoot(), "people.ods");
		BeanWriter<Person> odsWriter = new BeanWriter<Person>(config, new ODSWriter(ods, new ODSSettings("people")));
		BeanReader<Person> csvReader = new BeanReader<Person>(config, new CSVReader(new ByteArrayInputStream(
				out.toByteArray()), new CSVSettings('"', ',', true).setCharsetName("UTF-8")));
		while (csvReader.hasNext()) {
			odsWriter.write(csvReader.next());
		}
		odsWriter.close();

		BeanReader<Person> odsReader = new BeanReader<Person>(config, new ODSReader(ods, new ODSSettings("people")));
		ByteArrayOutputStream again = new ByteArrayOutputStream();
		BeanWriter<Person> csvWriter = new BeanWriter<Person>(config, csv(again));
		while (odsReader.hasNext()) {
			csvWriter.write(odsReader.next());
		}
		csvWriter.close();
		odsReader.close();
		// After going from CSV to beans, to ODS, to beans and back to CSV, the text matches the
		// first CSV exactly.
		assertEquals(text, again.toString("UTF-8"));
	}

	@Test
	public void skipsRowsOfEmptyBeans() throws Exception {
		File config = tmp.newFile("names.xml");
		Files.write(config.toPath(), ("<bean-writer class=\"olg.csv.bean.Person\"><column rang=\"A\">"
				+ "<properties><property name=\"name\"/></properties></column></bean-writer>").getBytes("UTF-8"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The third argument true drops beans whose cells are all empty, so the two empty Persons
		// leave no line and Ann follows the header.
		BeanWriter<Person> writer = new BeanWriter<Person>(config, csv(out), true);
		writer.write(new Person());
		writer.write(person("Ann", null, null));
		writer.write(new Person());
		writer.close();
		assertEquals("column_A\nAnn", out.toString("UTF-8"));
	}

	@Test
	public void emptyCellsGiveNullPropertiesAndNullPropertiesGiveEmptyCells() throws Exception {
		File config = tmp.newFile("empty.xml");
		Files.write(config.toPath(), ("<bean-row class=\"olg.csv.bean.Person\">"
				+ "<property name=\"name\"><column rang=\"0\" name=\"Name\"/></property>"
				+ "<property name=\"birth\"><column rang=\"1\"/><parser><date format=\"yyyy-MM-dd\"/></parser>"
				+ "<formatter><date format=\"yyyy-MM-dd\"/></formatter></property>"
				+ "<property name=\"letter\"><column rang=\"2\"/></property>"
				+ "<property name=\"count\"><column rang=\"3\"/></property></bean-row>").getBytes("UTF-8"));
		BeanReader<Person> reader = new BeanReader<Person>(config, BeanReaderTest.csv("Name,When,C,N\n,,,"));
		Person nobody = reader.next();
		reader.close();
		assertNull(nobody.getName());
		assertNull(nobody.getBirth());
		// An empty cell leaves the char property at its default \0, while the other three
		// properties stay null.
		assertEquals('\0', nobody.getLetter());
		assertNull(nobody.getCount());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BeanWriter<Person> writer = new BeanWriter<Person>(config, csv(out));
		nobody.setName("zed");
		writer.write(nobody);
		writer.close();
		// In a row configuration, columns without a name take the property name as header. The
		// null birth and count give empty fields, while the char \0 is written as it is.
		assertEquals("Name,birth,letter,count\nzed,,\0,", out.toString("UTF-8"));
	}
}
