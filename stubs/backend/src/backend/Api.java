// Stand-in replacement of the app's backend (not part of the app): the request router of the local test server.
// One method per endpoint the app calls; every reply is computed from the Store and the request and written in the
// client's JSON shapes (field names of br.com.dorteria.hashcat.rest.entities, dates as epoch ms, enums by name).
package backend;

import backend.Store.Badge;
import backend.Store.BadgeAcquired;
import backend.Store.Category;
import backend.Store.Comment;
import backend.Store.Follow;
import backend.Store.Like;
import backend.Store.Notification;
import backend.Store.Photo;
import backend.Store.Profile;
import backend.Store.User;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public class Api {

    /** Paths answered without a session token. */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("/feed/login", "/feed/autologin", "/feed/connectFacebook",
            "/feed/passwordRecoverByEmail", "/feed/userIdByEmail", "/feed/userIdByFacebookId", "/feed/countries",
            "/feed/breeds", "/feed/ages", "/game/categories"));

    final Store store;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    Map<String, String> params;
    Map<String, byte[]> files;
    User me;

    public Api(Store store) {
        this.store = store;
    }

    /** Answers one request: the JSON text of the reply, or null for an unknown path. */
    public String handle(String path, Map<String, String> params, Map<String, byte[]> files) {
        this.params = params;
        this.files = files;
        this.me = store.session(params.get("token"));
        boolean newAccount = path.equals("/feed/signup") && !bool("editing");
        if (me == null && !PUBLIC.contains(path) && !newAccount) {
            return gson.toJson("INVALID_TOKEN");   // the client logs out on a string where an object/list was expected
        }
        Object r = route(path);
        if (r == NOT_FOUND) return null;
        return r instanceof JsonElement ? gson.toJson((JsonElement) r) : gson.toJson(r);
    }

    static final Object NOT_FOUND = new Object();

    Object route(String path) {
        switch (path) {
            // account / session
            case "/feed/signup": return signup();
            case "/feed/login": return login();
            case "/feed/autologin": return autologin();
            case "/feed/connectFacebook": return connectFacebook();
            case "/feed/registerAppVersion": me.appVersion = params.get("appVersion"); device(me); return true;
            case "/feed/passwordRecoverByEmail": return store.userByEmail(params.get("email")) != null;
            case "/feed/changePassword": return changePassword();
            case "/feed/userIdByEmail": return store.userByEmail(params.get("email")) != null ? store.userByEmail(params.get("email")).id : 0L;
            case "/feed/userIdByFacebookId": return store.userByFacebookId(params.get("facebookId")) != null ? store.userByFacebookId(params.get("facebookId")).id : 0L;
            case "/feed/switchMeowAndNotifications":
                if (params.containsKey("meowOn")) me.meowOn = bool("meowOn");
                if (params.containsKey("notificationsOn")) me.notificationsOn = bool("notificationsOn");
                return true;
            // users, profiles, social graph
            case "/feed/user": return user();
            case "/feed/profile": return profile();
            case "/feed/addProfile": return addProfile();
            case "/feed/removeProfile": return removeProfile();
            case "/feed/follow": return follow();
            case "/feed/favorite": return favorite();
            case "/feed/followers": return page(store.followersOf(num("profileIdFollowers")), f -> f.id, 20).stream().map(this::follow).collect(toJsonArray());
            case "/feed/following": return page(store.followsOfUser(num("userIdFollowing")), f -> f.id, 20).stream().map(this::follow).collect(toJsonArray());
            case "/feed/friends": return friends().stream().map(p -> profile(p, 3)).collect(toJsonArray());
            case "/feed/suggestions": return suggestions().stream().limit(20).map(p -> profile(p, 3)).collect(toJsonArray());
            case "/feed/followAll": return followAll();
            case "/feed/suggestionsBasedOnFriendsFollows": return suggestionsBasedOnFriendsFollows();
            case "/feed/latestProfiles": return latest(true);
            case "/feed/latestUsers": return latest(false);
            case "/feed/mentionableUsersAndProfiles": return mentionable();
            case "/feed/reportProfile": return report(store.profiles.get(num("profileId")));
            case "/feed/reportUser": return report(store.users.get(num("userId")));
            // posts, feed, likes, comments
            case "/feed/feed": return feed();
            case "/feed/post": return post();
            case "/feed/editPostDescription": return editPostDescription();
            case "/feed/removePhoto": return removePhoto();
            case "/feed/like": return like();
            case "/feed/likes": return page(likesOf(num("photoId")), l -> l.id, 20).stream().map(this::like).collect(toJsonArray());
            case "/feed/comment": return comment();
            case "/feed/comments": return comments();
            case "/feed/removeComment": return removeComment();
            case "/feed/reportComment": return report(store.comments.get(num("commentId")));
            case "/feed/sharePhoto": return me.facebookId != null && store.photos.containsKey(num("photoId"));
            case "/feed/shareBadge": return me.facebookId != null && store.badges.containsKey(num("badgeId"));
            case "/feed/systemMessage": return systemMessage();
            case "/feed/suggestionsBasedOnFriendsLikes": return suggestionsBasedOnFriendsLikes();
            // reference data, badges, notifications
            case "/feed/countries": return store.countries.values().stream().map(gson::toJsonTree).collect(toJsonArray());
            case "/feed/breeds": return store.breeds.values().stream().map(gson::toJsonTree).collect(toJsonArray());
            case "/feed/ages": return store.ages;
            case "/feed/badges": return store.badges.values().stream().filter(b -> b.trigger.equals(params.get("badgeTypes")))
                    .sorted(Comparator.comparingLong(this::threshold)).map(this::badge).collect(toJsonArray());
            case "/feed/badge": return store.badges.containsKey(num("badgeId")) ? badge(store.badges.get(num("badgeId"))) : JsonNull.INSTANCE;
            case "/feed/notificationsByActionType": return notifications();
            // search
            case "/search/profiles": return searchProfiles();
            case "/search/category": return searchCategory();
            case "/search/hashtags": return searchHashtags();
            // game and ranking
            case "/game/categories": return store.categories.values().stream().map(this::category).collect(toJsonArray());
            case "/game/mash": return mash();
            case "/game/vote": return vote();
            case "/game/report": return report(store.photos.get(num("photoId")));
            case "/ranking/filter": return ranking();
            // daily dose
            case "/dailyDose/latestLikesByFriends": return dose(true, true);
            case "/dailyDose/latestLikesByRegion": return dose(true, false);
            case "/dailyDose/latestWinsByFriends": return dose(false, true);
            case "/dailyDose/latestWinsByRegion": return dose(false, false);
            default: return NOT_FOUND;
        }
    }

    // ---------------------------------------------------------------- parameters and helpers

    Long num(String k) {
        String v = params.get(k);
        return v == null || v.isEmpty() || v.equals("null") ? null : Long.valueOf(v.trim());
    }

    boolean bool(String k) {
        return "true".equalsIgnoreCase(params.get(k));
    }

    String str(String k) {
        String v = params.get(k);
        return v == null ? null : v.trim();
    }

    static Collector<JsonElement, JsonArray, JsonArray> toJsonArray() {
        return Collector.of(JsonArray::new, JsonArray::add, (a, b) -> { a.addAll(b); return a; });
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject object(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    /** sinceId → items newer than it, beforeId → items older than it (0 = no cursor); newest first, at most size. */
    <T> List<T> page(List<T> items, ToLongFunction<T> id, int size) {
        Long since = num("sinceId"), before = num("beforeId");
        return items.stream().filter(t -> since == null || since == 0 || id.applyAsLong(t) > since)
                .filter(t -> before == null || before == 0 || id.applyAsLong(t) < before)
                .sorted(Comparator.comparingLong(id).reversed()).limit(size).collect(Collectors.toList());
    }

    void device(User u) {
        if (params.get("pushId") != null) u.devices.put(params.get("pushId"), params.get("model"));
    }

    boolean report(Object target) {
        if (target instanceof Profile) ((Profile) target).reports++;
        else if (target instanceof User) ((User) target).reports++;
        else if (target instanceof Comment) ((Comment) target).reports++;
        else if (target instanceof Photo) ((Photo) target).reports++;
        return target != null;
    }

    String fileOf(String part, String ext) {
        return files.containsKey(part) && files.get(part).length > 0 ? store.store(files.get(part), ext) : null;
    }

    Set<Long> friendIds(User u) {   // owners of the profiles the user follows
        Set<Long> ids = new LinkedHashSet<>();
        for (Follow f : store.followsOfUser(u.id)) if (store.profiles.containsKey(f.profile)) ids.add(store.profiles.get(f.profile).owner);
        ids.remove(u.id);
        return ids;
    }

    // ---------------------------------------------------------------- rendering

    JsonObject userBrief(User u) {
        return u == null ? null : object("id", u.id, "username", u.username, "firstName", u.firstName, "lastName", u.lastName, "avatarUrl", store.url(u.media));
    }

    /** The full user; own e-mail and (after a login) the session token only for the user themself. */
    JsonObject user(User u, String token) {
        JsonObject o = userBrief(u);
        boolean self = me != null && me.id == u.id || token != null;
        if (self) o.addProperty("email", u.email);
        if (token != null) o.addProperty("token", token);
        o.add("profiles", store.profilesOf(u.id).stream().map(p -> profile(p, 0)).collect(toJsonArray()));
        o.add("following", store.followsOfUser(u.id).stream().map(this::follow).collect(toJsonArray()));
        o.addProperty("followingCount", store.followsOfUser(u.id).size());
        o.add("badgesAcquired", store.acquired.values().stream().filter(a -> Long.valueOf(u.id).equals(a.user)).map(this::acquired).collect(toJsonArray()));
        o.addProperty("active", true);
        if (u.lastLogin > 0) o.addProperty("lastLogin", u.lastLogin);
        if (u.facebookId != null) o.addProperty("facebookId", u.facebookId);
        if (u.gender != null) o.addProperty("gender", u.gender);
        if (u.birth != null) o.addProperty("birth", u.birth);
        if (u.country != null && store.countries.containsKey(u.country)) o.add("country", gson.toJsonTree(store.countries.get(u.country)));
        return o;
    }

    /** A cat profile with its counters; photos = how many of its latest photos to embed. */
    JsonObject profile(Profile p, int photos) {
        Integer months = p.birth == null ? -1 : (int) ((System.currentTimeMillis() - p.birth) / (30.44 * 24 * 3600 * 1000));
        JsonObject o = object("id", p.id, "username", p.username, "name", p.name, "description", p.description,
                "breed", p.breed != null && store.breeds.containsKey(p.breed) ? gson.toJsonTree(store.breeds.get(p.breed)) : null,
                "birth", p.birth, "owner", userBrief(store.users.get(p.owner)),
                "country", p.country != null && store.countries.containsKey(p.country) ? gson.toJsonTree(store.countries.get(p.country)) : null,
                "ageInMonths", months, "caminhoThumbnail", store.url(p.media), "photosCount", store.photosCount(p.id),
                "followersCount", store.followersOf(p.id).size(), "gender", p.gender,
                "userAlreadyFavorited", me != null && store.favorite(me.id, p.id) != null);
        if (photos > 0) o.add("photos", store.photosWhere(ph -> ph.profile == p.id).stream().limit(photos).map(ph -> photo(ph, false)).collect(toJsonArray()));
        return o;
    }

    JsonObject photo(Photo ph) {
        return photo(ph, true);
    }

    JsonObject photo(Photo ph, boolean withProfile) {
        JsonArray categories = new JsonArray();
        for (Long c : ph.categories) {
            if (!store.categories.containsKey(c)) continue;
            double[] st = ph.categoryStats.getOrDefault(c, new double[2]);
            categories.add(object("id", ph.id * 100 + c, "category", category(store.categories.get(c)), "date", ph.date,
                    "mashsCategory", st[0], "winsCategory", st[1], "ratingCategory", st[0] > 0 ? st[1] / st[0] : 0.0));
        }
        return object("id", ph.id, "link", store.url(ph.media), "categories", categories, "description", ph.text, "unmaskedDescription", store.mask(ph.text),
                "profilePhoto", false, "profile", withProfile ? profile(store.profiles.get(ph.profile), 0) : null,
                "mashs", ph.mashs, "wins", ph.wins, "reports", ph.reports,
                "likesCount", store.likesCount(ph.id), "commentsCount", store.commentsCount(ph.id), "date", ph.date,
                "userAlreadyLikes", me != null && store.like(me.id, ph.id) != null, "rating", ph.mashs > 0 ? ph.wins / ph.mashs : 0.0,
                "mediaType", ph.mediaType);
    }

    JsonObject category(Category c) {
        return object("id", c.id, "name", c.name, "description", c.description, "selectable", c.selectable, "photoLink", store.url(c.media));
    }

    JsonObject follow(Follow f) {
        return object("id", f.id, "user", userBrief(store.users.get(f.user)), "profile", store.profiles.containsKey(f.profile) ? profile(store.profiles.get(f.profile), 0) : null,
                "date", f.date, "approved", true);
    }

    JsonObject comment(Comment c) {
        return object("id", c.id, "user", userBrief(store.users.get(c.user)), "comment", c.text, "unmaskedComment", store.mask(c.text), "date", c.date);
    }

    JsonObject like(Like l) {
        return object("id", l.id, "user", userBrief(store.users.get(l.user)), "date", l.date);
    }

    long threshold(Badge b) {
        Integer v = b.likes != null ? b.likes : b.wins != null ? b.wins : b.followers != null ? b.followers : b.following;
        return v == null ? 0 : v;
    }

    JsonObject badge(Badge b) {
        return object("id", b.id, "type", b.type, "trigger", b.trigger, "name", b.name, "description", b.description, "likes", b.likes,
                "followers", b.followers, "following", b.following, "wins", b.wins, "calculated", true);
    }

    JsonObject acquired(BadgeAcquired a) {
        Profile p = a.profile == null ? null : store.profiles.get(a.profile);
        return object("id", a.id, "badge", badge(store.badges.get(a.badge)), "date", a.date,
                "profile", p == null ? null : object("id", p.id, "username", p.username, "caminhoThumbnail", store.url(p.media)),
                "user", a.user == null ? null : object("id", a.user));
    }

    JsonObject notification(Notification n) {
        return object("id", n.id, "date", n.date, "link", n.link, "destinationName", n.destinationName, "text", n.text, "read", n.read,
                "actionType", n.actionType, "photoId", n.photoId, "badge", n.badgeId == null ? null : badge(store.badges.get(n.badgeId)),
                "detailImageLink", n.detailImageLink, "profileImageLink", n.profileImageLink, "fromUser", n.fromUser,
                "destination", n.destinationUser == null ? null : userBrief(store.users.get(n.destinationUser)));
    }

    // ---------------------------------------------------------------- account / session

    JsonObject loggedIn(User u) {
        me = u;
        device(u);
        return user(u, store.token(u));
    }

    Object login() {
        String name = str("username"), password = params.get("password");
        User u = store.userByLogin(name);
        if (u == null) return new JsonObject();
        if (name.equals(u.facebookId)) {               // Facebook path: username = facebookId, password = access token
            u.accessToken = password;
            return loggedIn(u);
        }
        return password != null && password.equals(u.password) ? loggedIn(u) : new JsonObject();
    }

    Object autologin() {
        String hash = params.get("passwordHash");
        User u = store.userByEmail(params.get("email"));
        if (u != null && hash != null && (hash.equalsIgnoreCase(Store.md5(u.password))
                || u.accessToken != null && hash.equalsIgnoreCase(Store.md5(u.accessToken)))) return loggedIn(u);
        User fb = store.userByFacebookId(params.get("facebookId"));
        if (fb != null && (u == null || u == fb)) return loggedIn(fb);
        return new JsonObject();
    }

    Object signup() {
        String email = str("email"), username = str("username") == null ? "" : str("username").replace("@", "");
        User u = bool("editing") ? me : new User();
        if (bool("editing") && (params.get("password") == null || !params.get("password").equals(me.password)) && me.facebookId == null)
            return new JsonObject();                   // wrong password
        User byEmail = store.userByEmail(email);
        if (email == null || email.isEmpty() || byEmail != null && byEmail != u) return object("email", email == null ? "" : email);
        User byName = store.userByName(username);
        Profile catName = store.profileByName(username);
        if (username.isEmpty() || byName != null && byName != u || catName != null)
            return object("username", store.freeName(username.isEmpty() ? email.replaceAll("@.*", "") : username));
        User byFb = store.userByFacebookId(str("facebookId"));
        if (byFb != null && byFb != u) return object("email", byFb.email);
        if (!bool("editing")) {
            u.id = store.id();
            u.password = params.get("password");
            store.users.put(u.id, u);
        }
        u.email = email;
        u.username = username;
        if (params.get("firstName") != null) u.firstName = params.get("firstName");
        if (params.get("lastName") != null) u.lastName = params.get("lastName");
        if (params.get("facebookId") != null && !params.get("facebookId").isEmpty()) { u.facebookId = params.get("facebookId"); u.accessToken = params.get("accessToken"); }
        if (params.get("gender") != null) u.gender = params.get("gender");
        if (num("birth") != null) u.birth = num("birth");
        if (params.get("countryCode") != null)
            for (Store.Country c : store.countries.values()) if (c.code.equalsIgnoreCase(params.get("countryCode"))) u.country = c.id;
        String avatar = fileOf("thumbnailProfile", ".jpg");
        if (avatar != null) u.media = avatar;
        me = u;
        return loggedIn(u);
    }

    Object connectFacebook() {
        User u = me;
        if (u == null) {
            u = store.userByEmail(params.get("email"));
            if (u == null || !(params.get("password") != null && params.get("password").equals(u.password))) return new JsonObject();
        }
        User other = store.userByFacebookId(params.get("facebookId"));
        if (other != null && other != u || params.get("facebookId") == null) return new JsonObject();
        u.facebookId = params.get("facebookId");
        u.accessToken = params.get("accessToken");
        me = u;
        return loggedIn(u);
    }

    Object changePassword() {
        String email = params.get("email");
        if (email != null && !email.equalsIgnoreCase(me.email) || me.password == null || !me.password.equals(params.get("oldPassword"))
                || params.get("newPassword") == null || params.get("newPassword").isEmpty()) return new JsonObject();
        me.password = params.get("newPassword");
        return loggedIn(me);
    }

    // ---------------------------------------------------------------- users, profiles, social graph

    Object user() {
        User u = num("userProfileId") != null ? store.users.get(num("userProfileId")) : store.userByName(params.get("username"));
        return u == null ? JsonNull.INSTANCE : user(u, null);
    }

    Object profile() {
        Profile p = num("profileId") != null ? store.profiles.get(num("profileId")) : store.profileByName(params.get("username"));
        if (p == null) return JsonNull.INSTANCE;
        JsonObject o = profile(p, 100);
        o.add("badgesAcquired", store.acquired.values().stream().filter(a -> Long.valueOf(p.id).equals(a.profile)).map(this::acquired).collect(toJsonArray()));
        return o;
    }

    Object addProfile() {
        boolean editing = bool("editing");
        Profile p = editing ? store.profiles.get(num("profileId")) : new Profile();
        if (p == null || editing && p.owner != me.id) return new JsonObject();
        String username = str("username") == null ? "" : str("username").replace("@", "");
        Profile byName = store.profileByName(username);
        if (username.isEmpty() || byName != null && byName != p || store.userByName(username) != null)
            return object("username", store.freeName(username.isEmpty() ? "cat" : username));
        p.username = username;
        p.name = params.get("name");
        p.description = params.get("description");
        p.breed = num("breedId") == null || num("breedId") < 0 ? null : num("breedId");
        p.country = num("countryId") == null || num("countryId") < 0 ? null : num("countryId");
        p.birth = num("birth");
        if (params.get("gender") != null) p.gender = params.get("gender");
        String thumb = fileOf("thumbnailProfile", ".jpg");
        if (thumb != null) p.media = thumb;
        if (!editing) {
            p.id = store.id();
            p.owner = me.id;
            store.profiles.put(p.id, p);
            Set<Long> told = new HashSet<>();
            for (Profile mine : store.profilesOf(me.id))
                for (Follow f : store.followersOf(mine.id))
                    if (told.add(f.user)) {
                        Notification n = store.notify(f.user, "NEW_PROFILE", me, null, "@" + me.username + " added a new cat: @" + p.username);
                        if (n != null) n.destinationUser = me.id;
                    }
        }
        return profile(p, 0);
    }

    Object removeProfile() {
        Profile p = store.profiles.get(num("profileId"));
        if (p == null || p.owner != me.id) return false;
        for (Photo ph : store.photosWhere(ph -> ph.profile == p.id)) deletePhoto(ph);
        store.follows.values().removeIf(f -> f.profile == p.id);
        store.favorites.values().removeIf(f -> f.profile == p.id);
        store.profiles.remove(p.id);
        return true;
    }

    Object follow() {
        Profile p = store.profiles.get(num("profileIdBeingFollowed"));
        if (p == null) return JsonNull.INSTANCE;
        Follow f = store.follow(me.id, p.id);
        if (f != null) {                               // toggle: following already → unfollow, empty reply
            store.follows.remove(f.id);
            store.notifications.values().removeIf(n -> "FOLLOW_REQUEST".equals(n.actionType) && n.to == p.owner && Long.valueOf(me.id).equals(n.fromUser));
            return JsonNull.INSTANCE;
        }
        f = startFollowing(p);
        store.checkBadges(null, me);
        return follow(f);
    }

    /** Stores the follow, tells the profile's owner and counts the profile's badges. */
    Follow startFollowing(Profile p) {
        Follow f = new Follow();
        f.id = store.id(); f.user = me.id; f.profile = p.id; f.date = System.currentTimeMillis();
        store.follows.put(f.id, f);
        Notification n = store.notify(p.owner, "FOLLOW_REQUEST", me, null, "@" + me.username + " started following @" + p.username);
        if (n != null) n.destinationUser = me.id;
        store.checkBadges(p, null);
        return f;
    }

    Object favorite() {
        Profile p = store.profiles.get(num("profileIdBeingFavorited"));
        if (p == null) return JsonNull.INSTANCE;
        Follow f = store.favorite(me.id, p.id);
        if (f != null) {
            store.favorites.remove(f.id);
            return JsonNull.INSTANCE;
        }
        f = new Follow();
        f.id = store.id(); f.user = me.id; f.profile = p.id; f.date = System.currentTimeMillis();
        store.favorites.put(f.id, f);
        return object("id", f.id, "date", f.date, "approved", true, "profile", profile(p, 0), "user", userBrief(me));
    }

    /** Cat profiles of the other Facebook-connected users (the local stand-in for "Facebook friends"). */
    List<Profile> friends() {
        List<Profile> l = new ArrayList<>();
        if (me.facebookId == null) return l;
        for (Profile p : store.profiles.values()) {
            User owner = store.users.get(p.owner);
            if (owner.id != me.id && owner.facebookId != null) l.add(p);
        }
        return l;
    }

    /** Profiles the user neither owns nor follows, most followed first. */
    List<Profile> suggestions() {
        return store.profiles.values().stream().filter(p -> p.owner != me.id && store.follow(me.id, p.id) == null)
                .sorted(Comparator.comparingInt((Profile p) -> store.followersOf(p.id).size()).reversed().thenComparingLong(p -> p.id))
                .collect(Collectors.toList());
    }

    Object followAll() {
        for (Profile p : bool("facebook") ? friends() : suggestions().subList(0, Math.min(20, suggestions().size()))) {
            if (store.follow(me.id, p.id) == null) {
                startFollowing(p);
            }
        }
        store.checkBadges(null, me);
        return true;
    }

    Object suggestionsBasedOnFriendsFollows() {
        Set<Long> friends = friendIds(me);
        List<Profile> l = store.profiles.values().stream().filter(p -> p.owner != me.id && store.follow(me.id, p.id) == null
                && store.followersOf(p.id).stream().anyMatch(f -> friends.contains(f.user))).collect(Collectors.toList());
        if (l.isEmpty()) l = suggestions();
        return page(l, p -> p.id, 100).stream().map(p -> profile(p, 0)).collect(toJsonArray());
    }

    Object latest(boolean profiles) {
        List<BadgeAcquired> l = store.acquired.values().stream().filter(a -> a.badge == (num("badgeId") == null ? -1 : num("badgeId")) && (profiles ? a.profile != null : a.user != null))
                .sorted(Comparator.comparingLong((BadgeAcquired a) -> a.id).reversed()).limit(20).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        for (BadgeAcquired a : l) {
            if (profiles && store.profiles.containsKey(a.profile)) out.add(profile(store.profiles.get(a.profile), 0));
            if (!profiles && store.users.containsKey(a.user)) out.add(userBrief(store.users.get(a.user)));
        }
        return out;
    }

    Object mentionable() {
        String query = str("query") == null ? "" : str("query").replace("@", "").toLowerCase();
        JsonArray out = new JsonArray();
        if (query.isEmpty()) return out;
        for (User u : store.users.values())
            if (u.username.toLowerCase().contains(query)) out.add(object("id", u.id, "username", u.username, "link", store.url(u.media), "type", "USER"));
        for (Profile p : store.profiles.values())
            if (p.username.toLowerCase().contains(query)) out.add(object("id", p.id, "username", p.username, "link", store.url(p.media), "type", "PROFILE"));
        return out;
    }

    // ---------------------------------------------------------------- posts, feed, likes, comments

    Object feed() {
        if (num("photoId") != null) {
            JsonArray one = new JsonArray();
            if (store.photos.containsKey(num("photoId"))) one.add(photo(store.photos.get(num("photoId"))));
            return one;
        }
        boolean favorites = "FAVORITE".equals(params.get("filterType"));
        List<Photo> l = store.photosWhere(ph -> favorites ? store.favorite(me.id, ph.profile) != null
                : store.follow(me.id, ph.profile) != null || store.owner(ph) == me.id);
        return page(l, ph -> ph.id, 20).stream().map(this::photo).collect(toJsonArray());
    }

    Object post() {
        Profile p = store.profiles.get(num("profileId"));
        if (p == null || p.owner != me.id) return JsonNull.INSTANCE;
        Photo ph = new Photo();
        ph.id = store.id();
        ph.profile = p.id;
        ph.date = System.currentTimeMillis();
        ph.text = params.get("description");
        ph.play = bool("acceptsPlayMode");
        for (String c : (params.get("categories") == null ? "" : params.get("categories")).split(","))
            if (c.trim().matches("\\d+") && store.categories.containsKey(Long.valueOf(c.trim())) && Long.parseLong(c.trim()) > 2) {
                ph.categories.add(Long.valueOf(c.trim()));
                ph.categoryStats.put(Long.valueOf(c.trim()), new double[2]);
            }
        if (files.get("video") != null) {
            ph.media = store.store(files.get("video"), ".mp4");
            ph.mediaType = "VIDEO";
            if (files.get("videoThumbnail") != null) store.uploads.put(ph.media.replace(".mp4", "_thumb.jpg"), files.get("videoThumbnail"));
        } else if (files.get("photo") != null) {
            ph.media = store.store(files.get("photo"), ".jpg");
            ph.mediaType = "PHOTO";
        } else {
            return JsonNull.INSTANCE;
        }
        store.photos.put(ph.id, ph);
        store.notifyMentions(me, ph.text, ph, false);
        return photo(ph);
    }

    Object editPostDescription() {
        Photo ph = store.photos.get(num("photoId"));
        if (ph == null || store.owner(ph) != me.id) return false;
        ph.text = params.get("description");
        store.notifyMentions(me, ph.text, ph, false);
        return true;
    }

    void deletePhoto(Photo ph) {
        store.likes.values().removeIf(l -> l.photo == ph.id);
        store.comments.values().removeIf(c -> c.photo == ph.id);
        store.notifications.values().removeIf(n -> Long.valueOf(ph.id).equals(n.photoId));
        store.photos.remove(ph.id);
    }

    Object removePhoto() {
        Photo ph = store.photos.get(num("photoId"));
        if (ph == null || store.owner(ph) != me.id) return false;
        deletePhoto(ph);
        return true;
    }

    Object like() {
        Photo ph = store.photos.get(num("photoId"));
        if (ph == null) return false;
        Like l = store.like(me.id, ph.id);
        if (l != null) {                               // toggle: true = now liked, false = like removed
            store.likes.remove(l.id);
            store.notifications.values().removeIf(n -> "LIKE".equals(n.actionType) && Long.valueOf(ph.id).equals(n.photoId) && Long.valueOf(me.id).equals(n.fromUser));
            return false;
        }
        l = new Like();
        l.id = store.id(); l.user = me.id; l.photo = ph.id; l.date = System.currentTimeMillis();
        store.likes.put(l.id, l);
        Profile p = store.profiles.get(ph.profile);
        store.notify(p.owner, "LIKE", me, ph, "@" + me.username + " liked the photo of @" + p.username);
        store.checkBadges(p, null);
        return true;
    }

    List<Like> likesOf(Long photoId) {
        return store.likes.values().stream().filter(l -> photoId != null && l.photo == photoId).collect(Collectors.toList());
    }

    Object comment() {
        Photo ph = store.photos.get(num("photoId"));
        String text = str("comment");
        if (ph == null || text == null || text.isEmpty()) return JsonNull.INSTANCE;
        Comment c = new Comment();
        c.id = store.id(); c.user = me.id; c.photo = ph.id; c.text = text; c.date = System.currentTimeMillis();
        store.comments.put(c.id, c);
        Profile p = store.profiles.get(ph.profile);
        store.notify(p.owner, "COMMENT", me, ph, "@" + me.username + " commented on the photo of @" + p.username + ": " + store.mask(text));
        store.notifyMentions(me, text, ph, true);
        return comment(c);
    }

    /** Pages of 10 in ascending order: the latest 10, the 10 before beforeId, or the first 10 after sinceId. */
    Object comments() {
        Long photoId = num("photoId"), since = num("sinceId"), before = num("beforeId");
        List<Comment> l = store.comments.values().stream().filter(c -> photoId != null && c.photo == photoId)
                .sorted(Comparator.comparingLong(c -> c.id)).collect(Collectors.toList());
        if (since != null && since > 0) {
            l = l.stream().filter(c -> c.id > since).limit(10).collect(Collectors.toList());
        } else {
            if (before != null && before > 0) l = l.stream().filter(c -> c.id < before).collect(Collectors.toList());
            l = l.subList(Math.max(0, l.size() - 10), l.size());
        }
        return l.stream().map(this::comment).collect(toJsonArray());
    }

    Object removeComment() {
        Comment c = store.comments.get(num("commentId"));
        if (c == null || c.user != me.id && !(store.photos.containsKey(c.photo) && store.owner(store.photos.get(c.photo)) == me.id)) return false;
        store.comments.remove(c.id);
        return true;
    }

    Object systemMessage() {
        JsonObject m = store.systemMessage;
        if (m == null || !m.has("active") || !m.get("active").getAsBoolean()) return JsonNull.INSTANCE;
        m.addProperty("viewcount", (m.has("viewcount") ? m.get("viewcount").getAsLong() : 0) + 1);
        return m;
    }

    /** Photos liked by the owners of the profiles the user follows (else everyone's), not the user's own. */
    Object suggestionsBasedOnFriendsLikes() {
        Set<Long> friends = friendIds(me);
        Set<Long> liked = store.likes.values().stream().filter(l -> friends.contains(l.user)).map(l -> l.photo).collect(Collectors.toSet());
        List<Photo> l = store.photosWhere(ph -> liked.contains(ph.id) && store.owner(ph) != me.id);
        if (l.isEmpty()) l = store.photosWhere(ph -> store.owner(ph) != me.id);
        return page(l, ph -> ph.id, 20).stream().map(this::photo).collect(toJsonArray());
    }

    Object notifications() {
        String f = params.get("notificationsActionType");
        List<String> types;
        switch (f == null ? "" : f) {
            case "LIKE": types = Collections.singletonList("LIKE"); break;
            case "COMMENT": types = Collections.singletonList("COMMENT"); break;
            case "NEW_FOLLOWER": types = Collections.singletonList("FOLLOW_REQUEST"); break;
            case "BADGE": types = Arrays.asList("BADGE", "RANKING"); break;
            case "MENTION": types = Arrays.asList("USER_MENTION_IN_COMMENT", "USER_MENTION_IN_POST", "PROFILE_MENTION_IN_COMMENT", "PROFILE_MENTION_IN_POST"); break;
            default: types = Arrays.asList("FOLLOW_REQUEST_ACCEPTED", "NEW_FRIEND", "NEW_PROFILE", "SYSTEM");
        }
        List<Notification> l = page(store.notifications.values().stream().filter(n -> n.to == me.id && types.contains(n.actionType)).collect(Collectors.toList()), n -> n.id, 20);
        JsonArray out = l.stream().map(this::notification).collect(toJsonArray());
        for (Notification n : l) n.read = true;
        return out;
    }

    // ---------------------------------------------------------------- search

    Object searchProfiles() {
        String name = str("name") == null ? "" : str("name").replace("@", "").toLowerCase();
        long skip = num("beforeId") == null ? 0 : num("beforeId");
        return store.profiles.values().stream().filter(p -> p.username.toLowerCase().contains(name) || p.name != null && p.name.toLowerCase().contains(name))
                .sorted(Comparator.comparing((Profile p) -> p.username)).skip(skip).limit(20).map(p -> profile(p, 0)).collect(toJsonArray());
    }

    Object searchCategory() {
        String name = str("category") == null ? "" : str("category").replace("#", "");
        Category category = store.categories.values().stream().filter(c -> c.name.equalsIgnoreCase(name)).findFirst().orElse(null);
        if (category == null) return new JsonArray();
        return page(store.photosWhere(ph -> ph.categories.contains(category.id)), ph -> ph.id, 20).stream().map(this::photo).collect(toJsonArray());
    }

    Object searchHashtags() {
        String tag = str("hashtag") == null ? "" : str("hashtag").replace("#", "").toLowerCase();
        if (tag.isEmpty()) return new JsonArray();
        return page(store.photosWhere(ph -> Store.hashtags(ph.text).stream().anyMatch(h -> h.startsWith(tag))), ph -> ph.id, 20)
                .stream().map(this::photo).collect(toJsonArray());
    }

    // ---------------------------------------------------------------- game, ranking, daily dose

    Object mash() {
        String type = params.get("mediaType") == null ? "PHOTO" : params.get("mediaType");
        long categoryId = num("categoryId") == null ? 1 : num("categoryId");
        Predicate<Photo> playable = ph -> ph.play && type.equals(ph.mediaType) && ph.reports < 3 && store.owner(ph) != me.id;
        if (categoryId == 2) {                                // random: a category with at least two playable photos
            List<Long> ok = store.categories.keySet().stream().filter(c -> c > 2 && store.photosWhere(ph -> playable.test(ph) && ph.categories.contains(c)).size() >= 2)
                    .collect(Collectors.toList());
            Collections.shuffle(ok);
            if (!ok.isEmpty()) categoryId = ok.get(0);
        }
        final long c = categoryId;
        List<Photo> pool = store.photosWhere(ph -> playable.test(ph) && (c <= 2 ? c == 1 : ph.categories.contains(c)));
        List<Photo[]> pairs = new ArrayList<>();
        for (int i = 0; i < pool.size(); i++)
            for (int j = i + 1; j < pool.size(); j++) pairs.add(new Photo[]{pool.get(i), pool.get(j)});
        Collections.shuffle(pairs);
        pairs.sort(Comparator.comparingInt(p -> store.votedPairs.contains(pairKey(p[0].id, p[1].id)) ? 1 : 0));   // not yet voted first
        JsonArray mash = new JsonArray();
        if (!pairs.isEmpty()) {
            mash.add(photo(pairs.get(0)[0]));
            mash.add(photo(pairs.get(0)[1]));
        }
        return object("category", store.categories.containsKey(c) ? category(store.categories.get(c)) : null, "mash", mash);
    }

    String pairKey(long a, long b) {
        return me.id + ":" + Math.min(a, b) + ":" + Math.max(a, b);
    }

    Object vote() {
        Photo winner = store.photos.get(num("winnerId")), loser = store.photos.get(num("looserId"));
        if (winner == null || loser == null || winner == loser) return false;
        Long categoryId = num("categoryId");
        winner.mashs++; winner.wins++; loser.mashs++;
        if (categoryId != null) {
            if (winner.categoryStats.containsKey(categoryId)) { winner.categoryStats.get(categoryId)[0]++; winner.categoryStats.get(categoryId)[1]++; }
            if (loser.categoryStats.containsKey(categoryId)) loser.categoryStats.get(categoryId)[0]++;
        }
        store.votedPairs.add(pairKey(winner.id, loser.id));
        store.checkBadges(store.profiles.get(winner.profile), null);
        return true;
    }

    Object ranking() {
        String type = params.get("mediaType") == null ? "PHOTO" : params.get("mediaType");
        Long categoryId = num("categoryId"), breed = num("breedId"), country = num("countryId"), min = num("monthsMin"), max = num("monthsMax");
        boolean byCategory = categoryId != null && categoryId > 2;
        List<Photo> l = store.photosWhere(ph -> {
            Profile p = store.profiles.get(ph.profile);
            Integer months = p.birth == null ? null : (int) ((System.currentTimeMillis() - p.birth) / (30.44 * 24 * 3600 * 1000));
            return type.equals(ph.mediaType) && (!byCategory || ph.categories.contains(categoryId)) && (breed == null || breed.equals(p.breed))
                    && (country == null || country.equals(p.country))
                    && (min == null && max == null || months != null && (min == null || months >= min) && (max == null || months <= max));
        });
        Function<Photo, Double> rating = ph -> {
            double[] st = byCategory ? ph.categoryStats.getOrDefault(categoryId, new double[2]) : new double[]{ph.mashs, ph.wins};
            return st[0] > 0 ? st[1] / st[0] : 0.0;
        };
        Comparator<Photo> order = bool("orderByLikes") ? Comparator.comparingLong((Photo ph) -> store.likesCount(ph.id))
                : Comparator.comparing(rating).thenComparingDouble(ph -> ph.wins);
        l.sort(order.reversed());
        return l.stream().limit(50).map(this::photo).collect(toJsonArray());
    }

    /**
     * Daily dose, a handful of photos: liked by friends (owners of the profiles the user follows) by their likes, of the
     * followed profiles by wins, or of a country's profiles (default the user's country) by likes or by wins.
     */
    Object dose(boolean byLikes, boolean friends) {
        Long country = num("countryId") != null ? num("countryId") : me.country;
        Set<Long> friendIds = friendIds(me);
        ToLongFunction<Photo> friendLikes = ph -> store.likes.values().stream().filter(l -> l.photo == ph.id && friendIds.contains(l.user)).count();
        List<Photo> l = store.photosWhere(ph -> friends ? (byLikes ? friendLikes.applyAsLong(ph) > 0 : store.follow(me.id, ph.profile) != null)
                : country != null && country.equals(store.profiles.get(ph.profile).country));
        l.sort(Comparator.comparingDouble((Photo ph) -> byLikes ? (friends ? friendLikes.applyAsLong(ph) : store.likesCount(ph.id)) : ph.wins).reversed());
        return l.stream().limit(10).map(this::photo).collect(toJsonArray());
    }
}
