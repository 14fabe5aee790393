/*
 * Says whether a badge is awarded to a profile or to a user.
 */
package br.com.dorteria.hashcat.rest.entities;

public enum BadgeOwnerType {
    PROFILE, USER
}
