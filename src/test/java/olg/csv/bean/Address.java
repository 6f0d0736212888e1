/*
 * Test bean with a city and a zip, reached through the address property of Person.
 */
package olg.csv.bean;

/**
 * Test bean nested in {@link Person}.
 */
public class Address {

	private String city;
	private String zip;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}
