/*
 * Category record whose selectable flag starts as true; toString gives the bare name.
 */
package br.com.dorteria.hashcat.rest.entities;

import app.common.text.util.LabelBuilder;

public class Category {

    public Long id;

    public String name;

    public String description;

    public Boolean selectable = true;

    public String photoLink;

    public static final String HASH = "#";

	@Override
	public String toString() {
		return this.name;
	}

    /**
     * Ids above 2 build a label from HASH and the name, while ids up to 2 return the bare name; a
     * null id throws on unboxing.
     */
    public String getHashedName() {
        if (this.id > 2)
            return LabelBuilder.newBuilder(HASH).append(this.name).toString();
        else
            return this.name;
    }
}
