package example;

import java.io.File;

import olg.csv.base.Row;
import olg.csv.base.csv.CSVReader;
import olg.csv.base.csv.CSVSettings;
import olg.csv.base.ods.ODSReader;
import olg.csv.base.ods.ODSSettings;
import olg.csv.base.ods.ODSWriter;
import olg.csv.bean.BeanReader;
import olg.csv.bean.BeanWriter;

/**
 * Reads a CSV file into beans, writes them into an ODS sheet, then prints the rows of that sheet.
 * Arguments: the CSV file, the bean-row configuration, the ODS file to write.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		File config = new File(args[1]);
		File ods = new File(args[2]);
		// Deleting first makes the writer start a new document; on an existing file it would add a
		// sheet beside the others or write over the sheet of that name.
		ods.delete();

		BeanReader<Person> reader = new BeanReader<Person>(config,
				new CSVReader(new File(args[0]), new CSVSettings('"', ',', true).setCharsetName("UTF-8")));
		BeanWriter<Person> writer = new BeanWriter<Person>(config, new ODSWriter(ods, new ODSSettings("people")));
		while (reader.hasNext()) {
			Person person = reader.next();
			System.out.println("bean:  " + person);
			writer.write(person);
		}
		reader.close();
		// The ODS file is saved on close, so the writer must be closed before the sheet is opened
		// again.
		writer.close();

		ODSReader sheet = new ODSReader(ods, new ODSSettings("people"));
		while (sheet.hasNext()) {
			Row row = sheet.next();
			System.out.println("sheet: " + row);
		}
		sheet.close();
	}
}
