/*
 * Enumerates the four ranking kinds: category, breed, age and country.
 */
package br.com.dorteria.hashcat.rest.entities;

@SuppressWarnings("serial")
public enum RankingType {

	CATEGORY, BREED, AGE, COUNTRY
	
}
