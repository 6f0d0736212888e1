/*
 * Plain bean with getters and setters for a name, a birth date and a city; toString joins the
 * three, printing null for any field left unset.
 */
package example;

import java.util.Date;

/**
 * The bean of the example.
 */
public class Person {

	private String name;
	private Date birth;
	private String city;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getBirth() {
		return birth;
	}

	public void setBirth(Date birth) {
		this.birth = birth;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public String toString() {
		return name + ", born " + birth + ", in " + city;
	}
}
