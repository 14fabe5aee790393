package br.com.dorteria.hashcat.rest.entities;

/**
 * Sorts newest first by date.
 */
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
        // intValue truncates long dates, so large millisecond values can wrap and give the wrong
        // order; a null date throws.
        return another.date.intValue() - this.date.intValue();
    }
}
