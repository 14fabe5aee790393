/*
 * Breed record with an optional id and a name; toString returns the name, so null if it is unset.
 */
package br.com.dorteria.hashcat.rest.entities;

public class Breed {

	public Long id;

	public String name;

	public Breed() {}

	@Override
	public String toString() {
		return name;
	}

	public Breed(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Breed(String name) {
		this.name = name;
	}
}
