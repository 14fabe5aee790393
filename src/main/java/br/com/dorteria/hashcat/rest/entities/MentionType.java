/*
 * Two mention kinds; Mention compares them in equals and parses them by name.
 */
package br.com.dorteria.hashcat.rest.entities;

public enum MentionType {
    USER,
    PROFILE;
}
