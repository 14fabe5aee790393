/*
 * Media kinds; Photo chooses thumbnail links for VIDEO and parcels the constant name.
 */
package br.com.dorteria.hashcat.rest.entities;

public enum MediaType {
    PHOTO, GIF, VIDEO, COLLAGE
}
