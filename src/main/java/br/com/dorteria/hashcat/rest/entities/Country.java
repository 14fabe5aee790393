package br.com.dorteria.hashcat.rest.entities;

/**
 * A country as the server lists it; code is the two-letter country code. The no-argument
 * constructor is what Gson and the parcel reader use.
 */
public class Country {

	public Long id;

	public String name;

	public String code;

	public Country() {}

	/**
	 * The name stands for the whole object, and is null if unset, wherever a country is shown as
	 * text.
	 */
	@Override
	public String toString() {
		return name;
	}

	public Country(Long id, String name, String code) {
		this.id = id;
		this.name = name;
		this.code = code;
	}
}
