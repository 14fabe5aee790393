/*
 * Data holder for a system message with its link, active flag and view count.
 */
package br.com.dorteria.hashcat.rest.entities;

@SuppressWarnings("serial")
public class SystemMessage {
	public Long id;
	public String name;
	public String description;
	public String link;
	public Boolean active;
	/**
	 * Primitive, so it defaults to 0 rather than null when unset.
	 */
	public long viewcount;
}
