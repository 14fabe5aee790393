/*
 * Turns post text into a SpannableString whose hashtags and @mentions are clickable. Spans are
 * placed on the masked text, which is the text shown. The unmasked text holds the mention targets,
 * either as {{u:id}} and {{p:id}} tokens or as plain @name. The two texts are linked only by
 * order: the n-th "@" match in the masked text gets the n-th mention found in the unmasked text.
 */
package app.feed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import app.ui.adapter.HashtagSpan;
import app.ui.adapter.MentionSpan;

import br.com.dorteria.hashcat.rest.entities.Mention;
import br.com.dorteria.hashcat.rest.entities.MentionType;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionParser {
    public static final Pattern USERNAME_PATTERN;

    static {
        synchronized (MentionParser.class) {
            // Matches an @ followed by letters, digits, hyphens, underscores or Latin-1 accented
            // letters. It matches only after whitespace, a non-word character or the start of the
            // text, so the @ inside "a@b" is not matched. Group 2 holds the bare name.
            String match = "((?:(?<=\\s|\\W|\\A))@([A-Za-z\u00C0-\u00FF0-9-_]+))";
            USERNAME_PATTERN = Pattern.compile(match, Pattern.CASE_INSENSITIVE);
        }
    }

    public static final Pattern ID_PATTERN;

    static {
        synchronized (MentionParser.class) {
            // Matches tokens such as {{u:42}} or {{p:7}}.
            String match = "(?i)\\{\\{(p|u)\\:\\d+\\}\\}";
            ID_PATTERN = Pattern.compile(match, Pattern.CASE_INSENSITIVE);
        }
    }

    public static SpannableString buildMentionText(Context activityContext, String unmaskedText, String maskedText, boolean prefixWithUsername, String username, Long usernameProfileId) {
        SpannableString ss = null;
        List<Mention> mentions = new ArrayList();

        if (maskedText == null || maskedText.trim().isEmpty()) {
            // With no usable masked text, the unmasked text is shown as it is.
            maskedText = unmaskedText;
        }

        if (prefixWithUsername) {
            // Both texts get the same prefix, so the author's @username becomes the first "@" span
            // and its {{u:id}} token sorts first, which keeps the pairing by position aligned.
            ss = new SpannableString("@" + username + ": " + maskedText);
            maskedText = "@" + username + ": " + maskedText;
            unmaskedText = "{{u:" + usernameProfileId + "}}: " + unmaskedText;
        } else {
            ss = new SpannableString(maskedText);
        }

        List<int[]> hashtagMatches = AppUtils.findMatches(maskedText, AppUtils.hashtagPattern);

        for (int[] ints : hashtagMatches) {
            HashtagSpan clickableSpan = new HashtagSpan(activityContext);
            ss.setSpan(clickableSpan, ints[0], ints[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        List<int[]> atReferences = AppUtils.findMatches(maskedText, USERNAME_PATTERN);
        // Keyed by the mention's offset in the unmasked text, so they come out in reading order.
        TreeMap<Integer, Mention> mentionsFromUnmasked = new TreeMap<>();
        Matcher mentionFromIdsMatcher = ID_PATTERN.matcher(unmaskedText);
        while (mentionFromIdsMatcher.find()) {
            String match = mentionFromIdsMatcher.group();

            Mention mention = new Mention();
            // Strips the braces and the type letter, so {{u:42}} gives 42. The \d+ in the pattern
            // lets only digits through, but a number beyond the Long range makes parseLong throw
            // NumberFormatException.
            mention.id = Long.parseLong(match.replaceAll("\\{\\{(p|u)\\:", "").replaceAll("\\}\\}", ""));
            // A token containing a lowercase "u:" becomes a USER mention, and any other token
            // becomes a PROFILE mention.
            mention.type = match.contains("u:") ? MentionType.USER : MentionType.PROFILE;
            mentionsFromUnmasked.put(mentionFromIdsMatcher.start(), mention);
        }

        // Plain "@name" mentions; an id-backed one has no "@" in the unmasked text.
        Matcher mentionFromUsernameMatcher = USERNAME_PATTERN.matcher(unmaskedText);
        while (mentionFromUsernameMatcher.find()) {
            String match = mentionFromUsernameMatcher.group();

            Mention mention = new Mention();
            mention.username = match.replaceAll("@", "");
            mention.type = MentionType.PROFILE;
            mentionsFromUnmasked.put(mentionFromUsernameMatcher.start(), mention);
        }

        // Id and username mentions in the order they appear, matched to "@" spans by position.
        mentions.addAll(mentionsFromUnmasked.values());

        // The loop expects at least as many mentions as "@" matches in the masked text. If there
        // are fewer, mentions.get(i) throws IndexOutOfBoundsException. Extra mentions are ignored.
        for (int i = 0; i < atReferences.size(); ++i) {
            int[] ints = atReferences.get(i);
            Mention mention = mentions.get(i);

            MentionSpan clickableSpan = new MentionSpan(activityContext, mention);

            ss.setSpan(clickableSpan, ints[0], ints[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
