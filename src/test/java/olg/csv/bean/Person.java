/*
 * Plain test bean mixing primitive, boxed, date, enum and nested-bean properties, each exposed
 * through a getter and setter pair so that reflective readers and writers can fill it and read it.
 */
package olg.csv.bean;

import java.util.Date;

/**
 * Test bean.
 */
public class Person {

	public enum Color {
		RED, BLUE
	}

	private String name;
	private int age;
	private Date birth;
	/**
	 * Kept as java.sql.Date beside the java.util.Date birth field, so that parsers and formatters
	 * can be tested against both date types.
	 */
	private java.sql.Date since;
	private Address address;
	private Color color;
	private String code;
	private int score;
	/**
	 * The boxed initial and count stay null until set, while the primitive letter, age and score
	 * default to '\0' or 0.
	 */
	private Character initial;
	private Integer count;
	private char letter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public Date getBirth() {
		return birth;
	}

	public void setBirth(Date birth) {
		this.birth = birth;
	}

	public java.sql.Date getSince() {
		return since;
	}

	public void setSince(java.sql.Date since) {
		this.since = since;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public Character getInitial() {
		return initial;
	}

	public void setInitial(Character initial) {
		this.initial = initial;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public char getLetter() {
		return letter;
	}

	public void setLetter(char letter) {
		this.letter = letter;
	}
}
