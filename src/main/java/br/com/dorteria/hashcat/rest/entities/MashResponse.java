/*
 * Bundles a Category with a list of Photo objects, storing both references exactly as passed.
 */
package br.com.dorteria.hashcat.rest.entities;

import java.util.List;

public class MashResponse {

    public MashResponse(Category category, List<Photo> mash) {
        this.category = category;
        this.mash = mash;
    }

    public Category category;

    public List<Photo> mash;

}
