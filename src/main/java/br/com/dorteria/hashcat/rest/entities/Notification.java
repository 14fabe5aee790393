/*
 * Holds one notification's text, links, sender, destination and related photo or badge, with read
 * starting as false; instances sort newest first by date.
 */
package br.com.dorteria.hashcat.rest.entities;

public class Notification implements Comparable<Notification>{

    public Long id;
    public Long date;
    public String link;
    public String destinationName;
    public String text;
    public Boolean read = false;
    public ActionType actionType;
    public Long photoId;
    public Badge badge;
    public String detailImageLink;
    public String profileImageLink;
    public Long fromUser;
    public User destination;

    public Notification() {
    }

    @Override
    public int compareTo(Notification another) {
        // Newest first; a null date throws.
        return Long.compare(another.date, this.date);
    }
}
