package br.com.dorteria.hashcat.rest.entities;

/**
 * Sorts newest first by date.
 */
public class Comment implements Comparable<Comment> {

	public Long id;

	public Photo photo;

	public User user;

	public String comment;

    public String unmaskedComment;

	public Long date;

    public Comment(Long id, Photo photo, User user, String comment, String unmaskedComment, Long date) {
        super();
        this.id = id;
        this.photo = photo;
        this.user = user;
        this.comment = comment;
        this.unmaskedComment = unmaskedComment;
        this.date = date;
    }

    public Comment() {

    }

    @Override
    public int compareTo(Comment comment) {
        // Compares the dates so that dates of 10 and 30 place the later comment first. A null date
        // throws.
        return Long.compare(comment.date, this.date);
    }
}
