/*
 * Enumerates the two service constants, HASHCAT and FACEBOOK.
 */
package br.com.dorteria.hashcat.rest.entities;

@SuppressWarnings("serial")
public enum Service {
	HASHCAT, FACEBOOK
}
