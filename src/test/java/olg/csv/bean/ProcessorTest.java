/*
 * Builds reading and writing pipelines in plain code instead of XML configuration, then runs them
 * over small CSV texts and checks the beans or rows they produce. A third test checks that string
 * filters pass null through and honour a given locale. Input and output streams come from the csv
 * and person helpers of the reader and writer tests.
 */
package olg.csv.bean;

import static olg.csv.bean.BeanReaderTest.csv;
import static olg.csv.bean.BeanWriterTest.person;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import olg.csv.bean.filter.AbstractStringFilter;
import olg.csv.bean.formatter.Formatter;
import olg.csv.bean.getter.AbstractGetter;
import olg.csv.bean.impl.AbstractPropertyProcessor;
import olg.csv.bean.impl.BeanProcessor;
import olg.csv.bean.impl.CellProcessor;
import olg.csv.bean.impl.PropertyFormatter;
import olg.csv.bean.impl.RowProcessor;
import olg.csv.bean.parser.AbstractParser;

import org.junit.Test;

public class ProcessorTest {

	@Test
	public void readsBeansWithProcessorsBuiltInCode() throws Exception {
		BeanProcessor<Person> processor = new BeanProcessor<Person>(Person.class);
		// Column A falls back to nobody when its cell is empty, as the second data row shows. The
		// trim filter gets the upper-first filter chained onto it, so " ann " ends up as Ann.
		AbstractGetter name = AbstractGetter.getDefault("A", "nobody");
		AbstractStringFilter trim = AbstractStringFilter.getTrimFilter();
		trim.setFilter(AbstractStringFilter.getUpperFirstFilter(null));
		name.setFilter(trim);
		processor.add(AbstractPropertyProcessor.getSimplePropertyTransformer(name,
				AbstractParser.getConstructorParser(String.class), "name", Person.class));
		// Age has no default, so the empty cell in the second row leaves the primitive at 0.
		processor.add(AbstractPropertyProcessor.getSimplePropertyTransformer(AbstractGetter.getDefault("B", null),
				AbstractParser.identifyDefaultParser(int.class), "age", Person.class));
		processor.add(AbstractPropertyProcessor.getSimplePropertyTransformer(AbstractGetter.getDefault("C", null),
				AbstractParser.getDateParser("yyyy-MM-dd", java.sql.Date.class, null), "since", Person.class));
		// A constant getter ignores the row, so every bean gets BLUE.
		processor.add(AbstractPropertyProcessor.getSimplePropertyTransformer(AbstractGetter.getConstant("BLUE"),
				AbstractParser.getEnumParser(Person.Color.class), "color", Person.class));

		BeanProcessor<Address> address = new BeanProcessor<Address>(Address.class);
		// The zip is the constant FR- joined to column D, which defaults to 00000, and the result
		// is then wrapped in brackets. An empty D gives [FR-00000], and 75001 gives [FR-75001].
		AbstractGetter zip = AbstractGetter.getConcate(
				Arrays.asList(AbstractGetter.getConstant("FR-"), AbstractGetter.getDefault("D", "00000")), null);
		zip.setFilter(AbstractStringFilter.getDecorateFilter("[", "]"));
		address.add(AbstractPropertyProcessor.getSimplePropertyTransformer(zip,
				AbstractParser.getConstructorParser(String.class), "zip", Address.class));
		// The nested processor builds the Address value that is stored in the person's address
		// property.
		processor.add(AbstractPropertyProcessor.getComplexPropertyTransformer(address, Person.class, "address"));

		// The first line is the header row, so only the two lines after it become beans.
		BeanReader<Person> reader = new BeanReader<Person>(processor, csv("h,h,h,h\n ann ,3,2020-03-04,\n,,2021-01-01,75001"));
		Person ann = reader.next();
		assertEquals("Ann", ann.getName());
		assertEquals(3, ann.getAge());
		assertEquals(java.sql.Date.valueOf("2020-03-04"), ann.getSince());
		assertEquals(Person.Color.BLUE, ann.getColor());
		assertEquals("[FR-00000]", ann.getAddress().getZip());
		Person other = reader.next();
		assertEquals("nobody", other.getName());
		assertEquals(0, other.getAge());
		assertEquals("[FR-75001]", other.getAddress().getZip());
	}

	@Test
	public void writesBeansWithProcessorsBuiltInCode() throws Exception {
		// Reads the address first and then its city, upper-casing with the root locale so the
		// result does not depend on the default locale: Paris is written as PARIS.
		PropertyFormatter city = PropertyFormatter.getDelegatePropertyReader(Util.identifyGetter(Person.class, "address"),
				"address", PropertyFormatter.getPropertyReader(Util.identifyGetter(Address.class, "city"), "city", null,
						AbstractStringFilter.getUpperFilter(Locale.ROOT)));
		PropertyFormatter since = PropertyFormatter.getPropertyReader(Util.identifyGetter(Person.class, "since"), "since",
				Formatter.getDateFormatter("dd/MM/yyyy", null), null);
		List<PropertyFormatter> parts = Arrays.asList(
				PropertyFormatter.getPropertyReader(Util.identifyGetter(Person.class, "name"), "name", null, null),
				PropertyFormatter.getPropertyReader(Util.identifyGetter(Person.class, "age"), "age", null, null));
		// Name and age are concatenated, then the replace filter puts " is " before the run of
		// digits, turning Ann and 42 into Ann is 42. Each cell's second argument becomes its
		// header.
		List<CellProcessor<Person>> cells = Arrays.asList(
				new CellProcessor<Person>("0", "who", PropertyFormatter.getConcatePropertyReader(parts,
						AbstractStringFilter.getReplaceFilter("(\\d+)", " is $1"))),
				new CellProcessor<Person>("1", "city", city),
				new CellProcessor<Person>("C", "since", since));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BeanWriter<Person> writer = new BeanWriter<Person>(new RowProcessor<Person>(cells), BeanWriterTest.csv(out));
		writer.write(person("Ann", "Paris", null));
		writer.close();
		assertEquals("who,city,since\nAnn is 42,PARIS,04/03/2020", out.toString("UTF-8"));
	}

	@Test
	public void filtersKeepNullAndUseTheirLocale() {
		AbstractStringFilter[] filters = {AbstractStringFilter.getLowerFilter(null), AbstractStringFilter.getUpperFilter(null),
				AbstractStringFilter.getUpperFirstFilter(null), AbstractStringFilter.getDecorateFilter("[", "]"),
				AbstractStringFilter.getTrimFilter(), AbstractStringFilter.getSplitFilter(0, ","),
				AbstractStringFilter.getReplaceFilter("a", "b")};
		// Every kind of filter must return null for null input rather than fail.
		for (AbstractStringFilter filter : filters) {
			assertNull(filter.filtre(null));
		}
		Locale turkish = new Locale("tr");
		assertEquals("\u0130ki", AbstractStringFilter.getUpperFirstFilter(turkish).filtre("iki"));
		assertEquals("\u0130K\u0130", AbstractStringFilter.getUpperFilter(turkish).filtre("iki"));
		assertEquals("\u0131s\u0131", AbstractStringFilter.getLowerFilter(turkish).filtre("ISI"));
		assertEquals("", AbstractStringFilter.getUpperFirstFilter(null).filtre(""));
		// Index 2 is past the two pieces of a,b, so the split gives null.
		assertNull(AbstractStringFilter.getSplitFilter(2, ",").filtre("a,b"));
	}
}
