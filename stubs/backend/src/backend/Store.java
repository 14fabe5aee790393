// Stand-in replacement of the app's backend (not part of the app): the in-memory store of the local test server.
// Seeded from data/seed.json at start; holds users, cat profiles, posts, likes, comments, follows, favourites,
// notifications, badges, sessions and uploaded media. Rendering to the client's JSON shapes is in Api.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    public static final String API = "https://api.example";
    public static final Pattern MENTION = Pattern.compile("\\{\\{([up]):(\\d+)\\}\\}");
    public static final Pattern HASHTAG = Pattern.compile("#([a-zÀ-ÿ0-9\\-_]+)", Pattern.CASE_INSENSITIVE);

    public static class Country { public long id; public String name, code; }
    public static class Breed { public long id; public String name; }
    public static class Category { public long id; public String name, description, media; public boolean selectable; }
    public static class Badge { public long id; public String type, trigger, name, description; public Integer likes, followers, following, wins; }
    public static class User {
        public long id; public String email, username, password, firstName, lastName, media, gender, facebookId, accessToken;
        public Long birth, country; public int reports; public long lastLogin;
        public boolean notificationsOn = true, meowOn = true; public String appVersion;
        public Map<String, String> devices = new LinkedHashMap<>();   // pushId -> model
    }
    public static class Profile { public long id, owner; public String username, name, description, media, gender; public Long breed, birth, country; public int reports; }
    public static class Photo {
        public long id, profile, ago, date; public String media, mediaType, text; public List<Long> categories = new ArrayList<>();
        public boolean play; public double mashs, wins; public int reports;
        public Map<Long, double[]> categoryStats = new HashMap<>();   // categoryId -> {mashs, wins}
    }
    public static class Comment { public long id, user, photo, ago, date; public String text; public int reports; }
    public static class Like { public long id, user, photo, date; }
    public static class Follow { public long id, user, profile, date; }
    public static class Notification {
        public long id, to, date; public String actionType, text, detailImageLink, profileImageLink, destinationName, link;
        public Long photoId, badgeId, fromUser, destinationUser; public boolean read;
    }
    public static class BadgeAcquired { public long id, badge, date; public Long profile, user; }

    static class Seed {
        List<Country> countries; List<Breed> breeds; List<Category> categories; List<Integer> ages; List<Badge> badges;
        List<User> users; List<Profile> profiles; List<Photo> photos; List<Follow> follows, favorites; List<Like> likes; List<Comment> comments;
        JsonObject systemMessage;
    }

    public final File dir;
    public final Map<Long, Country> countries = new LinkedHashMap<>();
    public final Map<Long, Breed> breeds = new LinkedHashMap<>();
    public final Map<Long, Category> categories = new LinkedHashMap<>();
    public final Map<Long, Badge> badges = new LinkedHashMap<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Long, Profile> profiles = new LinkedHashMap<>();
    public final Map<Long, Photo> photos = new LinkedHashMap<>();
    public final Map<Long, Comment> comments = new LinkedHashMap<>();
    public final Map<Long, Like> likes = new LinkedHashMap<>();
    public final Map<Long, Follow> follows = new LinkedHashMap<>();
    public final Map<Long, Follow> favorites = new LinkedHashMap<>();
    public final Map<Long, Notification> notifications = new LinkedHashMap<>();
    public final Map<Long, BadgeAcquired> acquired = new LinkedHashMap<>();
    public final Map<String, Long> sessions = new HashMap<>();         // token -> user id
    public final Map<String, byte[]> uploads = new HashMap<>();        // media file name -> bytes
    public final Set<String> votedPairs = new HashSet<>();             // "user:lowId:highId"
    public List<Integer> ages;
    public JsonObject systemMessage;
    private long nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    public Store(File dir) throws Exception {
        this.dir = dir;
        Seed seed;
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(dir, "data/seed.json").toPath()), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        }
        long now = System.currentTimeMillis();
        for (Country c : seed.countries) countries.put(c.id, c);
        for (Breed b : seed.breeds) breeds.put(b.id, b);
        for (Category c : seed.categories) categories.put(c.id, c);
        for (Badge b : seed.badges) badges.put(b.id, b);
        for (User u : seed.users) users.put(u.id, u);
        for (Profile p : seed.profiles) profiles.put(p.id, p);
        for (Photo p : seed.photos) {
            p.date = now - p.ago * 60000L;
            for (Long c : p.categories) p.categoryStats.put(c, new double[]{p.mashs, p.wins});
            photos.put(p.id, p);
            nextId = Math.max(nextId, p.id);                             // run-time ids continue above the seed's
        }
        for (Follow f : seed.follows) { f.id = id(); f.date = now; follows.put(f.id, f); }
        for (Follow f : seed.favorites) { f.id = id(); f.date = now; favorites.put(f.id, f); }
        for (Like l : seed.likes) { l.id = id(); l.date = now; likes.put(l.id, l); }
        for (Comment c : seed.comments) { c.id = id(); c.date = now - c.ago * 60000L; comments.put(c.id, c); }
        ages = seed.ages;
        systemMessage = seed.systemMessage;
        for (Profile p : profiles.values()) checkBadges(p, null);
        for (User u : users.values()) checkBadges(null, u);
        notifications.clear();
    }

    public synchronized long id() { return ++nextId; }

    public String token(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        sessions.put(sb.toString(), u.id);
        u.lastLogin = System.currentTimeMillis();
        return sb.toString();
    }

    public User session(String token) { Long id = token == null ? null : sessions.get(token); return id == null ? null : users.get(id); }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    // ---- look-ups

    public User userByLogin(String name) {
        for (User u : users.values())
            if (name != null && (name.equalsIgnoreCase(u.email) || name.equalsIgnoreCase(u.username) || name.equals(u.facebookId))) return u;
        return null;
    }
    public User userByEmail(String email) { for (User u : users.values()) if (email != null && email.equalsIgnoreCase(u.email)) return u; return null; }
    public User userByFacebookId(String facebookId) { for (User u : users.values()) if (facebookId != null && !facebookId.isEmpty() && facebookId.equals(u.facebookId)) return u; return null; }
    public User userByName(String name) { for (User u : users.values()) if (name != null && name.replace("@", "").equalsIgnoreCase(u.username)) return u; return null; }
    public Profile profileByName(String name) { for (Profile p : profiles.values()) if (name != null && name.replace("@", "").equalsIgnoreCase(p.username)) return p; return null; }

    /** A free name: the wanted one if no user or profile has it, else the wanted one plus a number. */
    public String freeName(String wanted) {
        String base = wanted.replace("@", "").trim().toLowerCase().replaceAll("[^a-z0-9_.]", "");
        if (base.isEmpty()) base = "cat";
        String name = base;
        for (int i = 1; userByName(name) != null || profileByName(name) != null; i++) name = base + i;
        return name;
    }

    public List<Profile> profilesOf(long userId) { List<Profile> l = new ArrayList<>(); for (Profile p : profiles.values()) if (p.owner == userId) l.add(p); return l; }
    public Follow follow(long userId, long profileId) { for (Follow f : follows.values()) if (f.user == userId && f.profile == profileId) return f; return null; }
    public Follow favorite(long userId, long profileId) { for (Follow f : favorites.values()) if (f.user == userId && f.profile == profileId) return f; return null; }
    public Like like(long userId, long photoId) { for (Like l : likes.values()) if (l.user == userId && l.photo == photoId) return l; return null; }
    public long owner(Photo ph) { return profiles.get(ph.profile).owner; }

    public List<Follow> followsOfUser(long userId) { List<Follow> l = new ArrayList<>(); for (Follow f : follows.values()) if (f.user == userId) l.add(f); return l; }
    public List<Follow> followersOf(long profileId) { List<Follow> l = new ArrayList<>(); for (Follow f : follows.values()) if (f.profile == profileId) l.add(f); return l; }
    public long likesCount(long photoId) { return likes.values().stream().filter(l -> l.photo == photoId).count(); }
    public long commentsCount(long photoId) { return comments.values().stream().filter(c -> c.photo == photoId).count(); }
    public int photosCount(long profileId) { return (int) photos.values().stream().filter(p -> p.profile == profileId).count(); }
    public long profileLikes(long profileId) { return likes.values().stream().filter(l -> photos.get(l.photo).profile == profileId).count(); }
    public double profileWins(long profileId) { return photos.values().stream().filter(p -> p.profile == profileId).mapToDouble(p -> p.wins).sum(); }

    public List<Photo> photosWhere(Predicate<Photo> f) {
        List<Photo> l = new ArrayList<>();
        for (Photo p : photos.values()) if (f.test(p)) l.add(p);
        l.sort(Comparator.comparingLong((Photo p) -> p.id).reversed());
        return l;
    }

    // ---- text: mentions and hashtags

    public String mask(String text) {
        if (text == null) return null;
        Matcher m = MENTION.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long id = Long.parseLong(m.group(2));
            String name = m.group(1).equals("u") ? (users.get(id) != null ? users.get(id).username : null) : (profiles.get(id) != null ? profiles.get(id).username : null);
            m.appendReplacement(sb, Matcher.quoteReplacement("@" + (name != null ? name : "unknown")));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static Set<String> hashtags(String text) {
        Set<String> tags = new HashSet<>();
        if (text != null) { Matcher m = HASHTAG.matcher(text); while (m.find()) tags.add(m.group(1).toLowerCase()); }
        return tags;
    }

    /** Notifies the users and the owners of the profiles mentioned in a post or comment. */
    public void notifyMentions(User from, String text, Photo ph, boolean inComment) {
        Matcher m = MENTION.matcher(text == null ? "" : text);
        while (m.find()) {
            long id = Long.parseLong(m.group(2));
            if (m.group(1).equals("u") && users.containsKey(id))
                notify(id, inComment ? "USER_MENTION_IN_COMMENT" : "USER_MENTION_IN_POST", from, ph,
                        "@" + from.username + " mentioned you in a " + (inComment ? "comment" : "post"));
            else if (m.group(1).equals("p") && profiles.containsKey(id))
                notify(profiles.get(id).owner, inComment ? "PROFILE_MENTION_IN_COMMENT" : "PROFILE_MENTION_IN_POST", from, ph,
                        "@" + from.username + " mentioned @" + profiles.get(id).username + " in a " + (inComment ? "comment" : "post"));
        }
    }

    // ---- media

    public String url(String media) { return media == null ? null : API + "/media/" + media; }

    public String thumbUrl(Photo ph) { return url(ph.media.endsWith(".mp4") ? ph.media.replace(".mp4", "_thumb.jpg") : ph.media.replace(".jpg", "_s.jpg")); }

    /** Bytes of a media file: uploads first, then data/media; "_m"/"_s" variants fall back to the original. */
    public byte[] media(String name) throws Exception {
        for (String n : new String[]{name, name.replaceAll("_[ms]\\.jpg$", ".jpg")}) {
            if (uploads.containsKey(n)) return uploads.get(n);
            File f = new File(dir, "data/media/" + n);
            if (n.matches("[A-Za-z0-9_.-]+") && f.isFile()) return Files.readAllBytes(f.toPath());
        }
        return null;
    }

    public String store(byte[] bytes, String ext) {
        String name = "up" + id() + ext;
        uploads.put(name, bytes);
        return name;
    }

    // ---- notifications and badges

    public Notification notify(long to, String type, User from, Photo ph, String text) {
        if (from != null && from.id == to) return null;
        Notification n = new Notification();
        n.id = id(); n.to = to; n.date = System.currentTimeMillis(); n.actionType = type; n.text = text;
        if (from != null) { n.fromUser = from.id; n.profileImageLink = url(from.media); }
        if (ph != null) { n.photoId = ph.id; n.detailImageLink = thumbUrl(ph); n.destinationUser = owner(ph); }
        notifications.put(n.id, n);
        return n;
    }

    /** Awards every badge whose threshold the profile (or user) has reached and notifies its owner. */
    public void checkBadges(Profile p, User u) {
        for (Badge b : badges.values()) {
            boolean forProfile = "PROFILE".equals(b.type);
            if (forProfile != (p != null)) continue;
            long have;
            Integer need;
            switch (b.trigger) {
                case "LIKES": need = b.likes; have = p != null ? profileLikes(p.id) : 0; break;
                case "WINS": need = b.wins; have = p != null ? (long) profileWins(p.id) : 0; break;
                case "FOLLOWERS": need = b.followers; have = p != null ? followersOf(p.id).size() : 0; break;
                case "FOLLOWING": need = b.following; have = u != null ? followsOfUser(u.id).size() : 0; break;
                default: continue;
            }
            if (need == null || have < need) continue;
            boolean got = false;
            for (BadgeAcquired a : acquired.values())
                got |= a.badge == b.id && (p != null ? Long.valueOf(p.id).equals(a.profile) : Long.valueOf(u.id).equals(a.user));
            if (got) continue;
            BadgeAcquired a = new BadgeAcquired();
            a.id = id(); a.badge = b.id; a.date = System.currentTimeMillis();
            if (p != null) a.profile = p.id; else a.user = u.id;
            acquired.put(a.id, a);
            Notification n = notify(p != null ? p.owner : u.id, "BADGE", null, null,
                    (p != null ? "@" + p.username : "You") + " earned the badge " + b.name);
            n.badgeId = b.id;
            n.destinationName = p != null ? p.username : null;
            n.destinationUser = p != null ? p.owner : u.id;
        }
    }
}
