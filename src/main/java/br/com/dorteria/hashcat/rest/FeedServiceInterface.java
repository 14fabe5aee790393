/*
 * Retrofit declarations for the main feed API: sign-up and login, profiles and follows, posting
 * and editing photos, comments, likes, notifications, reports and lookup lists. Each method
 * returns void and takes a Callback last, so Retrofit runs the request asynchronously and hands
 * the parsed body or an error to that callback. Boxed and enum arguments that are null make
 * Retrofit drop that query parameter, form field, header or part, while the few primitive booleans
 * are always sent. Data travels in query strings, form-encoded bodies or multipart bodies,
 * depending on the method.
 */
package br.com.dorteria.hashcat.rest;

import br.com.dorteria.hashcat.rest.entities.Badge;
import br.com.dorteria.hashcat.rest.entities.BadgeTriggerType;
import br.com.dorteria.hashcat.rest.entities.Breed;
import br.com.dorteria.hashcat.rest.entities.Comment;
import br.com.dorteria.hashcat.rest.entities.Country;
import br.com.dorteria.hashcat.rest.entities.Favorite;
import br.com.dorteria.hashcat.rest.entities.FeedFilterType;
import br.com.dorteria.hashcat.rest.entities.Follow;
import br.com.dorteria.hashcat.rest.entities.Gender;
import br.com.dorteria.hashcat.rest.entities.Likes;
import br.com.dorteria.hashcat.rest.entities.Mention;
import br.com.dorteria.hashcat.rest.entities.Notification;
import br.com.dorteria.hashcat.rest.entities.NotificationsActionType;
import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.rest.entities.Profile;
import br.com.dorteria.hashcat.rest.entities.ProfileGender;
import br.com.dorteria.hashcat.rest.entities.SystemMessage;
import br.com.dorteria.hashcat.rest.entities.User;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface FeedServiceInterface {

    /**
     * Account fields go as multipart parts, and thumbnailProfile is a file part that is omitted
     * when null. pushId, model, locale, gender and birth go in the URL query even though this is a
     * POST. The same call also carries editing and userId parts.
     */
    @Multipart
    @POST("/feed/signup")
    void signup(@Part("email") String email,
                @Part("username") String username,
                @Part("password") String password,
                @Part("facebookId") String facebookId,
                @Part("accessToken") String accessToken,
                @Part("firstName") String firstName,
                @Part("lastName") String lastName,
                @Part("countryCode") String countryCode,
                @Part("thumbnailProfile") TypedFile thumbnailProfile,
                @Part("editing") Boolean editing,
                @Part("userId") Long userId,
                @Query("pushId") String pushId,
                @Query("model") String model,
                @Query("locale") String locale,
                @Query("gender") Gender gender,
                @Query("birth") Long birth,
                Callback<User> cb);

    /**
     * All six values are query parameters of a GET, and any that is null is left out of the URL.
     */
    @GET("/feed/autologin")
    void autologin(@Query("email") String email,
                   @Query("facebookId") String facebookId,
                   @Query("pushId") String pushId,
                   @Query("model") String model,
                   @Query("passwordHash") String passwordHash,
                   @Query("locale") String locale,
                   Callback<User> cb);

    /**
     * The five values go in an application/x-www-form-urlencoded POST body rather than the URL,
     * and a null field is skipped.
     */
    @FormUrlEncoded
    @POST("/feed/login")
    void login(@Field("username") String username,
               @Field("password") String password,
               @Field("pushId") String pushId,
               @Field("model") String model,
               @Field("locale") String locale,
               Callback<User> cb);

    /**
     * reconnecting is a primitive boolean, so it is always in the query as true or false, while
     * the String parameters drop out when null.
     */
    @GET("/feed/connectFacebook")
    void connectFacebook(@Query("email") String email,
                         @Query("facebookId") String facebookId,
                         @Query("accessToken") String accessToken,
                         @Query("password") String password,
                         @Query("reconnecting") boolean reconnecting,
                         Callback<User> cb);

    /**
     * facebook is a Boolean object, so null sends no facebook parameter at all, a third case
     * besides true and false.
     */
    @GET("/feed/followAll")
    void followAll(@Query("facebook") Boolean facebook,
                   Callback<Boolean> cb);

    @GET("/feed/registerAppVersion")
    void registerAppVersion(@Query("appVersion") String appVersion,
                            @Query("pushId") String pushId,
                            Callback<Boolean> cb);

    /**
     * acceptLanguage becomes the Accept-Language request header, sent alongside the separate
     * locale query parameter; a null header value is not sent.
     */
    @GET("/feed/passwordRecoverByEmail")
    void passwordRecoverByEmail(@Header("Accept-Language") String acceptLanguage,
                                @Query("locale") String locale,
                                @Query("email") String email,
                                Callback<Boolean> cb);

    /**
     * Form-encoded POST, so both passwords go in the request body; the callback receives a User.
     */
    @FormUrlEncoded
    @POST("/feed/changePassword")
    void changePassword(@Field("email") String email,
                        @Field("oldPassword") String oldPassword,
                        @Field("newPassword") String newPassword,
                        Callback<User> cb);

    /**
     * This lookup and the next one return a bare Long parsed from the response body instead of an
     * entity.
     */
    @GET("/feed/userIdByEmail")
    void userIdByEmail(@Query("email") String email,
                       Callback<Long> cb);

    @GET("/feed/userIdByFacebookId")
    void userIdByFacebookId(@Query("facebookId") String facebookId,
                            Callback<Long> cb);

    /**
     * Sends the new and the old push id in the same request.
     */
    @GET("/feed/updatePushId")
    void updatePushId(@Query("newPushId") String newPushId,
                      @Query("oldPushId") String oldPushId,
                      Callback<Boolean> cb);

    /**
     * Both switches are Boolean objects, and a null one is left out, so a call can send only one
     * of the two.
     */
    @GET("/feed/switchMeowAndNotifications")
    void switchMeowAndNotifications(@Query("pushId") String pushId,
                                    @Query("meowOn") Boolean meowOn,
                                    @Query("notificationsOn") Boolean notificationsOn,
                                    Callback<Boolean> cb);

    /**
     * userProfileId and username are both optional in the request, and whichever is null is not
     * sent.
     */
    @GET("/feed/user")
    void user(@Query("userProfileId") Long userProfileId,
              @Query("username") String username,
              @Query("locale") String locale,
              @Query("edit") Boolean edit,
              Callback<User> cb);

    @GET("/feed/suggestions")
    void suggestions(Callback<List<Profile>> cb);

    /**
     * Returns Profile items, while the likes-based endpoint below returns Photo items, though both
     * page with sinceId and beforeId.
     */
    @GET("/feed/suggestionsBasedOnFriendsFollows")
    void suggestionsBasedOnFriendsFollows(@Query("sinceId") Long sinceId, @Query("beforeId") Long beforeId, Callback<List<Profile>> cb);

    @GET("/feed/suggestionsBasedOnFriendsLikes")
    void suggestionsBasedOnFriendsLikes(@Query("sinceId") Long sinceId, @Query("beforeId") Long beforeId, Callback<List<Photo>> cb);

    /**
     * latestProfiles and latestUsers take the same optional badgeId but return different element
     * types.
     */
    @GET("/feed/latestProfiles")
    void latestProfiles(@Query("badgeId") Long badgeId, Callback<List<Profile>> cb);

    @GET("/feed/latestUsers")
    void latestUsers(@Query("badgeId") Long badgeId, Callback<List<User>> cb);

    @GET("/feed/countries")
    void countries(@Query("locale") String locale,
                   Callback<List<Country>> cb);

    /**
     * badgeTypes is a single BadgeTriggerType sent in its String.valueOf form, not a list.
     */
    @GET("/feed/badges")
    void badges(@Query("badgeTypes") BadgeTriggerType badgeTypes,
                @Query("locale") String locale,
                Callback<List<Badge>> cb);

    @GET("/feed/badge")
    void badge(@Query("badgeId") Long badgeId,
               @Query("locale") String locale,
               Callback<Badge> cb);

    @GET("/feed/breeds")
    void breeds(@Query("locale") String locale,
                Callback<List<Breed>> cb);

    @GET("/feed/waiting")
    void waiting(@Query("profile") Long profile,
                 Callback<List<Profile>> cb);

    @GET("/feed/notifications")
    void notifications(@Query("sinceId") Long sinceId,
                       @Query("beforeId") Long beforeId,
                       @Query("locale") String locale,
                       Callback<List<Notification>> cb);

    /**
     * Same paging ids and locale as notifications, plus a NotificationsActionType filter sent in
     * its string form.
     */
    @GET("/feed/notificationsByActionType")
    void notificationsByActionType(@Query("notificationsActionType") NotificationsActionType notificationsActionType,
                                   @Query("sinceId") Long sinceId,
                                   @Query("beforeId") Long beforeId,
                                   @Query("locale") String locale,
                                   Callback<List<Notification>> cb);

    /**
     * A plain GET whose response is parsed into one Follow.
     */
    @GET("/feed/follow")
    void follow(@Query("profileIdBeingFollowed") Long profileIdBeingFollowed,
                Callback<Follow> cb);

    @GET("/feed/approve")
    void approve(@Query("profileIdBeingFollowed") Long profileIdBeingFollowed,
                 Callback<Boolean> cb);

    @GET("/feed/favorite")
    void favorite(@Query("profileIdBeingFavorited") Long profileIdBeingFavorited,
                  Callback<Favorite> cb);

    @GET("/feed/followers")
    void followers(@Query("profileIdFollowers") Long profileIdFollowers,
                   @Query("sinceId") Long sinceId,
                   @Query("beforeId") Long beforeId,
                   Callback<List<Follow>> cb);

    /**
     * followers is keyed by a profile id and following by a user id; both page with sinceId and
     * beforeId.
     */
    @GET("/feed/following")
    void following(@Query("userIdFollowing") Long userIdFollowing,
                   @Query("sinceId") Long sinceId,
                   @Query("beforeId") Long beforeId,
                   Callback<List<Follow>> cb);

    @GET("/feed/friends")
    void friends(Callback<List<Profile>> cb);

    /**
     * Multipart like signup: ten values are parts, with thumbnailProfile as an optional file part.
     * gender, typed ProfileGender rather than the Gender used by signup, and locale go in the
     * query string.
     */
    @Multipart
    @POST("/feed/addProfile")
    void addProfile(@Part("username") String username,
                    @Part("name") String name,
                    @Part("description") String description,
                    @Part("breedId") Long breedId,
                    @Part("birth") Long birth,
                    @Part("thumbnailProfile") TypedFile thumbnailProfile,
                    @Part("userId") Long userId,
                    @Part("editing") Boolean editing,
                    @Part("profileId") Long profileId,
                    @Part("countryId") Long countryId,
                    @Query("gender") ProfileGender gender,
                    @Query("locale") String locale,
                    Callback<Profile> cb);

    /**
     * photo, video and videoThumbnail are separate file parts, and each may be null and is then
     * omitted. Here locale is a part, not a query parameter as in the other methods.
     */
    @Multipart
    @POST("/feed/post")
    void post(@Part("description") String description,
              @Part("categories") String categories,
              @Part("photo") TypedFile photo,
              @Part("video") TypedFile video,
              @Part("videoThumbnail") TypedFile videoThumbnail,
              @Part("profileId") Long profileId,
              @Part("acceptsPlayMode") Boolean acceptsPlayMode,
              @Part("shareToFacebook") Boolean shareToFacebook,
              @Part("locale") String locale,
              Callback<Photo> cb);

    @GET("/feed/sharePhoto")
    void sharePhoto(@Query("photoId") Long photoId,
                    @Query("description") String description,
                    @Query("locale") String locale,
                    Callback<Boolean> cb);

    /**
     * forProfile is primitive, so it is always sent; username is sent together with badgeId.
     */
    @GET("/feed/shareBadge")
    void shareBadge(@Query("badgeId") Long badgeId,
                    @Query("description") String description,
                    @Query("username") String username,
                    @Query("forProfile") boolean forProfile,
                    @Query("locale") String locale,
                    Callback<Boolean> cb);

    /**
     * The new description is a query parameter, so Retrofit URL-encodes it into the GET URL.
     */
    @GET("/feed/editPostDescription")
    void editPostDescription(@Query("photoId") Long photoId,
                             @Query("description") String description,
                             Callback<Boolean> cb);

    /**
     * Like user, it takes an id and a username, and each is dropped when null.
     */
    @GET("/feed/profile")
    void profile(@Query("profileId") Long profileId,
                 @Query("username") String username,
                 @Query("locale") String locale,
                 Callback<Profile> cb);

    @GET("/feed/likes")
    void likes(@Query("photoId") Long photoId,
               @Query("sinceId") Long sinceId,
               @Query("beforeId") Long beforeId,
               Callback<List<Likes>> cb);

    /**
     * Posting a comment is a GET: the text is URL-encoded into the query, and a Comment is
     * returned.
     */
    @GET("/feed/comment")
    void comment(@Query("photoId") Long photoId,
                 @Query("comment") String comment,
                 Callback<Comment> cb);

    /**
     * maskedContent is an optional Boolean sent with the paging ids; feed below takes the same
     * flag.
     */
    @GET("/feed/comments")
    void comments(@Query("photoId") Long photoId,
                  @Query("sinceId") Long sinceId,
                  @Query("beforeId") Long beforeId,
                  @Query("maskedContent") Boolean maskedContent,
                  Callback<List<Comment>> cb);

    /**
     * Takes no parameters and returns a list of Integer.
     */
    @GET("/feed/ages")
    void ages(Callback<List<Integer>> cb);

    /**
     * The widest query here: photoId, paging ids, locale, a FeedFilterType enum and maskedContent,
     * each omitted when null.
     */
    @GET("/feed/feed")
    void feed(@Query("photoId") Long photoId,
              @Query("sinceId") Long sinceId,
              @Query("beforeId") Long beforeId,
              @Query("locale") String locale,
              @Query("filterType") FeedFilterType filterType,
              @Query("maskedContent") Boolean maskedContent,
              Callback<List<Photo>> cb);

    @GET("/feed/photo")
    void photo(@Query("photoId") Long photoId,
               Callback<Photo> cb);

    @GET("/feed/like")
    void like(@Query("photoId") Long photoId,
              Callback<Boolean> cb);

    /**
     * This call and the two below each pair an id with a password query parameter.
     */
    @GET("/feed/removePhoto")
    void removePhoto(@Query("photoId") Long photoId,
                     @Query("password") String password,
                     Callback<Boolean> cb);

    @GET("/feed/removeProfile")
    void removeProfile(@Query("profileId") Long profileId,
                       @Query("password") String password,
                       Callback<Boolean> cb);

    @GET("/feed/removeComment")
    void removeComment(@Query("commentId") Long commentId,
                       @Query("password") String password,
                       Callback<Boolean> cb);

    /**
     * This call and the three below send only the id of the item being reported and get back a
     * Boolean.
     */
    @GET("/feed/reportProfile")
    void reportProfile(@Query("profileId") Long profileId,
                       Callback<Boolean> cb);

    @GET("/feed/reportPhoto")
    void reportPhoto(@Query("photoId") Long photoId,
                     Callback<Boolean> cb);

    @GET("/feed/reportComment")
    void reportComment(@Query("commentId") Long commentId,
                       Callback<Boolean> cb);

    @GET("/feed/reportUser")
    void reportUser(@Query("userId") Long userId,
                    Callback<Boolean> cb);

    /**
     * Takes no parameters and returns one SystemMessage.
     */
    @GET("/feed/systemMessage")
    void systemMessage(Callback<SystemMessage> cb);

    /**
     * The search text is URL-encoded into the query string, and the results arrive as a list of
     * Mention.
     */
    @GET("/feed/mentionableUsersAndProfiles")
    void mentionableUsersAndProfiles(@Query("query") String query,
                                     Callback<List<Mention>> cb);
}
