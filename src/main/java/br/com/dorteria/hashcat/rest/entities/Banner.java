/*
 * Plain data record for a banner: its text, image URL, link, BannerType and owning Company.
 */
package br.com.dorteria.hashcat.rest.entities;

public class Banner {

    public Long id;

    public String name;

    public String description;

    public String imageUrl;

    public String link;

    public BannerType type;

    public Company company;
}
