/*
 * Converts emoji in chat text between three forms and draws the last of them: raw Unicode
 * characters, bracketed hex codes such as "[1f604]", and alias tags such as "<e>smile</e>". A
 * static block fills two maps once, when the class loads, one from code to alias and one from
 * alias to code, and every conversion afterwards only reads them. On the way in,
 * normalizeEmojiText sends raw characters through convertEmojiToCodes and then
 * replaceAliasWithTags, and cuts long results at a tag boundary. On the way out, aliasToCodes
 * rebuilds raw characters through hexToUtf8, while toEmojiSpannable turns tags back into brackets
 * and applyEmojiSpans lays drawable images over them. The image and size code reads the static
 * context, which is copied from BaseApplication.appContext when the class is first initialized.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.views.CenteredImageSpan;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members, so all callers share the same two maps, the same context and the same
 * constants. No method keeps state between calls except through those fields. The recursive span
 * pass changes only the builder it is handed.
 */
public class EmojiUtil {

    /**
     * Opening marker of an alias tag. toEmojiSpannable, aliasToCodes and replaceEmojiTags all swap
     * it for "[" before matching, so one bracket pattern covers both tags and bracketed codes. The
     * swap is a plain text replace and happens wherever the marker appears, even outside a
     * complete tag.
     */
    public static final String EMOJI_START_TAG = "<e>";
    /**
     * Closing marker of an alias tag. normalizeEmojiText adds its length, 4, to the index of its
     * last occurrence, so that when long text is cut the last whole tag is kept and no partial tag
     * is left at the end.
     */
    public static final String EMOJI_END_TAG = "</e>";

    /**
     * Size presets taken by both toEmojiSpannable overloads. sizeToPixels turns 0, 1 and 2 into 1,
     * 2 and 4 times the screen density. applyEmojiSpans then subtracts that many pixels from the
     * reference image's width and height, so a larger preset draws a smaller emoji. Any other
     * value is read as a raw pixel count, and negatives become 0.
     */
    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGE = 2;

    /**
     * Character cap that normalizeEmojiText applies, and only on its raw-emoji branch. Because the
     * cut backs off to the end of the last whole closing tag, the result can be shorter than this
     * value but never longer.
     */
    private static final int MAX_LENGTH = 1000;

    /**
     * Copied from BaseApplication.appContext once, when this class is initialized, so a later
     * assignment to that field does not reach here. applyEmojiSpans uses it for resources and the
     * package name, and sizeToPixels uses it for the screen density. The field is public and not
     * final, so other code can replace it at any time.
     */
    public static Context context = BaseApplication.appContext;

    /**
     * Maps a bracketed, zero-padded, five-digit lowercase hex code to one alias. Several codes are
     * put twice with different aliases, and HashMap.put overwrites, so the later alias wins. For
     * example, "[1f44d]" ends as "thumbsup", not "+1". replaceAliasWithTags and
     * decodeCodesToAliases read this map, so both of them always emit the later alias of such a
     * pair.
     */
    private static final Map<String, String> CODE_TO_ALIAS = new HashMap<>();
    /**
     * Maps each alias to its bracketed code. Unlike CODE_TO_ALIAS it keeps every alias, so both
     * "+1" and "thumbsup" resolve to "[1f44d]". applyEmojiSpans, containsAlias and aliasToCodes
     * read it. It also holds one alias that CODE_TO_ALIAS never gets.
     */
    private static final Map<String, String> ALIAS_TO_CODE = new HashMap<>();

    static {
        // Each entry is written as two puts, one per direction, so the maps are inverses except
        // where a code repeats. Keys use the padded form that padCode produces. That is how a
        // four-digit code from convertEmojiToCodes, such as "[2600]", is found here as "[02600]".
        CODE_TO_ALIAS.put("[1f44d]", "+1");
        ALIAS_TO_CODE.put("+1", "[1f44d]");
        CODE_TO_ALIAS.put("[1f44e]", "-1");
        ALIAS_TO_CODE.put("-1", "[1f44e]");
        // The aliases "100" and "1234" are digits only. applyEmojiSpans skips digit-only bracket
        // runs, so "<e>100</e>" never gets an image or a placeholder and stays as bracketed text.
        CODE_TO_ALIAS.put("[1f4af]", "100");
        ALIAS_TO_CODE.put("100", "[1f4af]");
        CODE_TO_ALIAS.put("[1f522]", "1234");
        ALIAS_TO_CODE.put("1234", "[1f522]");
        CODE_TO_ALIAS.put("[1f3b1]", "ball8");
        ALIAS_TO_CODE.put("ball8", "[1f3b1]");
        CODE_TO_ALIAS.put("[1f170]", "a");
        ALIAS_TO_CODE.put("a", "[1f170]");
        CODE_TO_ALIAS.put("[1f18e]", "ab");
        ALIAS_TO_CODE.put("ab", "[1f18e]");
        CODE_TO_ALIAS.put("[1f524]", "abc");
        ALIAS_TO_CODE.put("abc", "[1f524]");
        CODE_TO_ALIAS.put("[1f521]", "abcd");
        ALIAS_TO_CODE.put("abcd", "[1f521]");
        CODE_TO_ALIAS.put("[1f251]", "accept");
        ALIAS_TO_CODE.put("accept", "[1f251]");
        CODE_TO_ALIAS.put("[1f6a1]", "aerial_tramway");
        ALIAS_TO_CODE.put("aerial_tramway", "[1f6a1]");
        CODE_TO_ALIAS.put("[02708]", "airplane");
        ALIAS_TO_CODE.put("airplane", "[02708]");
        CODE_TO_ALIAS.put("[023f0]", "alarm_clock");
        ALIAS_TO_CODE.put("alarm_clock", "[023f0]");
        CODE_TO_ALIAS.put("[1f47d]", "alien");
        ALIAS_TO_CODE.put("alien", "[1f47d]");
        CODE_TO_ALIAS.put("[1f691]", "ambulance");
        ALIAS_TO_CODE.put("ambulance", "[1f691]");
        CODE_TO_ALIAS.put("[02693]", "anchor");
        ALIAS_TO_CODE.put("anchor", "[02693]");
        CODE_TO_ALIAS.put("[1f47c]", "angel");
        ALIAS_TO_CODE.put("angel", "[1f47c]");
        CODE_TO_ALIAS.put("[1f4a2]", "anger");
        ALIAS_TO_CODE.put("anger", "[1f4a2]");
        CODE_TO_ALIAS.put("[1f620]", "angry");
        ALIAS_TO_CODE.put("angry", "[1f620]");
        CODE_TO_ALIAS.put("[1f627]", "anguished");
        ALIAS_TO_CODE.put("anguished", "[1f627]");
        CODE_TO_ALIAS.put("[1f41c]", "ant");
        ALIAS_TO_CODE.put("ant", "[1f41c]");
        CODE_TO_ALIAS.put("[1f34e]", "apple");
        ALIAS_TO_CODE.put("apple", "[1f34e]");
        CODE_TO_ALIAS.put("[02652]", "aquarius");
        ALIAS_TO_CODE.put("aquarius", "[02652]");
        CODE_TO_ALIAS.put("[02648]", "aries");
        ALIAS_TO_CODE.put("aries", "[02648]");
        CODE_TO_ALIAS.put("[025c0]", "arrow_backward");
        ALIAS_TO_CODE.put("arrow_backward", "[025c0]");
        CODE_TO_ALIAS.put("[023ec]", "arrow_double_down");
        ALIAS_TO_CODE.put("arrow_double_down", "[023ec]");
        CODE_TO_ALIAS.put("[023eb]", "arrow_double_up");
        ALIAS_TO_CODE.put("arrow_double_up", "[023eb]");
        CODE_TO_ALIAS.put("[02b07]", "arrow_down");
        ALIAS_TO_CODE.put("arrow_down", "[02b07]");
        CODE_TO_ALIAS.put("[1f53d]", "arrow_down_small");
        ALIAS_TO_CODE.put("arrow_down_small", "[1f53d]");
        CODE_TO_ALIAS.put("[025b6]", "arrow_forward");
        ALIAS_TO_CODE.put("arrow_forward", "[025b6]");
        CODE_TO_ALIAS.put("[02935]", "arrow_heading_down");
        ALIAS_TO_CODE.put("arrow_heading_down", "[02935]");
        CODE_TO_ALIAS.put("[02934]", "arrow_heading_up");
        ALIAS_TO_CODE.put("arrow_heading_up", "[02934]");
        CODE_TO_ALIAS.put("[02b05]", "arrow_left");
        ALIAS_TO_CODE.put("arrow_left", "[02b05]");
        CODE_TO_ALIAS.put("[02199]", "arrow_lower_left");
        ALIAS_TO_CODE.put("arrow_lower_left", "[02199]");
        CODE_TO_ALIAS.put("[02198]", "arrow_lower_right");
        ALIAS_TO_CODE.put("arrow_lower_right", "[02198]");
        CODE_TO_ALIAS.put("[027a1]", "arrow_right");
        ALIAS_TO_CODE.put("arrow_right", "[027a1]");
        CODE_TO_ALIAS.put("[021aa]", "arrow_right_hook");
        ALIAS_TO_CODE.put("arrow_right_hook", "[021aa]");
        CODE_TO_ALIAS.put("[02b06]", "arrow_up");
        ALIAS_TO_CODE.put("arrow_up", "[02b06]");
        CODE_TO_ALIAS.put("[02195]", "arrow_up_down");
        ALIAS_TO_CODE.put("arrow_up_down", "[02195]");
        CODE_TO_ALIAS.put("[1f53c]", "arrow_up_small");
        ALIAS_TO_CODE.put("arrow_up_small", "[1f53c]");
        CODE_TO_ALIAS.put("[02196]", "arrow_upper_left");
        ALIAS_TO_CODE.put("arrow_upper_left", "[02196]");
        CODE_TO_ALIAS.put("[02197]", "arrow_upper_right");
        ALIAS_TO_CODE.put("arrow_upper_right", "[02197]");
        CODE_TO_ALIAS.put("[1f503]", "arrows_clockwise");
        ALIAS_TO_CODE.put("arrows_clockwise", "[1f503]");
        CODE_TO_ALIAS.put("[1f504]", "arrows_counterclockwise");
        ALIAS_TO_CODE.put("arrows_counterclockwise", "[1f504]");
        CODE_TO_ALIAS.put("[1f3a8]", "art");
        ALIAS_TO_CODE.put("art", "[1f3a8]");
        CODE_TO_ALIAS.put("[1f69b]", "articulated_lorry");
        ALIAS_TO_CODE.put("articulated_lorry", "[1f69b]");
        CODE_TO_ALIAS.put("[1f632]", "astonished");
        ALIAS_TO_CODE.put("astonished", "[1f632]");
        CODE_TO_ALIAS.put("[1f45f]", "athletic_shoe");
        ALIAS_TO_CODE.put("athletic_shoe", "[1f45f]");
        CODE_TO_ALIAS.put("[1f3e7]", "atm");
        ALIAS_TO_CODE.put("atm", "[1f3e7]");
        CODE_TO_ALIAS.put("[1f171]", "b");
        ALIAS_TO_CODE.put("b", "[1f171]");
        CODE_TO_ALIAS.put("[1f476]", "baby");
        ALIAS_TO_CODE.put("baby", "[1f476]");
        CODE_TO_ALIAS.put("[1f37c]", "baby_bottle");
        ALIAS_TO_CODE.put("baby_bottle", "[1f37c]");
        CODE_TO_ALIAS.put("[1f424]", "baby_chick");
        ALIAS_TO_CODE.put("baby_chick", "[1f424]");
        CODE_TO_ALIAS.put("[1f6bc]", "baby_symbol");
        ALIAS_TO_CODE.put("baby_symbol", "[1f6bc]");
        CODE_TO_ALIAS.put("[1f519]", "back");
        ALIAS_TO_CODE.put("back", "[1f519]");
        CODE_TO_ALIAS.put("[1f6c4]", "baggage_claim");
        ALIAS_TO_CODE.put("baggage_claim", "[1f6c4]");
        CODE_TO_ALIAS.put("[1f388]", "balloon");
        ALIAS_TO_CODE.put("balloon", "[1f388]");
        CODE_TO_ALIAS.put("[02611]", "ballot_box_with_check");
        ALIAS_TO_CODE.put("ballot_box_with_check", "[02611]");
        CODE_TO_ALIAS.put("[1f38d]", "bamboo");
        ALIAS_TO_CODE.put("bamboo", "[1f38d]");
        CODE_TO_ALIAS.put("[1f34c]", "banana");
        ALIAS_TO_CODE.put("banana", "[1f34c]");
        CODE_TO_ALIAS.put("[0203c]", "bangbang");
        ALIAS_TO_CODE.put("bangbang", "[0203c]");
        CODE_TO_ALIAS.put("[1f3e6]", "bank");
        ALIAS_TO_CODE.put("bank", "[1f3e6]");
        CODE_TO_ALIAS.put("[1f4ca]", "bar_chart");
        ALIAS_TO_CODE.put("bar_chart", "[1f4ca]");
        CODE_TO_ALIAS.put("[1f488]", "barber");
        ALIAS_TO_CODE.put("barber", "[1f488]");
        CODE_TO_ALIAS.put("[026be]", "baseball");
        ALIAS_TO_CODE.put("baseball", "[026be]");
        CODE_TO_ALIAS.put("[1f3c0]", "basketball");
        ALIAS_TO_CODE.put("basketball", "[1f3c0]");
        CODE_TO_ALIAS.put("[1f6c0]", "bath");
        ALIAS_TO_CODE.put("bath", "[1f6c0]");
        CODE_TO_ALIAS.put("[1f6c1]", "bathtub");
        ALIAS_TO_CODE.put("bathtub", "[1f6c1]");
        CODE_TO_ALIAS.put("[1f50b]", "battery");
        ALIAS_TO_CODE.put("battery", "[1f50b]");
        CODE_TO_ALIAS.put("[1f43b]", "bear");
        ALIAS_TO_CODE.put("bear", "[1f43b]");
        CODE_TO_ALIAS.put("[1f41d]", "bee");
        ALIAS_TO_CODE.put("bee", "[1f41d]");
        CODE_TO_ALIAS.put("[1f37a]", "beer");
        ALIAS_TO_CODE.put("beer", "[1f37a]");
        CODE_TO_ALIAS.put("[1f37b]", "beers");
        ALIAS_TO_CODE.put("beers", "[1f37b]");
        CODE_TO_ALIAS.put("[1f41e]", "beetle");
        ALIAS_TO_CODE.put("beetle", "[1f41e]");
        CODE_TO_ALIAS.put("[1f530]", "beginner");
        ALIAS_TO_CODE.put("beginner", "[1f530]");
        CODE_TO_ALIAS.put("[1f514]", "bell");
        ALIAS_TO_CODE.put("bell", "[1f514]");
        CODE_TO_ALIAS.put("[1f371]", "bento");
        ALIAS_TO_CODE.put("bento", "[1f371]");
        CODE_TO_ALIAS.put("[1f6b4]", "bicyclist");
        ALIAS_TO_CODE.put("bicyclist", "[1f6b4]");
        CODE_TO_ALIAS.put("[1f6b2]", "bike");
        ALIAS_TO_CODE.put("bike", "[1f6b2]");
        CODE_TO_ALIAS.put("[1f459]", "bikini");
        ALIAS_TO_CODE.put("bikini", "[1f459]");
        CODE_TO_ALIAS.put("[1f426]", "bird");
        ALIAS_TO_CODE.put("bird", "[1f426]");
        CODE_TO_ALIAS.put("[1f382]", "birthday");
        ALIAS_TO_CODE.put("birthday", "[1f382]");
        CODE_TO_ALIAS.put("[026ab]", "black_circle");
        ALIAS_TO_CODE.put("black_circle", "[026ab]");
        CODE_TO_ALIAS.put("[1f0cf]", "black_joker");
        ALIAS_TO_CODE.put("black_joker", "[1f0cf]");
        CODE_TO_ALIAS.put("[02b1b]", "black_large_square");
        ALIAS_TO_CODE.put("black_large_square", "[02b1b]");
        CODE_TO_ALIAS.put("[025fe]", "black_medium_small_square");
        ALIAS_TO_CODE.put("black_medium_small_square", "[025fe]");
        CODE_TO_ALIAS.put("[025fc]", "black_medium_square");
        ALIAS_TO_CODE.put("black_medium_square", "[025fc]");
        CODE_TO_ALIAS.put("[02712]", "black_nib");
        ALIAS_TO_CODE.put("black_nib", "[02712]");
        CODE_TO_ALIAS.put("[025aa]", "black_small_square");
        ALIAS_TO_CODE.put("black_small_square", "[025aa]");
        CODE_TO_ALIAS.put("[1f532]", "black_square_button");
        ALIAS_TO_CODE.put("black_square_button", "[1f532]");
        CODE_TO_ALIAS.put("[1f33c]", "blossom");
        ALIAS_TO_CODE.put("blossom", "[1f33c]");
        CODE_TO_ALIAS.put("[1f421]", "blowfish");
        ALIAS_TO_CODE.put("blowfish", "[1f421]");
        CODE_TO_ALIAS.put("[1f4d8]", "blue_book");
        ALIAS_TO_CODE.put("blue_book", "[1f4d8]");
        CODE_TO_ALIAS.put("[1f699]", "blue_car");
        ALIAS_TO_CODE.put("blue_car", "[1f699]");
        CODE_TO_ALIAS.put("[1f499]", "blue_heart");
        ALIAS_TO_CODE.put("blue_heart", "[1f499]");
        CODE_TO_ALIAS.put("[1f60a]", "blush");
        ALIAS_TO_CODE.put("blush", "[1f60a]");
        CODE_TO_ALIAS.put("[1f417]", "boar");
        ALIAS_TO_CODE.put("boar", "[1f417]");
        CODE_TO_ALIAS.put("[026f5]", "boat");
        ALIAS_TO_CODE.put("boat", "[026f5]");
        CODE_TO_ALIAS.put("[1f4a3]", "bomb");
        ALIAS_TO_CODE.put("bomb", "[1f4a3]");
        CODE_TO_ALIAS.put("[1f4d6]", "book");
        ALIAS_TO_CODE.put("book", "[1f4d6]");
        CODE_TO_ALIAS.put("[1f516]", "bookmark");
        ALIAS_TO_CODE.put("bookmark", "[1f516]");
        CODE_TO_ALIAS.put("[1f4d1]", "bookmark_tabs");
        ALIAS_TO_CODE.put("bookmark_tabs", "[1f4d1]");
        CODE_TO_ALIAS.put("[1f4da]", "books");
        ALIAS_TO_CODE.put("books", "[1f4da]");
        CODE_TO_ALIAS.put("[1f4a5]", "boom");
        ALIAS_TO_CODE.put("boom", "[1f4a5]");
        CODE_TO_ALIAS.put("[1f462]", "boot");
        ALIAS_TO_CODE.put("boot", "[1f462]");
        CODE_TO_ALIAS.put("[1f490]", "bouquet");
        ALIAS_TO_CODE.put("bouquet", "[1f490]");
        CODE_TO_ALIAS.put("[1f647]", "bow");
        ALIAS_TO_CODE.put("bow", "[1f647]");
        CODE_TO_ALIAS.put("[1f3b3]", "bowling");
        ALIAS_TO_CODE.put("bowling", "[1f3b3]");
        CODE_TO_ALIAS.put("[1f466]", "boy");
        ALIAS_TO_CODE.put("boy", "[1f466]");
        CODE_TO_ALIAS.put("[1f35e]", "bread");
        ALIAS_TO_CODE.put("bread", "[1f35e]");
        CODE_TO_ALIAS.put("[1f470]", "bride_with_veil");
        ALIAS_TO_CODE.put("bride_with_veil", "[1f470]");
        CODE_TO_ALIAS.put("[1f309]", "bridge_at_night");
        ALIAS_TO_CODE.put("bridge_at_night", "[1f309]");
        CODE_TO_ALIAS.put("[1f4bc]", "briefcase");
        ALIAS_TO_CODE.put("briefcase", "[1f4bc]");
        CODE_TO_ALIAS.put("[1f494]", "broken_heart");
        ALIAS_TO_CODE.put("broken_heart", "[1f494]");
        CODE_TO_ALIAS.put("[1f41b]", "bug");
        ALIAS_TO_CODE.put("bug", "[1f41b]");
        CODE_TO_ALIAS.put("[1f4a1]", "bulb");
        ALIAS_TO_CODE.put("bulb", "[1f4a1]");
        CODE_TO_ALIAS.put("[1f685]", "bullettrain_front");
        ALIAS_TO_CODE.put("bullettrain_front", "[1f685]");
        CODE_TO_ALIAS.put("[1f684]", "bullettrain_side");
        ALIAS_TO_CODE.put("bullettrain_side", "[1f684]");
        CODE_TO_ALIAS.put("[1f68c]", "bus");
        ALIAS_TO_CODE.put("bus", "[1f68c]");
        CODE_TO_ALIAS.put("[1f68f]", "busstop");
        ALIAS_TO_CODE.put("busstop", "[1f68f]");
        CODE_TO_ALIAS.put("[1f464]", "bust_in_silhouette");
        ALIAS_TO_CODE.put("bust_in_silhouette", "[1f464]");
        CODE_TO_ALIAS.put("[1f465]", "busts_in_silhouette");
        ALIAS_TO_CODE.put("busts_in_silhouette", "[1f465]");
        CODE_TO_ALIAS.put("[1f335]", "cactus");
        ALIAS_TO_CODE.put("cactus", "[1f335]");
        CODE_TO_ALIAS.put("[1f370]", "cake");
        ALIAS_TO_CODE.put("cake", "[1f370]");
        CODE_TO_ALIAS.put("[1f4c6]", "calendar");
        ALIAS_TO_CODE.put("calendar", "[1f4c6]");
        CODE_TO_ALIAS.put("[1f4f2]", "calling");
        ALIAS_TO_CODE.put("calling", "[1f4f2]");
        CODE_TO_ALIAS.put("[1f42b]", "camel");
        ALIAS_TO_CODE.put("camel", "[1f42b]");
        CODE_TO_ALIAS.put("[1f4f7]", "camera");
        ALIAS_TO_CODE.put("camera", "[1f4f7]");
        CODE_TO_ALIAS.put("[0264b]", "cancer");
        ALIAS_TO_CODE.put("cancer", "[0264b]");
        CODE_TO_ALIAS.put("[1f36c]", "candy");
        ALIAS_TO_CODE.put("candy", "[1f36c]");
        CODE_TO_ALIAS.put("[1f520]", "capital_abcd");
        ALIAS_TO_CODE.put("capital_abcd", "[1f520]");
        CODE_TO_ALIAS.put("[02651]", "capricorn");
        ALIAS_TO_CODE.put("capricorn", "[02651]");
        CODE_TO_ALIAS.put("[1f697]", "car");
        ALIAS_TO_CODE.put("car", "[1f697]");
        CODE_TO_ALIAS.put("[1f4c7]", "card_index");
        ALIAS_TO_CODE.put("card_index", "[1f4c7]");
        CODE_TO_ALIAS.put("[1f3a0]", "carousel_horse");
        ALIAS_TO_CODE.put("carousel_horse", "[1f3a0]");
        CODE_TO_ALIAS.put("[1f431]", "cat");
        ALIAS_TO_CODE.put("cat", "[1f431]");
        CODE_TO_ALIAS.put("[1f408]", "cat2");
        ALIAS_TO_CODE.put("cat2", "[1f408]");
        CODE_TO_ALIAS.put("[1f4bf]", "cd");
        ALIAS_TO_CODE.put("cd", "[1f4bf]");
        CODE_TO_ALIAS.put("[1f4b9]", "chart");
        ALIAS_TO_CODE.put("chart", "[1f4b9]");
        CODE_TO_ALIAS.put("[1f4c9]", "chart_with_downwards_trend");
        ALIAS_TO_CODE.put("chart_with_downwards_trend", "[1f4c9]");
        CODE_TO_ALIAS.put("[1f4c8]", "chart_with_upwards_trend");
        ALIAS_TO_CODE.put("chart_with_upwards_trend", "[1f4c8]");
        CODE_TO_ALIAS.put("[1f3c1]", "checkered_flag");
        ALIAS_TO_CODE.put("checkered_flag", "[1f3c1]");
        CODE_TO_ALIAS.put("[1f352]", "cherries");
        ALIAS_TO_CODE.put("cherries", "[1f352]");
        CODE_TO_ALIAS.put("[1f338]", "cherry_blossom");
        ALIAS_TO_CODE.put("cherry_blossom", "[1f338]");
        CODE_TO_ALIAS.put("[1f330]", "chestnut");
        ALIAS_TO_CODE.put("chestnut", "[1f330]");
        CODE_TO_ALIAS.put("[1f414]", "chicken");
        ALIAS_TO_CODE.put("chicken", "[1f414]");
        CODE_TO_ALIAS.put("[1f6b8]", "children_crossing");
        ALIAS_TO_CODE.put("children_crossing", "[1f6b8]");
        CODE_TO_ALIAS.put("[1f36b]", "chocolate_bar");
        ALIAS_TO_CODE.put("chocolate_bar", "[1f36b]");
        CODE_TO_ALIAS.put("[1f384]", "christmas_tree");
        ALIAS_TO_CODE.put("christmas_tree", "[1f384]");
        CODE_TO_ALIAS.put("[026ea]", "church");
        ALIAS_TO_CODE.put("church", "[026ea]");
        CODE_TO_ALIAS.put("[1f3a6]", "cinema");
        ALIAS_TO_CODE.put("cinema", "[1f3a6]");
        CODE_TO_ALIAS.put("[1f3aa]", "circus_tent");
        ALIAS_TO_CODE.put("circus_tent", "[1f3aa]");
        CODE_TO_ALIAS.put("[1f307]", "city_sunrise");
        ALIAS_TO_CODE.put("city_sunrise", "[1f307]");
        CODE_TO_ALIAS.put("[1f306]", "city_sunset");
        ALIAS_TO_CODE.put("city_sunset", "[1f306]");
        CODE_TO_ALIAS.put("[1f191]", "cl");
        ALIAS_TO_CODE.put("cl", "[1f191]");
        CODE_TO_ALIAS.put("[1f44f]", "clap");
        ALIAS_TO_CODE.put("clap", "[1f44f]");
        CODE_TO_ALIAS.put("[1f3ac]", "clapper");
        ALIAS_TO_CODE.put("clapper", "[1f3ac]");
        CODE_TO_ALIAS.put("[1f4cb]", "clipboard");
        ALIAS_TO_CODE.put("clipboard", "[1f4cb]");
        CODE_TO_ALIAS.put("[1f550]", "clock1");
        ALIAS_TO_CODE.put("clock1", "[1f550]");
        CODE_TO_ALIAS.put("[1f559]", "clock10");
        ALIAS_TO_CODE.put("clock10", "[1f559]");
        CODE_TO_ALIAS.put("[1f565]", "clock1030");
        ALIAS_TO_CODE.put("clock1030", "[1f565]");
        CODE_TO_ALIAS.put("[1f55a]", "clock11");
        ALIAS_TO_CODE.put("clock11", "[1f55a]");
        CODE_TO_ALIAS.put("[1f566]", "clock1130");
        ALIAS_TO_CODE.put("clock1130", "[1f566]");
        CODE_TO_ALIAS.put("[1f55b]", "clock12");
        ALIAS_TO_CODE.put("clock12", "[1f55b]");
        CODE_TO_ALIAS.put("[1f567]", "clock1230");
        ALIAS_TO_CODE.put("clock1230", "[1f567]");
        CODE_TO_ALIAS.put("[1f55c]", "clock130");
        ALIAS_TO_CODE.put("clock130", "[1f55c]");
        CODE_TO_ALIAS.put("[1f551]", "clock2");
        ALIAS_TO_CODE.put("clock2", "[1f551]");
        CODE_TO_ALIAS.put("[1f55d]", "clock230");
        ALIAS_TO_CODE.put("clock230", "[1f55d]");
        CODE_TO_ALIAS.put("[1f552]", "clock3");
        ALIAS_TO_CODE.put("clock3", "[1f552]");
        CODE_TO_ALIAS.put("[1f55e]", "clock330");
        ALIAS_TO_CODE.put("clock330", "[1f55e]");
        CODE_TO_ALIAS.put("[1f553]", "clock4");
        ALIAS_TO_CODE.put("clock4", "[1f553]");
        CODE_TO_ALIAS.put("[1f55f]", "clock430");
        ALIAS_TO_CODE.put("clock430", "[1f55f]");
        CODE_TO_ALIAS.put("[1f554]", "clock5");
        ALIAS_TO_CODE.put("clock5", "[1f554]");
        CODE_TO_ALIAS.put("[1f560]", "clock530");
        ALIAS_TO_CODE.put("clock530", "[1f560]");
        CODE_TO_ALIAS.put("[1f555]", "clock6");
        ALIAS_TO_CODE.put("clock6", "[1f555]");
        CODE_TO_ALIAS.put("[1f561]", "clock630");
        ALIAS_TO_CODE.put("clock630", "[1f561]");
        CODE_TO_ALIAS.put("[1f556]", "clock7");
        ALIAS_TO_CODE.put("clock7", "[1f556]");
        CODE_TO_ALIAS.put("[1f562]", "clock730");
        ALIAS_TO_CODE.put("clock730", "[1f562]");
        CODE_TO_ALIAS.put("[1f557]", "clock8");
        ALIAS_TO_CODE.put("clock8", "[1f557]");
        CODE_TO_ALIAS.put("[1f563]", "clock830");
        ALIAS_TO_CODE.put("clock830", "[1f563]");
        CODE_TO_ALIAS.put("[1f558]", "clock9");
        ALIAS_TO_CODE.put("clock9", "[1f558]");
        CODE_TO_ALIAS.put("[1f564]", "clock930");
        ALIAS_TO_CODE.put("clock930", "[1f564]");
        CODE_TO_ALIAS.put("[1f4d5]", "closed_book");
        ALIAS_TO_CODE.put("closed_book", "[1f4d5]");
        CODE_TO_ALIAS.put("[1f510]", "closed_lock_with_key");
        ALIAS_TO_CODE.put("closed_lock_with_key", "[1f510]");
        CODE_TO_ALIAS.put("[1f302]", "closed_umbrella");
        ALIAS_TO_CODE.put("closed_umbrella", "[1f302]");
        CODE_TO_ALIAS.put("[02601]", "cloud");
        ALIAS_TO_CODE.put("cloud", "[02601]");
        CODE_TO_ALIAS.put("[02663]", "clubs");
        ALIAS_TO_CODE.put("clubs", "[02663]");
        CODE_TO_ALIAS.put("[1f378]", "cocktail");
        ALIAS_TO_CODE.put("cocktail", "[1f378]");
        CODE_TO_ALIAS.put("[02615]", "coffee");
        ALIAS_TO_CODE.put("coffee", "[02615]");
        CODE_TO_ALIAS.put("[1f630]", "cold_sweat");
        ALIAS_TO_CODE.put("cold_sweat", "[1f630]");
        // Second put for "[1f4a5]". It replaces "boom" from earlier in CODE_TO_ALIAS, so decoding
        // this code gives "collision". ALIAS_TO_CODE still keeps both aliases.
        CODE_TO_ALIAS.put("[1f4a5]", "collision");
        ALIAS_TO_CODE.put("collision", "[1f4a5]");
        CODE_TO_ALIAS.put("[1f4bb]", "computer");
        ALIAS_TO_CODE.put("computer", "[1f4bb]");
        CODE_TO_ALIAS.put("[1f38a]", "confetti_ball");
        ALIAS_TO_CODE.put("confetti_ball", "[1f38a]");
        CODE_TO_ALIAS.put("[1f616]", "confounded");
        ALIAS_TO_CODE.put("confounded", "[1f616]");
        CODE_TO_ALIAS.put("[1f615]", "confused");
        ALIAS_TO_CODE.put("confused", "[1f615]");
        CODE_TO_ALIAS.put("[03297]", "congratulations");
        ALIAS_TO_CODE.put("congratulations", "[03297]");
        CODE_TO_ALIAS.put("[1f6a7]", "construction");
        ALIAS_TO_CODE.put("construction", "[1f6a7]");
        CODE_TO_ALIAS.put("[1f477]", "construction_worker");
        ALIAS_TO_CODE.put("construction_worker", "[1f477]");
        CODE_TO_ALIAS.put("[1f3ea]", "convenience_store");
        ALIAS_TO_CODE.put("convenience_store", "[1f3ea]");
        CODE_TO_ALIAS.put("[1f36a]", "cookie");
        ALIAS_TO_CODE.put("cookie", "[1f36a]");
        CODE_TO_ALIAS.put("[1f192]", "cool");
        ALIAS_TO_CODE.put("cool", "[1f192]");
        CODE_TO_ALIAS.put("[1f46e]", "cop");
        ALIAS_TO_CODE.put("cop", "[1f46e]");
        // "[000a9]" is below 9728, so isEmojiCodePoint rejects it and convertEmojiToCodes leaves
        // that character as raw text. In hexToUtf8 this code takes the two-byte path and becomes
        // C2 A9.
        CODE_TO_ALIAS.put("[000a9]", "copyright");
        ALIAS_TO_CODE.put("copyright", "[000a9]");
        CODE_TO_ALIAS.put("[1f33d]", "corn");
        ALIAS_TO_CODE.put("corn", "[1f33d]");
        CODE_TO_ALIAS.put("[1f46b]", "couple");
        ALIAS_TO_CODE.put("couple", "[1f46b]");
        CODE_TO_ALIAS.put("[1f491]", "couple_with_heart");
        ALIAS_TO_CODE.put("couple_with_heart", "[1f491]");
        CODE_TO_ALIAS.put("[1f48f]", "couplekiss");
        ALIAS_TO_CODE.put("couplekiss", "[1f48f]");
        CODE_TO_ALIAS.put("[1f42e]", "cow");
        ALIAS_TO_CODE.put("cow", "[1f42e]");
        CODE_TO_ALIAS.put("[1f404]", "cow2");
        ALIAS_TO_CODE.put("cow2", "[1f404]");
        CODE_TO_ALIAS.put("[1f4b3]", "credit_card");
        ALIAS_TO_CODE.put("credit_card", "[1f4b3]");
        CODE_TO_ALIAS.put("[1f319]", "crescent_moon");
        ALIAS_TO_CODE.put("crescent_moon", "[1f319]");
        CODE_TO_ALIAS.put("[1f40a]", "crocodile");
        ALIAS_TO_CODE.put("crocodile", "[1f40a]");
        CODE_TO_ALIAS.put("[1f38c]", "crossed_flags");
        ALIAS_TO_CODE.put("crossed_flags", "[1f38c]");
        CODE_TO_ALIAS.put("[1f451]", "crown");
        ALIAS_TO_CODE.put("crown", "[1f451]");
        CODE_TO_ALIAS.put("[1f622]", "cry");
        ALIAS_TO_CODE.put("cry", "[1f622]");
        CODE_TO_ALIAS.put("[1f63f]", "crying_cat_face");
        ALIAS_TO_CODE.put("crying_cat_face", "[1f63f]");
        CODE_TO_ALIAS.put("[1f52e]", "crystal_ball");
        ALIAS_TO_CODE.put("crystal_ball", "[1f52e]");
        CODE_TO_ALIAS.put("[1f498]", "cupid");
        ALIAS_TO_CODE.put("cupid", "[1f498]");
        CODE_TO_ALIAS.put("[027b0]", "curly_loop");
        ALIAS_TO_CODE.put("curly_loop", "[027b0]");
        CODE_TO_ALIAS.put("[1f4b1]", "currency_exchange");
        ALIAS_TO_CODE.put("currency_exchange", "[1f4b1]");
        CODE_TO_ALIAS.put("[1f35b]", "curry");
        ALIAS_TO_CODE.put("curry", "[1f35b]");
        CODE_TO_ALIAS.put("[1f36e]", "custard");
        ALIAS_TO_CODE.put("custard", "[1f36e]");
        CODE_TO_ALIAS.put("[1f6c3]", "customs");
        ALIAS_TO_CODE.put("customs", "[1f6c3]");
        CODE_TO_ALIAS.put("[1f300]", "cyclone");
        ALIAS_TO_CODE.put("cyclone", "[1f300]");
        CODE_TO_ALIAS.put("[1f483]", "dancer");
        ALIAS_TO_CODE.put("dancer", "[1f483]");
        CODE_TO_ALIAS.put("[1f46f]", "dancers");
        ALIAS_TO_CODE.put("dancers", "[1f46f]");
        CODE_TO_ALIAS.put("[1f361]", "dango");
        ALIAS_TO_CODE.put("dango", "[1f361]");
        CODE_TO_ALIAS.put("[1f3af]", "dart");
        ALIAS_TO_CODE.put("dart", "[1f3af]");
        CODE_TO_ALIAS.put("[1f4a8]", "dash");
        ALIAS_TO_CODE.put("dash", "[1f4a8]");
        CODE_TO_ALIAS.put("[1f4c5]", "date");
        ALIAS_TO_CODE.put("date", "[1f4c5]");
        CODE_TO_ALIAS.put("[1f333]", "deciduous_tree");
        ALIAS_TO_CODE.put("deciduous_tree", "[1f333]");
        CODE_TO_ALIAS.put("[1f3ec]", "department_store");
        ALIAS_TO_CODE.put("department_store", "[1f3ec]");
        CODE_TO_ALIAS.put("[1f4a0]", "diamond_shape_with_a_dot_inside");
        ALIAS_TO_CODE.put("diamond_shape_with_a_dot_inside", "[1f4a0]");
        CODE_TO_ALIAS.put("[02666]", "diamonds");
        ALIAS_TO_CODE.put("diamonds", "[02666]");
        CODE_TO_ALIAS.put("[1f61e]", "disappointed");
        ALIAS_TO_CODE.put("disappointed", "[1f61e]");
        CODE_TO_ALIAS.put("[1f625]", "disappointed_relieved");
        ALIAS_TO_CODE.put("disappointed_relieved", "[1f625]");
        CODE_TO_ALIAS.put("[1f4ab]", "dizzy");
        ALIAS_TO_CODE.put("dizzy", "[1f4ab]");
        CODE_TO_ALIAS.put("[1f635]", "dizzy_face");
        ALIAS_TO_CODE.put("dizzy_face", "[1f635]");
        CODE_TO_ALIAS.put("[1f6af]", "do_not_litter");
        ALIAS_TO_CODE.put("do_not_litter", "[1f6af]");
        CODE_TO_ALIAS.put("[1f436]", "dog");
        ALIAS_TO_CODE.put("dog", "[1f436]");
        CODE_TO_ALIAS.put("[1f415]", "dog2");
        ALIAS_TO_CODE.put("dog2", "[1f415]");
        CODE_TO_ALIAS.put("[1f4b5]", "dollar");
        ALIAS_TO_CODE.put("dollar", "[1f4b5]");
        CODE_TO_ALIAS.put("[1f38e]", "dolls");
        ALIAS_TO_CODE.put("dolls", "[1f38e]");
        CODE_TO_ALIAS.put("[1f42c]", "dolphin");
        ALIAS_TO_CODE.put("dolphin", "[1f42c]");
        CODE_TO_ALIAS.put("[1f6aa]", "door");
        ALIAS_TO_CODE.put("door", "[1f6aa]");
        CODE_TO_ALIAS.put("[1f369]", "doughnut");
        ALIAS_TO_CODE.put("doughnut", "[1f369]");
        CODE_TO_ALIAS.put("[1f409]", "dragon");
        ALIAS_TO_CODE.put("dragon", "[1f409]");
        CODE_TO_ALIAS.put("[1f432]", "dragon_face");
        ALIAS_TO_CODE.put("dragon_face", "[1f432]");
        CODE_TO_ALIAS.put("[1f457]", "dress");
        ALIAS_TO_CODE.put("dress", "[1f457]");
        CODE_TO_ALIAS.put("[1f42a]", "dromedary_camel");
        ALIAS_TO_CODE.put("dromedary_camel", "[1f42a]");
        CODE_TO_ALIAS.put("[1f4a7]", "droplet");
        ALIAS_TO_CODE.put("droplet", "[1f4a7]");
        CODE_TO_ALIAS.put("[1f4c0]", "dvd");
        ALIAS_TO_CODE.put("dvd", "[1f4c0]");
        CODE_TO_ALIAS.put("[1f4e7]", "e-mail");
        ALIAS_TO_CODE.put("e-mail", "[1f4e7]");
        CODE_TO_ALIAS.put("[1f442]", "ear");
        ALIAS_TO_CODE.put("ear", "[1f442]");
        CODE_TO_ALIAS.put("[1f33e]", "ear_of_rice");
        ALIAS_TO_CODE.put("ear_of_rice", "[1f33e]");
        CODE_TO_ALIAS.put("[1f30d]", "earth_africa");
        ALIAS_TO_CODE.put("earth_africa", "[1f30d]");
        CODE_TO_ALIAS.put("[1f30e]", "earth_americas");
        ALIAS_TO_CODE.put("earth_americas", "[1f30e]");
        CODE_TO_ALIAS.put("[1f30f]", "earth_asia");
        ALIAS_TO_CODE.put("earth_asia", "[1f30f]");
        CODE_TO_ALIAS.put("[1f373]", "egg");
        ALIAS_TO_CODE.put("egg", "[1f373]");
        CODE_TO_ALIAS.put("[1f346]", "eggplant");
        ALIAS_TO_CODE.put("eggplant", "[1f346]");
        CODE_TO_ALIAS.put("[02734]", "eight_pointed_black_star");
        ALIAS_TO_CODE.put("eight_pointed_black_star", "[02734]");
        CODE_TO_ALIAS.put("[02733]", "eight_spoked_asterisk");
        ALIAS_TO_CODE.put("eight_spoked_asterisk", "[02733]");
        CODE_TO_ALIAS.put("[1f50c]", "electric_plug");
        ALIAS_TO_CODE.put("electric_plug", "[1f50c]");
        CODE_TO_ALIAS.put("[1f418]", "elephant");
        ALIAS_TO_CODE.put("elephant", "[1f418]");
        CODE_TO_ALIAS.put("[02709]", "email");
        ALIAS_TO_CODE.put("email", "[02709]");
        CODE_TO_ALIAS.put("[1f51a]", "end");
        ALIAS_TO_CODE.put("end", "[1f51a]");
        // "[02709]" was already put with "email", so this put makes CODE_TO_ALIAS return
        // "envelope". Both aliases still convert back to the same code.
        CODE_TO_ALIAS.put("[02709]", "envelope");
        ALIAS_TO_CODE.put("envelope", "[02709]");
        CODE_TO_ALIAS.put("[1f4e9]", "envelope_with_arrow");
        ALIAS_TO_CODE.put("envelope_with_arrow", "[1f4e9]");
        CODE_TO_ALIAS.put("[1f4b6]", "euro");
        ALIAS_TO_CODE.put("euro", "[1f4b6]");
        CODE_TO_ALIAS.put("[1f3f0]", "european_castle");
        ALIAS_TO_CODE.put("european_castle", "[1f3f0]");
        CODE_TO_ALIAS.put("[1f3e4]", "european_post_office");
        ALIAS_TO_CODE.put("european_post_office", "[1f3e4]");
        CODE_TO_ALIAS.put("[1f332]", "evergreen_tree");
        ALIAS_TO_CODE.put("evergreen_tree", "[1f332]");
        CODE_TO_ALIAS.put("[02757]", "exclamation");
        ALIAS_TO_CODE.put("exclamation", "[02757]");
        CODE_TO_ALIAS.put("[1f611]", "expressionless");
        ALIAS_TO_CODE.put("expressionless", "[1f611]");
        CODE_TO_ALIAS.put("[1f453]", "eyeglasses");
        ALIAS_TO_CODE.put("eyeglasses", "[1f453]");
        CODE_TO_ALIAS.put("[1f440]", "eyes");
        ALIAS_TO_CODE.put("eyes", "[1f440]");
        CODE_TO_ALIAS.put("[1f44a]", "facepunch");
        ALIAS_TO_CODE.put("facepunch", "[1f44a]");
        CODE_TO_ALIAS.put("[1f3ed]", "factory");
        ALIAS_TO_CODE.put("factory", "[1f3ed]");
        CODE_TO_ALIAS.put("[1f342]", "fallen_leaf");
        ALIAS_TO_CODE.put("fallen_leaf", "[1f342]");
        CODE_TO_ALIAS.put("[1f46a]", "family");
        ALIAS_TO_CODE.put("family", "[1f46a]");
        CODE_TO_ALIAS.put("[023e9]", "fast_forward");
        ALIAS_TO_CODE.put("fast_forward", "[023e9]");
        CODE_TO_ALIAS.put("[1f4e0]", "fax");
        ALIAS_TO_CODE.put("fax", "[1f4e0]");
        CODE_TO_ALIAS.put("[1f628]", "fearful");
        ALIAS_TO_CODE.put("fearful", "[1f628]");
        CODE_TO_ALIAS.put("[1f43e]", "feet");
        ALIAS_TO_CODE.put("feet", "[1f43e]");
        CODE_TO_ALIAS.put("[1f3a1]", "ferris_wheel");
        ALIAS_TO_CODE.put("ferris_wheel", "[1f3a1]");
        CODE_TO_ALIAS.put("[1f4c1]", "file_folder");
        ALIAS_TO_CODE.put("file_folder", "[1f4c1]");
        CODE_TO_ALIAS.put("[1f525]", "fire");
        ALIAS_TO_CODE.put("fire", "[1f525]");
        CODE_TO_ALIAS.put("[1f692]", "fire_engine");
        ALIAS_TO_CODE.put("fire_engine", "[1f692]");
        CODE_TO_ALIAS.put("[1f386]", "fireworks");
        ALIAS_TO_CODE.put("fireworks", "[1f386]");
        CODE_TO_ALIAS.put("[1f313]", "first_quarter_moon");
        ALIAS_TO_CODE.put("first_quarter_moon", "[1f313]");
        CODE_TO_ALIAS.put("[1f31b]", "first_quarter_moon_with_face");
        ALIAS_TO_CODE.put("first_quarter_moon_with_face", "[1f31b]");
        CODE_TO_ALIAS.put("[1f41f]", "fish");
        ALIAS_TO_CODE.put("fish", "[1f41f]");
        CODE_TO_ALIAS.put("[1f365]", "fish_cake");
        ALIAS_TO_CODE.put("fish_cake", "[1f365]");
        CODE_TO_ALIAS.put("[1f3a3]", "fishing_pole_and_fish");
        ALIAS_TO_CODE.put("fishing_pole_and_fish", "[1f3a3]");
        CODE_TO_ALIAS.put("[0270a]", "fist");
        ALIAS_TO_CODE.put("fist", "[0270a]");
        CODE_TO_ALIAS.put("[1f38f]", "flags");
        ALIAS_TO_CODE.put("flags", "[1f38f]");
        CODE_TO_ALIAS.put("[1f526]", "flashlight");
        ALIAS_TO_CODE.put("flashlight", "[1f526]");
        CODE_TO_ALIAS.put("[1f4be]", "floppy_disk");
        ALIAS_TO_CODE.put("floppy_disk", "[1f4be]");
        CODE_TO_ALIAS.put("[1f3b4]", "flower_playing_cards");
        ALIAS_TO_CODE.put("flower_playing_cards", "[1f3b4]");
        CODE_TO_ALIAS.put("[1f633]", "flushed");
        ALIAS_TO_CODE.put("flushed", "[1f633]");
        CODE_TO_ALIAS.put("[1f301]", "foggy");
        ALIAS_TO_CODE.put("foggy", "[1f301]");
        CODE_TO_ALIAS.put("[1f3c8]", "football");
        ALIAS_TO_CODE.put("football", "[1f3c8]");
        CODE_TO_ALIAS.put("[1f463]", "footprints");
        ALIAS_TO_CODE.put("footprints", "[1f463]");
        CODE_TO_ALIAS.put("[1f374]", "fork_and_knife");
        ALIAS_TO_CODE.put("fork_and_knife", "[1f374]");
        CODE_TO_ALIAS.put("[026f2]", "fountain");
        ALIAS_TO_CODE.put("fountain", "[026f2]");
        CODE_TO_ALIAS.put("[1f340]", "four_leaf_clover");
        ALIAS_TO_CODE.put("four_leaf_clover", "[1f340]");
        CODE_TO_ALIAS.put("[1f193]", "free");
        ALIAS_TO_CODE.put("free", "[1f193]");
        CODE_TO_ALIAS.put("[1f364]", "fried_shrimp");
        ALIAS_TO_CODE.put("fried_shrimp", "[1f364]");
        CODE_TO_ALIAS.put("[1f35f]", "fries");
        ALIAS_TO_CODE.put("fries", "[1f35f]");
        CODE_TO_ALIAS.put("[1f438]", "frog");
        ALIAS_TO_CODE.put("frog", "[1f438]");
        CODE_TO_ALIAS.put("[1f626]", "frowning");
        ALIAS_TO_CODE.put("frowning", "[1f626]");
        CODE_TO_ALIAS.put("[026fd]", "fuelpump");
        ALIAS_TO_CODE.put("fuelpump", "[026fd]");
        CODE_TO_ALIAS.put("[1f315]", "full_moon");
        ALIAS_TO_CODE.put("full_moon", "[1f315]");
        CODE_TO_ALIAS.put("[1f31d]", "full_moon_with_face");
        ALIAS_TO_CODE.put("full_moon_with_face", "[1f31d]");
        CODE_TO_ALIAS.put("[1f3b2]", "game_die");
        ALIAS_TO_CODE.put("game_die", "[1f3b2]");
        CODE_TO_ALIAS.put("[1f48e]", "gem");
        ALIAS_TO_CODE.put("gem", "[1f48e]");
        CODE_TO_ALIAS.put("[0264a]", "gemini");
        ALIAS_TO_CODE.put("gemini", "[0264a]");
        CODE_TO_ALIAS.put("[1f47b]", "ghost");
        ALIAS_TO_CODE.put("ghost", "[1f47b]");
        CODE_TO_ALIAS.put("[1f381]", "gift");
        ALIAS_TO_CODE.put("gift", "[1f381]");
        CODE_TO_ALIAS.put("[1f49d]", "gift_heart");
        ALIAS_TO_CODE.put("gift_heart", "[1f49d]");
        CODE_TO_ALIAS.put("[1f467]", "girl");
        ALIAS_TO_CODE.put("girl", "[1f467]");
        CODE_TO_ALIAS.put("[1f310]", "globe_with_meridians");
        ALIAS_TO_CODE.put("globe_with_meridians", "[1f310]");
        CODE_TO_ALIAS.put("[1f410]", "goat");
        ALIAS_TO_CODE.put("goat", "[1f410]");
        CODE_TO_ALIAS.put("[026f3]", "golf");
        ALIAS_TO_CODE.put("golf", "[026f3]");
        CODE_TO_ALIAS.put("[1f347]", "grapes");
        ALIAS_TO_CODE.put("grapes", "[1f347]");
        CODE_TO_ALIAS.put("[1f34f]", "green_apple");
        ALIAS_TO_CODE.put("green_apple", "[1f34f]");
        CODE_TO_ALIAS.put("[1f4d7]", "green_book");
        ALIAS_TO_CODE.put("green_book", "[1f4d7]");
        CODE_TO_ALIAS.put("[1f49a]", "green_heart");
        ALIAS_TO_CODE.put("green_heart", "[1f49a]");
        CODE_TO_ALIAS.put("[02755]", "grey_exclamation");
        ALIAS_TO_CODE.put("grey_exclamation", "[02755]");
        CODE_TO_ALIAS.put("[02754]", "grey_question");
        ALIAS_TO_CODE.put("grey_question", "[02754]");
        CODE_TO_ALIAS.put("[1f62c]", "grimacing");
        ALIAS_TO_CODE.put("grimacing", "[1f62c]");
        CODE_TO_ALIAS.put("[1f601]", "grin");
        ALIAS_TO_CODE.put("grin", "[1f601]");
        CODE_TO_ALIAS.put("[1f600]", "grinning");
        ALIAS_TO_CODE.put("grinning", "[1f600]");
        CODE_TO_ALIAS.put("[1f482]", "guardsman");
        ALIAS_TO_CODE.put("guardsman", "[1f482]");
        CODE_TO_ALIAS.put("[1f3b8]", "guitar");
        ALIAS_TO_CODE.put("guitar", "[1f3b8]");
        CODE_TO_ALIAS.put("[1f52b]", "gun");
        ALIAS_TO_CODE.put("gun", "[1f52b]");
        CODE_TO_ALIAS.put("[1f487]", "haircut");
        ALIAS_TO_CODE.put("haircut", "[1f487]");
        CODE_TO_ALIAS.put("[1f354]", "hamburger");
        ALIAS_TO_CODE.put("hamburger", "[1f354]");
        CODE_TO_ALIAS.put("[1f528]", "hammer");
        ALIAS_TO_CODE.put("hammer", "[1f528]");
        CODE_TO_ALIAS.put("[1f439]", "hamster");
        ALIAS_TO_CODE.put("hamster", "[1f439]");
        CODE_TO_ALIAS.put("[0270b]", "hand");
        ALIAS_TO_CODE.put("hand", "[0270b]");
        CODE_TO_ALIAS.put("[1f45c]", "handbag");
        ALIAS_TO_CODE.put("handbag", "[1f45c]");
        CODE_TO_ALIAS.put("[1f4a9]", "hankey");
        ALIAS_TO_CODE.put("hankey", "[1f4a9]");
        CODE_TO_ALIAS.put("[1f425]", "hatched_chick");
        ALIAS_TO_CODE.put("hatched_chick", "[1f425]");
        CODE_TO_ALIAS.put("[1f423]", "hatching_chick");
        ALIAS_TO_CODE.put("hatching_chick", "[1f423]");
        CODE_TO_ALIAS.put("[1f3a7]", "headphones");
        ALIAS_TO_CODE.put("headphones", "[1f3a7]");
        CODE_TO_ALIAS.put("[1f649]", "hear_no_evil");
        ALIAS_TO_CODE.put("hear_no_evil", "[1f649]");
        CODE_TO_ALIAS.put("[02764]", "heart");
        ALIAS_TO_CODE.put("heart", "[02764]");
        CODE_TO_ALIAS.put("[1f49f]", "heart_decoration");
        ALIAS_TO_CODE.put("heart_decoration", "[1f49f]");
        CODE_TO_ALIAS.put("[1f60d]", "heart_eyes");
        ALIAS_TO_CODE.put("heart_eyes", "[1f60d]");
        CODE_TO_ALIAS.put("[1f63b]", "heart_eyes_cat");
        ALIAS_TO_CODE.put("heart_eyes_cat", "[1f63b]");
        CODE_TO_ALIAS.put("[1f493]", "heartbeat");
        ALIAS_TO_CODE.put("heartbeat", "[1f493]");
        CODE_TO_ALIAS.put("[1f497]", "heartpulse");
        ALIAS_TO_CODE.put("heartpulse", "[1f497]");
        CODE_TO_ALIAS.put("[02665]", "hearts");
        ALIAS_TO_CODE.put("hearts", "[02665]");
        CODE_TO_ALIAS.put("[02714]", "heavy_check_mark");
        ALIAS_TO_CODE.put("heavy_check_mark", "[02714]");
        CODE_TO_ALIAS.put("[02797]", "heavy_division_sign");
        ALIAS_TO_CODE.put("heavy_division_sign", "[02797]");
        CODE_TO_ALIAS.put("[1f4b2]", "heavy_dollar_sign");
        ALIAS_TO_CODE.put("heavy_dollar_sign", "[1f4b2]");
        CODE_TO_ALIAS.put("[02757]", "heavy_exclamation_mark");
        ALIAS_TO_CODE.put("heavy_exclamation_mark", "[02757]");
        CODE_TO_ALIAS.put("[02796]", "heavy_minus_sign");
        ALIAS_TO_CODE.put("heavy_minus_sign", "[02796]");
        CODE_TO_ALIAS.put("[02716]", "heavy_multiplication_x");
        ALIAS_TO_CODE.put("heavy_multiplication_x", "[02716]");
        CODE_TO_ALIAS.put("[02795]", "heavy_plus_sign");
        ALIAS_TO_CODE.put("heavy_plus_sign", "[02795]");
        CODE_TO_ALIAS.put("[1f681]", "helicopter");
        ALIAS_TO_CODE.put("helicopter", "[1f681]");
        CODE_TO_ALIAS.put("[1f33f]", "herb");
        ALIAS_TO_CODE.put("herb", "[1f33f]");
        CODE_TO_ALIAS.put("[1f33a]", "hibiscus");
        ALIAS_TO_CODE.put("hibiscus", "[1f33a]");
        CODE_TO_ALIAS.put("[1f506]", "high_brightness");
        ALIAS_TO_CODE.put("high_brightness", "[1f506]");
        CODE_TO_ALIAS.put("[1f460]", "high_heel");
        ALIAS_TO_CODE.put("high_heel", "[1f460]");
        CODE_TO_ALIAS.put("[1f52a]", "hocho");
        ALIAS_TO_CODE.put("hocho", "[1f52a]");
        CODE_TO_ALIAS.put("[1f36f]", "honey_pot");
        ALIAS_TO_CODE.put("honey_pot", "[1f36f]");
        CODE_TO_ALIAS.put("[1f41d]", "honeybee");
        ALIAS_TO_CODE.put("honeybee", "[1f41d]");
        CODE_TO_ALIAS.put("[1f434]", "horse");
        ALIAS_TO_CODE.put("horse", "[1f434]");
        CODE_TO_ALIAS.put("[1f3c7]", "horse_racing");
        ALIAS_TO_CODE.put("horse_racing", "[1f3c7]");
        CODE_TO_ALIAS.put("[1f3e5]", "hospital");
        ALIAS_TO_CODE.put("hospital", "[1f3e5]");
        CODE_TO_ALIAS.put("[1f3e8]", "hotel");
        ALIAS_TO_CODE.put("hotel", "[1f3e8]");
        CODE_TO_ALIAS.put("[02668]", "hotsprings");
        ALIAS_TO_CODE.put("hotsprings", "[02668]");
        CODE_TO_ALIAS.put("[0231b]", "hourglass");
        ALIAS_TO_CODE.put("hourglass", "[0231b]");
        CODE_TO_ALIAS.put("[023f3]", "hourglass_flowing_sand");
        ALIAS_TO_CODE.put("hourglass_flowing_sand", "[023f3]");
        CODE_TO_ALIAS.put("[1f3e0]", "house");
        ALIAS_TO_CODE.put("house", "[1f3e0]");
        CODE_TO_ALIAS.put("[1f3e1]", "house_with_garden");
        ALIAS_TO_CODE.put("house_with_garden", "[1f3e1]");
        CODE_TO_ALIAS.put("[1f62f]", "hushed");
        ALIAS_TO_CODE.put("hushed", "[1f62f]");
        CODE_TO_ALIAS.put("[1f368]", "ice_cream");
        ALIAS_TO_CODE.put("ice_cream", "[1f368]");
        CODE_TO_ALIAS.put("[1f366]", "icecream");
        ALIAS_TO_CODE.put("icecream", "[1f366]");
        CODE_TO_ALIAS.put("[1f194]", "id");
        ALIAS_TO_CODE.put("id", "[1f194]");
        // Registers an alias for "[1f194]" in ALIAS_TO_CODE only, with no matching CODE_TO_ALIAS
        // put. aliasToCodes converts this alias to the character, and decoding that code
        // afterwards gives "id".
        ALIAS_TO_CODE.put("bucketId", "[1f194]");
        CODE_TO_ALIAS.put("[1f250]", "ideograph_advantage");
        ALIAS_TO_CODE.put("ideograph_advantage", "[1f250]");
        CODE_TO_ALIAS.put("[1f47f]", "imp");
        ALIAS_TO_CODE.put("imp", "[1f47f]");
        CODE_TO_ALIAS.put("[1f4e5]", "inbox_tray");
        ALIAS_TO_CODE.put("inbox_tray", "[1f4e5]");
        CODE_TO_ALIAS.put("[1f4e8]", "incoming_envelope");
        ALIAS_TO_CODE.put("incoming_envelope", "[1f4e8]");
        CODE_TO_ALIAS.put("[1f481]", "information_desk_person");
        ALIAS_TO_CODE.put("information_desk_person", "[1f481]");
        CODE_TO_ALIAS.put("[02139]", "information_source");
        ALIAS_TO_CODE.put("information_source", "[02139]");
        CODE_TO_ALIAS.put("[1f607]", "innocent");
        ALIAS_TO_CODE.put("innocent", "[1f607]");
        CODE_TO_ALIAS.put("[02049]", "interrobang");
        ALIAS_TO_CODE.put("interrobang", "[02049]");
        CODE_TO_ALIAS.put("[1f4f1]", "iphone");
        ALIAS_TO_CODE.put("iphone", "[1f4f1]");
        CODE_TO_ALIAS.put("[1f3ee]", "izakaya_lantern");
        ALIAS_TO_CODE.put("izakaya_lantern", "[1f3ee]");
        CODE_TO_ALIAS.put("[1f383]", "jack_o_lantern");
        ALIAS_TO_CODE.put("jack_o_lantern", "[1f383]");
        CODE_TO_ALIAS.put("[1f5fe]", "japan");
        ALIAS_TO_CODE.put("japan", "[1f5fe]");
        CODE_TO_ALIAS.put("[1f3ef]", "japanese_castle");
        ALIAS_TO_CODE.put("japanese_castle", "[1f3ef]");
        CODE_TO_ALIAS.put("[1f47a]", "japanese_goblin");
        ALIAS_TO_CODE.put("japanese_goblin", "[1f47a]");
        CODE_TO_ALIAS.put("[1f479]", "japanese_ogre");
        ALIAS_TO_CODE.put("japanese_ogre", "[1f479]");
        CODE_TO_ALIAS.put("[1f456]", "jeans");
        ALIAS_TO_CODE.put("jeans", "[1f456]");
        CODE_TO_ALIAS.put("[1f602]", "joy");
        ALIAS_TO_CODE.put("joy", "[1f602]");
        CODE_TO_ALIAS.put("[1f639]", "joy_cat");
        ALIAS_TO_CODE.put("joy_cat", "[1f639]");
        CODE_TO_ALIAS.put("[1f511]", "key");
        ALIAS_TO_CODE.put("key", "[1f511]");
        CODE_TO_ALIAS.put("[1f51f]", "keycap_ten");
        ALIAS_TO_CODE.put("keycap_ten", "[1f51f]");
        CODE_TO_ALIAS.put("[1f458]", "kimono");
        ALIAS_TO_CODE.put("kimono", "[1f458]");
        CODE_TO_ALIAS.put("[1f48b]", "kiss");
        ALIAS_TO_CODE.put("kiss", "[1f48b]");
        CODE_TO_ALIAS.put("[1f617]", "kissing");
        ALIAS_TO_CODE.put("kissing", "[1f617]");
        CODE_TO_ALIAS.put("[1f63d]", "kissing_cat");
        ALIAS_TO_CODE.put("kissing_cat", "[1f63d]");
        CODE_TO_ALIAS.put("[1f61a]", "kissing_closed_eyes");
        ALIAS_TO_CODE.put("kissing_closed_eyes", "[1f61a]");
        CODE_TO_ALIAS.put("[1f618]", "kissing_heart");
        ALIAS_TO_CODE.put("kissing_heart", "[1f618]");
        CODE_TO_ALIAS.put("[1f619]", "kissing_smiling_eyes");
        ALIAS_TO_CODE.put("kissing_smiling_eyes", "[1f619]");
        CODE_TO_ALIAS.put("[1f428]", "koala");
        ALIAS_TO_CODE.put("koala", "[1f428]");
        CODE_TO_ALIAS.put("[1f201]", "koko");
        ALIAS_TO_CODE.put("koko", "[1f201]");
        CODE_TO_ALIAS.put("[1f3ee]", "lantern");
        ALIAS_TO_CODE.put("lantern", "[1f3ee]");
        CODE_TO_ALIAS.put("[1f535]", "large_blue_circle");
        ALIAS_TO_CODE.put("large_blue_circle", "[1f535]");
        CODE_TO_ALIAS.put("[1f537]", "large_blue_diamond");
        ALIAS_TO_CODE.put("large_blue_diamond", "[1f537]");
        CODE_TO_ALIAS.put("[1f536]", "large_orange_diamond");
        ALIAS_TO_CODE.put("large_orange_diamond", "[1f536]");
        CODE_TO_ALIAS.put("[1f317]", "last_quarter_moon");
        ALIAS_TO_CODE.put("last_quarter_moon", "[1f317]");
        CODE_TO_ALIAS.put("[1f31c]", "last_quarter_moon_with_face");
        ALIAS_TO_CODE.put("last_quarter_moon_with_face", "[1f31c]");
        CODE_TO_ALIAS.put("[1f606]", "laughing");
        ALIAS_TO_CODE.put("laughing", "[1f606]");
        CODE_TO_ALIAS.put("[1f343]", "leaves");
        ALIAS_TO_CODE.put("leaves", "[1f343]");
        CODE_TO_ALIAS.put("[1f4d2]", "ledger");
        ALIAS_TO_CODE.put("ledger", "[1f4d2]");
        CODE_TO_ALIAS.put("[1f6c5]", "left_luggage");
        ALIAS_TO_CODE.put("left_luggage", "[1f6c5]");
        CODE_TO_ALIAS.put("[02194]", "left_right_arrow");
        ALIAS_TO_CODE.put("left_right_arrow", "[02194]");
        CODE_TO_ALIAS.put("[021a9]", "leftwards_arrow_with_hook");
        ALIAS_TO_CODE.put("leftwards_arrow_with_hook", "[021a9]");
        CODE_TO_ALIAS.put("[1f34b]", "lemon");
        ALIAS_TO_CODE.put("lemon", "[1f34b]");
        CODE_TO_ALIAS.put("[0264c]", "leo");
        ALIAS_TO_CODE.put("leo", "[0264c]");
        CODE_TO_ALIAS.put("[1f406]", "leopard");
        ALIAS_TO_CODE.put("leopard", "[1f406]");
        CODE_TO_ALIAS.put("[0264e]", "libra");
        ALIAS_TO_CODE.put("libra", "[0264e]");
        CODE_TO_ALIAS.put("[1f688]", "light_rail");
        ALIAS_TO_CODE.put("light_rail", "[1f688]");
        CODE_TO_ALIAS.put("[1f517]", "link");
        ALIAS_TO_CODE.put("link", "[1f517]");
        CODE_TO_ALIAS.put("[1f444]", "lips");
        ALIAS_TO_CODE.put("lips", "[1f444]");
        CODE_TO_ALIAS.put("[1f484]", "lipstick");
        ALIAS_TO_CODE.put("lipstick", "[1f484]");
        CODE_TO_ALIAS.put("[1f512]", "lock");
        ALIAS_TO_CODE.put("lock", "[1f512]");
        CODE_TO_ALIAS.put("[1f50f]", "lock_with_ink_pen");
        ALIAS_TO_CODE.put("lock_with_ink_pen", "[1f50f]");
        CODE_TO_ALIAS.put("[1f36d]", "lollipop");
        ALIAS_TO_CODE.put("lollipop", "[1f36d]");
        CODE_TO_ALIAS.put("[027bf]", "loop");
        ALIAS_TO_CODE.put("loop", "[027bf]");
        CODE_TO_ALIAS.put("[1f4e2]", "loudspeaker");
        ALIAS_TO_CODE.put("loudspeaker", "[1f4e2]");
        CODE_TO_ALIAS.put("[1f3e9]", "love_hotel");
        ALIAS_TO_CODE.put("love_hotel", "[1f3e9]");
        CODE_TO_ALIAS.put("[1f48c]", "love_letter");
        ALIAS_TO_CODE.put("love_letter", "[1f48c]");
        CODE_TO_ALIAS.put("[1f505]", "low_brightness");
        ALIAS_TO_CODE.put("low_brightness", "[1f505]");
        CODE_TO_ALIAS.put("[024c2]", "m");
        ALIAS_TO_CODE.put("m", "[024c2]");
        CODE_TO_ALIAS.put("[1f50d]", "mag");
        ALIAS_TO_CODE.put("mag", "[1f50d]");
        CODE_TO_ALIAS.put("[1f50e]", "mag_right");
        ALIAS_TO_CODE.put("mag_right", "[1f50e]");
        CODE_TO_ALIAS.put("[1f004]", "mahjong");
        ALIAS_TO_CODE.put("mahjong", "[1f004]");
        CODE_TO_ALIAS.put("[1f4eb]", "mailbox");
        ALIAS_TO_CODE.put("mailbox", "[1f4eb]");
        CODE_TO_ALIAS.put("[1f4ea]", "mailbox_closed");
        ALIAS_TO_CODE.put("mailbox_closed", "[1f4ea]");
        CODE_TO_ALIAS.put("[1f4ec]", "mailbox_with_mail");
        ALIAS_TO_CODE.put("mailbox_with_mail", "[1f4ec]");
        CODE_TO_ALIAS.put("[1f4ed]", "mailbox_with_no_mail");
        ALIAS_TO_CODE.put("mailbox_with_no_mail", "[1f4ed]");
        CODE_TO_ALIAS.put("[1f468]", "man");
        ALIAS_TO_CODE.put("man", "[1f468]");
        CODE_TO_ALIAS.put("[1f472]", "man_with_gua_pi_mao");
        ALIAS_TO_CODE.put("man_with_gua_pi_mao", "[1f472]");
        CODE_TO_ALIAS.put("[1f473]", "man_with_turban");
        ALIAS_TO_CODE.put("man_with_turban", "[1f473]");
        CODE_TO_ALIAS.put("[1f45e]", "mans_shoe");
        ALIAS_TO_CODE.put("mans_shoe", "[1f45e]");
        CODE_TO_ALIAS.put("[1f341]", "maple_leaf");
        ALIAS_TO_CODE.put("maple_leaf", "[1f341]");
        CODE_TO_ALIAS.put("[1f637]", "mask");
        ALIAS_TO_CODE.put("mask", "[1f637]");
        CODE_TO_ALIAS.put("[1f486]", "massage");
        ALIAS_TO_CODE.put("massage", "[1f486]");
        CODE_TO_ALIAS.put("[1f356]", "meat_on_bone");
        ALIAS_TO_CODE.put("meat_on_bone", "[1f356]");
        CODE_TO_ALIAS.put("[1f4e3]", "mega");
        ALIAS_TO_CODE.put("mega", "[1f4e3]");
        CODE_TO_ALIAS.put("[1f348]", "melon");
        ALIAS_TO_CODE.put("melon", "[1f348]");
        CODE_TO_ALIAS.put("[1f4dd]", "memo");
        ALIAS_TO_CODE.put("memo", "[1f4dd]");
        CODE_TO_ALIAS.put("[1f6b9]", "mens");
        ALIAS_TO_CODE.put("mens", "[1f6b9]");
        CODE_TO_ALIAS.put("[1f687]", "metro");
        ALIAS_TO_CODE.put("metro", "[1f687]");
        CODE_TO_ALIAS.put("[1f3a4]", "microphone");
        ALIAS_TO_CODE.put("microphone", "[1f3a4]");
        CODE_TO_ALIAS.put("[1f52c]", "microscope");
        ALIAS_TO_CODE.put("microscope", "[1f52c]");
        CODE_TO_ALIAS.put("[1f30c]", "milky_way");
        ALIAS_TO_CODE.put("milky_way", "[1f30c]");
        CODE_TO_ALIAS.put("[1f690]", "minibus");
        ALIAS_TO_CODE.put("minibus", "[1f690]");
        CODE_TO_ALIAS.put("[1f4bd]", "minidisc");
        ALIAS_TO_CODE.put("minidisc", "[1f4bd]");
        CODE_TO_ALIAS.put("[1f4f4]", "mobile_phone_off");
        ALIAS_TO_CODE.put("mobile_phone_off", "[1f4f4]");
        CODE_TO_ALIAS.put("[1f4b8]", "money_with_wings");
        ALIAS_TO_CODE.put("money_with_wings", "[1f4b8]");
        CODE_TO_ALIAS.put("[1f4b0]", "moneybag");
        ALIAS_TO_CODE.put("moneybag", "[1f4b0]");
        CODE_TO_ALIAS.put("[1f412]", "monkey");
        ALIAS_TO_CODE.put("monkey", "[1f412]");
        CODE_TO_ALIAS.put("[1f435]", "monkey_face");
        ALIAS_TO_CODE.put("monkey_face", "[1f435]");
        CODE_TO_ALIAS.put("[1f69d]", "monorail");
        ALIAS_TO_CODE.put("monorail", "[1f69d]");
        CODE_TO_ALIAS.put("[1f314]", "moon");
        ALIAS_TO_CODE.put("moon", "[1f314]");
        CODE_TO_ALIAS.put("[1f393]", "mortar_board");
        ALIAS_TO_CODE.put("mortar_board", "[1f393]");
        CODE_TO_ALIAS.put("[1f5fb]", "mount_fuji");
        ALIAS_TO_CODE.put("mount_fuji", "[1f5fb]");
        CODE_TO_ALIAS.put("[1f6b5]", "mountain_bicyclist");
        ALIAS_TO_CODE.put("mountain_bicyclist", "[1f6b5]");
        CODE_TO_ALIAS.put("[1f6a0]", "mountain_cableway");
        ALIAS_TO_CODE.put("mountain_cableway", "[1f6a0]");
        CODE_TO_ALIAS.put("[1f69e]", "mountain_railway");
        ALIAS_TO_CODE.put("mountain_railway", "[1f69e]");
        CODE_TO_ALIAS.put("[1f42d]", "mouse");
        ALIAS_TO_CODE.put("mouse", "[1f42d]");
        CODE_TO_ALIAS.put("[1f401]", "mouse2");
        ALIAS_TO_CODE.put("mouse2", "[1f401]");
        CODE_TO_ALIAS.put("[1f3a5]", "movie_camera");
        ALIAS_TO_CODE.put("movie_camera", "[1f3a5]");
        CODE_TO_ALIAS.put("[1f5ff]", "moyai");
        ALIAS_TO_CODE.put("moyai", "[1f5ff]");
        CODE_TO_ALIAS.put("[1f4aa]", "muscle");
        ALIAS_TO_CODE.put("muscle", "[1f4aa]");
        CODE_TO_ALIAS.put("[1f344]", "mushroom");
        ALIAS_TO_CODE.put("mushroom", "[1f344]");
        CODE_TO_ALIAS.put("[1f3b9]", "musical_keyboard");
        ALIAS_TO_CODE.put("musical_keyboard", "[1f3b9]");
        CODE_TO_ALIAS.put("[1f3b5]", "musical_note");
        ALIAS_TO_CODE.put("musical_note", "[1f3b5]");
        CODE_TO_ALIAS.put("[1f3bc]", "musical_score");
        ALIAS_TO_CODE.put("musical_score", "[1f3bc]");
        CODE_TO_ALIAS.put("[1f507]", "mute");
        ALIAS_TO_CODE.put("mute", "[1f507]");
        CODE_TO_ALIAS.put("[1f485]", "nail_care");
        ALIAS_TO_CODE.put("nail_care", "[1f485]");
        CODE_TO_ALIAS.put("[1f4db]", "name_badge");
        ALIAS_TO_CODE.put("name_badge", "[1f4db]");
        CODE_TO_ALIAS.put("[1f454]", "necktie");
        ALIAS_TO_CODE.put("necktie", "[1f454]");
        CODE_TO_ALIAS.put("[0274e]", "negative_squared_cross_mark");
        ALIAS_TO_CODE.put("negative_squared_cross_mark", "[0274e]");
        CODE_TO_ALIAS.put("[1f610]", "neutral_face");
        ALIAS_TO_CODE.put("neutral_face", "[1f610]");
        CODE_TO_ALIAS.put("[1f195]", "new");
        ALIAS_TO_CODE.put("new", "[1f195]");
        CODE_TO_ALIAS.put("[1f311]", "new_moon");
        ALIAS_TO_CODE.put("new_moon", "[1f311]");
        CODE_TO_ALIAS.put("[1f31a]", "new_moon_with_face");
        ALIAS_TO_CODE.put("new_moon_with_face", "[1f31a]");
        CODE_TO_ALIAS.put("[1f4f0]", "newspaper");
        ALIAS_TO_CODE.put("newspaper", "[1f4f0]");
        CODE_TO_ALIAS.put("[1f196]", "ng");
        ALIAS_TO_CODE.put("ng", "[1f196]");
        CODE_TO_ALIAS.put("[1f515]", "no_bell");
        ALIAS_TO_CODE.put("no_bell", "[1f515]");
        CODE_TO_ALIAS.put("[1f6b3]", "no_bicycles");
        ALIAS_TO_CODE.put("no_bicycles", "[1f6b3]");
        CODE_TO_ALIAS.put("[026d4]", "no_entry");
        ALIAS_TO_CODE.put("no_entry", "[026d4]");
        CODE_TO_ALIAS.put("[1f6ab]", "no_entry_sign");
        ALIAS_TO_CODE.put("no_entry_sign", "[1f6ab]");
        CODE_TO_ALIAS.put("[1f645]", "no_good");
        ALIAS_TO_CODE.put("no_good", "[1f645]");
        CODE_TO_ALIAS.put("[1f4f5]", "no_mobile_phones");
        ALIAS_TO_CODE.put("no_mobile_phones", "[1f4f5]");
        CODE_TO_ALIAS.put("[1f636]", "no_mouth");
        ALIAS_TO_CODE.put("no_mouth", "[1f636]");
        CODE_TO_ALIAS.put("[1f6b7]", "no_pedestrians");
        ALIAS_TO_CODE.put("no_pedestrians", "[1f6b7]");
        CODE_TO_ALIAS.put("[1f6ad]", "no_smoking");
        ALIAS_TO_CODE.put("no_smoking", "[1f6ad]");
        CODE_TO_ALIAS.put("[1f6b1]", "non-potable_water");
        ALIAS_TO_CODE.put("non-potable_water", "[1f6b1]");
        CODE_TO_ALIAS.put("[1f443]", "nose");
        ALIAS_TO_CODE.put("nose", "[1f443]");
        CODE_TO_ALIAS.put("[1f4d3]", "notebook");
        ALIAS_TO_CODE.put("notebook", "[1f4d3]");
        CODE_TO_ALIAS.put("[1f4d4]", "notebook_with_decorative_cover");
        ALIAS_TO_CODE.put("notebook_with_decorative_cover", "[1f4d4]");
        CODE_TO_ALIAS.put("[1f3b6]", "notes");
        ALIAS_TO_CODE.put("notes", "[1f3b6]");
        CODE_TO_ALIAS.put("[1f529]", "nut_and_bolt");
        ALIAS_TO_CODE.put("nut_and_bolt", "[1f529]");
        // 0x2B55 is 11093, the top of isEmojiCodePoint's first range. A raw character with this
        // code is still converted to "[2b55]", and padding then finds this key.
        CODE_TO_ALIAS.put("[02b55]", "o");
        ALIAS_TO_CODE.put("o", "[02b55]");
        CODE_TO_ALIAS.put("[1f17e]", "o2");
        ALIAS_TO_CODE.put("o2", "[1f17e]");
        CODE_TO_ALIAS.put("[1f30a]", "ocean");
        ALIAS_TO_CODE.put("ocean", "[1f30a]");
        CODE_TO_ALIAS.put("[1f419]", "octopus");
        ALIAS_TO_CODE.put("octopus", "[1f419]");
        CODE_TO_ALIAS.put("[1f362]", "oden");
        ALIAS_TO_CODE.put("oden", "[1f362]");
        CODE_TO_ALIAS.put("[1f3e2]", "office");
        ALIAS_TO_CODE.put("office", "[1f3e2]");
        CODE_TO_ALIAS.put("[1f197]", "ok");
        ALIAS_TO_CODE.put("ok", "[1f197]");
        CODE_TO_ALIAS.put("[1f44c]", "ok_hand");
        ALIAS_TO_CODE.put("ok_hand", "[1f44c]");
        CODE_TO_ALIAS.put("[1f646]", "ok_woman");
        ALIAS_TO_CODE.put("ok_woman", "[1f646]");
        CODE_TO_ALIAS.put("[1f474]", "older_man");
        ALIAS_TO_CODE.put("older_man", "[1f474]");
        CODE_TO_ALIAS.put("[1f475]", "older_woman");
        ALIAS_TO_CODE.put("older_woman", "[1f475]");
        CODE_TO_ALIAS.put("[1f51b]", "on");
        ALIAS_TO_CODE.put("on", "[1f51b]");
        CODE_TO_ALIAS.put("[1f698]", "oncoming_automobile");
        ALIAS_TO_CODE.put("oncoming_automobile", "[1f698]");
        CODE_TO_ALIAS.put("[1f68d]", "oncoming_bus");
        ALIAS_TO_CODE.put("oncoming_bus", "[1f68d]");
        CODE_TO_ALIAS.put("[1f694]", "oncoming_police_car");
        ALIAS_TO_CODE.put("oncoming_police_car", "[1f694]");
        CODE_TO_ALIAS.put("[1f696]", "oncoming_taxi");
        ALIAS_TO_CODE.put("oncoming_taxi", "[1f696]");
        CODE_TO_ALIAS.put("[1f4d6]", "open_book");
        ALIAS_TO_CODE.put("open_book", "[1f4d6]");
        CODE_TO_ALIAS.put("[1f4c2]", "open_file_folder");
        ALIAS_TO_CODE.put("open_file_folder", "[1f4c2]");
        CODE_TO_ALIAS.put("[1f450]", "open_hands");
        ALIAS_TO_CODE.put("open_hands", "[1f450]");
        CODE_TO_ALIAS.put("[1f62e]", "open_mouth");
        ALIAS_TO_CODE.put("open_mouth", "[1f62e]");
        CODE_TO_ALIAS.put("[026ce]", "ophiuchus");
        ALIAS_TO_CODE.put("ophiuchus", "[026ce]");
        CODE_TO_ALIAS.put("[1f4d9]", "orange_book");
        ALIAS_TO_CODE.put("orange_book", "[1f4d9]");
        CODE_TO_ALIAS.put("[1f4e4]", "outbox_tray");
        ALIAS_TO_CODE.put("outbox_tray", "[1f4e4]");
        CODE_TO_ALIAS.put("[1f402]", "ox");
        ALIAS_TO_CODE.put("ox", "[1f402]");
        CODE_TO_ALIAS.put("[1f4e6]", "package");
        ALIAS_TO_CODE.put("package", "[1f4e6]");
        CODE_TO_ALIAS.put("[1f4c4]", "page_facing_up");
        ALIAS_TO_CODE.put("page_facing_up", "[1f4c4]");
        CODE_TO_ALIAS.put("[1f4c3]", "page_with_curl");
        ALIAS_TO_CODE.put("page_with_curl", "[1f4c3]");
        CODE_TO_ALIAS.put("[1f4df]", "pager");
        ALIAS_TO_CODE.put("pager", "[1f4df]");
        CODE_TO_ALIAS.put("[1f334]", "palm_tree");
        ALIAS_TO_CODE.put("palm_tree", "[1f334]");
        CODE_TO_ALIAS.put("[1f43c]", "panda_face");
        ALIAS_TO_CODE.put("panda_face", "[1f43c]");
        CODE_TO_ALIAS.put("[1f4ce]", "paperclip");
        ALIAS_TO_CODE.put("paperclip", "[1f4ce]");
        CODE_TO_ALIAS.put("[1f17f]", "parking");
        ALIAS_TO_CODE.put("parking", "[1f17f]");
        // 0x303D is 12349, the single value isEmojiCodePoint accepts outside its range. Of the
        // table codes above 0x2B55 and below 0x10000, it is the only one that raw input can turn
        // into a code.
        CODE_TO_ALIAS.put("[0303d]", "part_alternation_mark");
        ALIAS_TO_CODE.put("part_alternation_mark", "[0303d]");
        CODE_TO_ALIAS.put("[026c5]", "partly_sunny");
        ALIAS_TO_CODE.put("partly_sunny", "[026c5]");
        CODE_TO_ALIAS.put("[1f6c2]", "passport_control");
        ALIAS_TO_CODE.put("passport_control", "[1f6c2]");
        CODE_TO_ALIAS.put("[1f43e]", "paw_prints");
        ALIAS_TO_CODE.put("paw_prints", "[1f43e]");
        CODE_TO_ALIAS.put("[1f351]", "peach");
        ALIAS_TO_CODE.put("peach", "[1f351]");
        CODE_TO_ALIAS.put("[1f350]", "pear");
        ALIAS_TO_CODE.put("pear", "[1f350]");
        CODE_TO_ALIAS.put("[1f4dd]", "pencil");
        ALIAS_TO_CODE.put("pencil", "[1f4dd]");
        CODE_TO_ALIAS.put("[0270f]", "pencil2");
        ALIAS_TO_CODE.put("pencil2", "[0270f]");
        CODE_TO_ALIAS.put("[1f427]", "penguin");
        ALIAS_TO_CODE.put("penguin", "[1f427]");
        CODE_TO_ALIAS.put("[1f614]", "pensive");
        ALIAS_TO_CODE.put("pensive", "[1f614]");
        CODE_TO_ALIAS.put("[1f3ad]", "performing_arts");
        ALIAS_TO_CODE.put("performing_arts", "[1f3ad]");
        CODE_TO_ALIAS.put("[1f623]", "persevere");
        ALIAS_TO_CODE.put("persevere", "[1f623]");
        CODE_TO_ALIAS.put("[1f64d]", "person_frowning");
        ALIAS_TO_CODE.put("person_frowning", "[1f64d]");
        CODE_TO_ALIAS.put("[1f471]", "person_with_blond_hair");
        ALIAS_TO_CODE.put("person_with_blond_hair", "[1f471]");
        CODE_TO_ALIAS.put("[1f64e]", "person_with_pouting_face");
        ALIAS_TO_CODE.put("person_with_pouting_face", "[1f64e]");
        CODE_TO_ALIAS.put("[0260e]", "phone");
        ALIAS_TO_CODE.put("phone", "[0260e]");
        CODE_TO_ALIAS.put("[1f437]", "pig");
        ALIAS_TO_CODE.put("pig", "[1f437]");
        CODE_TO_ALIAS.put("[1f416]", "pig2");
        ALIAS_TO_CODE.put("pig2", "[1f416]");
        CODE_TO_ALIAS.put("[1f43d]", "pig_nose");
        ALIAS_TO_CODE.put("pig_nose", "[1f43d]");
        CODE_TO_ALIAS.put("[1f48a]", "pill");
        ALIAS_TO_CODE.put("pill", "[1f48a]");
        CODE_TO_ALIAS.put("[1f34d]", "pineapple");
        ALIAS_TO_CODE.put("pineapple", "[1f34d]");
        CODE_TO_ALIAS.put("[02653]", "pisces");
        ALIAS_TO_CODE.put("pisces", "[02653]");
        CODE_TO_ALIAS.put("[1f355]", "pizza");
        ALIAS_TO_CODE.put("pizza", "[1f355]");
        CODE_TO_ALIAS.put("[1f447]", "point_down");
        ALIAS_TO_CODE.put("point_down", "[1f447]");
        CODE_TO_ALIAS.put("[1f448]", "point_left");
        ALIAS_TO_CODE.put("point_left", "[1f448]");
        CODE_TO_ALIAS.put("[1f449]", "point_right");
        ALIAS_TO_CODE.put("point_right", "[1f449]");
        CODE_TO_ALIAS.put("[0261d]", "point_up");
        ALIAS_TO_CODE.put("point_up", "[0261d]");
        CODE_TO_ALIAS.put("[1f446]", "point_up_2");
        ALIAS_TO_CODE.put("point_up_2", "[1f446]");
        CODE_TO_ALIAS.put("[1f693]", "police_car");
        ALIAS_TO_CODE.put("police_car", "[1f693]");
        CODE_TO_ALIAS.put("[1f429]", "poodle");
        ALIAS_TO_CODE.put("poodle", "[1f429]");
        CODE_TO_ALIAS.put("[1f4a9]", "poop");
        ALIAS_TO_CODE.put("poop", "[1f4a9]");
        CODE_TO_ALIAS.put("[1f3e3]", "post_office");
        ALIAS_TO_CODE.put("post_office", "[1f3e3]");
        CODE_TO_ALIAS.put("[1f4ef]", "postal_horn");
        ALIAS_TO_CODE.put("postal_horn", "[1f4ef]");
        CODE_TO_ALIAS.put("[1f4ee]", "postbox");
        ALIAS_TO_CODE.put("postbox", "[1f4ee]");
        CODE_TO_ALIAS.put("[1f6b0]", "potable_water");
        ALIAS_TO_CODE.put("potable_water", "[1f6b0]");
        CODE_TO_ALIAS.put("[1f45d]", "pouch");
        ALIAS_TO_CODE.put("pouch", "[1f45d]");
        CODE_TO_ALIAS.put("[1f357]", "poultry_leg");
        ALIAS_TO_CODE.put("poultry_leg", "[1f357]");
        CODE_TO_ALIAS.put("[1f4b7]", "pound");
        ALIAS_TO_CODE.put("pound", "[1f4b7]");
        CODE_TO_ALIAS.put("[1f63e]", "pouting_cat");
        ALIAS_TO_CODE.put("pouting_cat", "[1f63e]");
        CODE_TO_ALIAS.put("[1f64f]", "pray");
        ALIAS_TO_CODE.put("pray", "[1f64f]");
        CODE_TO_ALIAS.put("[1f478]", "princess");
        ALIAS_TO_CODE.put("princess", "[1f478]");
        CODE_TO_ALIAS.put("[1f44a]", "punch");
        ALIAS_TO_CODE.put("punch", "[1f44a]");
        CODE_TO_ALIAS.put("[1f49c]", "purple_heart");
        ALIAS_TO_CODE.put("purple_heart", "[1f49c]");
        CODE_TO_ALIAS.put("[1f45b]", "purse");
        ALIAS_TO_CODE.put("purse", "[1f45b]");
        CODE_TO_ALIAS.put("[1f4cc]", "pushpin");
        ALIAS_TO_CODE.put("pushpin", "[1f4cc]");
        CODE_TO_ALIAS.put("[1f6ae]", "put_litter_in_its_place");
        ALIAS_TO_CODE.put("put_litter_in_its_place", "[1f6ae]");
        CODE_TO_ALIAS.put("[02753]", "question");
        ALIAS_TO_CODE.put("question", "[02753]");
        CODE_TO_ALIAS.put("[1f430]", "rabbit");
        ALIAS_TO_CODE.put("rabbit", "[1f430]");
        CODE_TO_ALIAS.put("[1f407]", "rabbit2");
        ALIAS_TO_CODE.put("rabbit2", "[1f407]");
        CODE_TO_ALIAS.put("[1f40e]", "racehorse");
        ALIAS_TO_CODE.put("racehorse", "[1f40e]");
        CODE_TO_ALIAS.put("[1f4fb]", "radio");
        ALIAS_TO_CODE.put("radio", "[1f4fb]");
        CODE_TO_ALIAS.put("[1f518]", "radio_button");
        ALIAS_TO_CODE.put("radio_button", "[1f518]");
        CODE_TO_ALIAS.put("[1f621]", "rage");
        ALIAS_TO_CODE.put("rage", "[1f621]");
        CODE_TO_ALIAS.put("[1f683]", "railway_car");
        ALIAS_TO_CODE.put("railway_car", "[1f683]");
        CODE_TO_ALIAS.put("[1f308]", "rainbow");
        ALIAS_TO_CODE.put("rainbow", "[1f308]");
        CODE_TO_ALIAS.put("[0270b]", "raised_hand");
        ALIAS_TO_CODE.put("raised_hand", "[0270b]");
        CODE_TO_ALIAS.put("[1f64c]", "raised_hands");
        ALIAS_TO_CODE.put("raised_hands", "[1f64c]");
        CODE_TO_ALIAS.put("[1f64b]", "raising_hand");
        ALIAS_TO_CODE.put("raising_hand", "[1f64b]");
        CODE_TO_ALIAS.put("[1f40f]", "ram");
        ALIAS_TO_CODE.put("ram", "[1f40f]");
        CODE_TO_ALIAS.put("[1f35c]", "ramen");
        ALIAS_TO_CODE.put("ramen", "[1f35c]");
        CODE_TO_ALIAS.put("[1f400]", "rat");
        ALIAS_TO_CODE.put("rat", "[1f400]");
        CODE_TO_ALIAS.put("[0267b]", "recycle");
        ALIAS_TO_CODE.put("recycle", "[0267b]");
        CODE_TO_ALIAS.put("[1f697]", "red_car");
        ALIAS_TO_CODE.put("red_car", "[1f697]");
        CODE_TO_ALIAS.put("[1f534]", "red_circle");
        ALIAS_TO_CODE.put("red_circle", "[1f534]");
        CODE_TO_ALIAS.put("[000ae]", "registered");
        ALIAS_TO_CODE.put("registered", "[000ae]");
        CODE_TO_ALIAS.put("[0263a]", "relaxed");
        ALIAS_TO_CODE.put("relaxed", "[0263a]");
        CODE_TO_ALIAS.put("[1f60c]", "relieved");
        ALIAS_TO_CODE.put("relieved", "[1f60c]");
        CODE_TO_ALIAS.put("[1f501]", "repeat");
        ALIAS_TO_CODE.put("repeat", "[1f501]");
        CODE_TO_ALIAS.put("[1f502]", "repeat_one");
        ALIAS_TO_CODE.put("repeat_one", "[1f502]");
        CODE_TO_ALIAS.put("[1f6bb]", "restroom");
        ALIAS_TO_CODE.put("restroom", "[1f6bb]");
        CODE_TO_ALIAS.put("[1f49e]", "revolving_hearts");
        ALIAS_TO_CODE.put("revolving_hearts", "[1f49e]");
        CODE_TO_ALIAS.put("[023ea]", "rewind");
        ALIAS_TO_CODE.put("rewind", "[023ea]");
        CODE_TO_ALIAS.put("[1f380]", "ribbon");
        ALIAS_TO_CODE.put("ribbon", "[1f380]");
        CODE_TO_ALIAS.put("[1f35a]", "rice");
        ALIAS_TO_CODE.put("rice", "[1f35a]");
        CODE_TO_ALIAS.put("[1f359]", "rice_ball");
        ALIAS_TO_CODE.put("rice_ball", "[1f359]");
        CODE_TO_ALIAS.put("[1f358]", "rice_cracker");
        ALIAS_TO_CODE.put("rice_cracker", "[1f358]");
        CODE_TO_ALIAS.put("[1f391]", "rice_scene");
        ALIAS_TO_CODE.put("rice_scene", "[1f391]");
        CODE_TO_ALIAS.put("[1f48d]", "ring");
        ALIAS_TO_CODE.put("ring", "[1f48d]");
        CODE_TO_ALIAS.put("[1f680]", "rocket");
        ALIAS_TO_CODE.put("rocket", "[1f680]");
        CODE_TO_ALIAS.put("[1f3a2]", "roller_coaster");
        ALIAS_TO_CODE.put("roller_coaster", "[1f3a2]");
        CODE_TO_ALIAS.put("[1f413]", "rooster");
        ALIAS_TO_CODE.put("rooster", "[1f413]");
        CODE_TO_ALIAS.put("[1f339]", "rose");
        ALIAS_TO_CODE.put("rose", "[1f339]");
        CODE_TO_ALIAS.put("[1f6a8]", "rotating_light");
        ALIAS_TO_CODE.put("rotating_light", "[1f6a8]");
        CODE_TO_ALIAS.put("[1f4cd]", "round_pushpin");
        ALIAS_TO_CODE.put("round_pushpin", "[1f4cd]");
        CODE_TO_ALIAS.put("[1f6a3]", "rowboat");
        ALIAS_TO_CODE.put("rowboat", "[1f6a3]");
        CODE_TO_ALIAS.put("[1f3c9]", "rugby_football");
        ALIAS_TO_CODE.put("rugby_football", "[1f3c9]");
        CODE_TO_ALIAS.put("[1f3c3]", "runner");
        ALIAS_TO_CODE.put("runner", "[1f3c3]");
        CODE_TO_ALIAS.put("[1f3c3]", "running");
        ALIAS_TO_CODE.put("running", "[1f3c3]");
        CODE_TO_ALIAS.put("[1f3bd]", "running_shirt_with_sash");
        ALIAS_TO_CODE.put("running_shirt_with_sash", "[1f3bd]");
        CODE_TO_ALIAS.put("[1f202]", "sa");
        ALIAS_TO_CODE.put("sa", "[1f202]");
        CODE_TO_ALIAS.put("[02650]", "sagittarius");
        ALIAS_TO_CODE.put("sagittarius", "[02650]");
        CODE_TO_ALIAS.put("[026f5]", "sailboat");
        ALIAS_TO_CODE.put("sailboat", "[026f5]");
        CODE_TO_ALIAS.put("[1f376]", "sake");
        ALIAS_TO_CODE.put("sake", "[1f376]");
        CODE_TO_ALIAS.put("[1f461]", "sandal");
        ALIAS_TO_CODE.put("sandal", "[1f461]");
        CODE_TO_ALIAS.put("[1f385]", "santa");
        ALIAS_TO_CODE.put("santa", "[1f385]");
        CODE_TO_ALIAS.put("[1f4e1]", "satellite");
        ALIAS_TO_CODE.put("satellite", "[1f4e1]");
        CODE_TO_ALIAS.put("[1f606]", "satisfied");
        ALIAS_TO_CODE.put("satisfied", "[1f606]");
        CODE_TO_ALIAS.put("[1f3b7]", "saxophone");
        ALIAS_TO_CODE.put("saxophone", "[1f3b7]");
        CODE_TO_ALIAS.put("[1f3eb]", "school");
        ALIAS_TO_CODE.put("school", "[1f3eb]");
        CODE_TO_ALIAS.put("[1f392]", "school_satchel");
        ALIAS_TO_CODE.put("school_satchel", "[1f392]");
        CODE_TO_ALIAS.put("[02702]", "scissors");
        ALIAS_TO_CODE.put("scissors", "[02702]");
        CODE_TO_ALIAS.put("[0264f]", "scorpius");
        ALIAS_TO_CODE.put("scorpius", "[0264f]");
        CODE_TO_ALIAS.put("[1f631]", "scream");
        ALIAS_TO_CODE.put("scream", "[1f631]");
        CODE_TO_ALIAS.put("[1f640]", "scream_cat");
        ALIAS_TO_CODE.put("scream_cat", "[1f640]");
        CODE_TO_ALIAS.put("[1f4dc]", "scroll");
        ALIAS_TO_CODE.put("scroll", "[1f4dc]");
        CODE_TO_ALIAS.put("[1f4ba]", "seat");
        ALIAS_TO_CODE.put("seat", "[1f4ba]");
        CODE_TO_ALIAS.put("[03299]", "secret");
        ALIAS_TO_CODE.put("secret", "[03299]");
        CODE_TO_ALIAS.put("[1f648]", "see_no_evil");
        ALIAS_TO_CODE.put("see_no_evil", "[1f648]");
        CODE_TO_ALIAS.put("[1f331]", "seedling");
        ALIAS_TO_CODE.put("seedling", "[1f331]");
        CODE_TO_ALIAS.put("[1f367]", "shaved_ice");
        ALIAS_TO_CODE.put("shaved_ice", "[1f367]");
        CODE_TO_ALIAS.put("[1f411]", "sheep");
        ALIAS_TO_CODE.put("sheep", "[1f411]");
        CODE_TO_ALIAS.put("[1f41a]", "shell");
        ALIAS_TO_CODE.put("shell", "[1f41a]");
        CODE_TO_ALIAS.put("[1f6a2]", "ship");
        ALIAS_TO_CODE.put("ship", "[1f6a2]");
        CODE_TO_ALIAS.put("[1f455]", "shirt");
        ALIAS_TO_CODE.put("shirt", "[1f455]");
        CODE_TO_ALIAS.put("[1f4a9]", "shit");
        ALIAS_TO_CODE.put("shit", "[1f4a9]");
        CODE_TO_ALIAS.put("[1f45e]", "shoe");
        ALIAS_TO_CODE.put("shoe", "[1f45e]");
        CODE_TO_ALIAS.put("[1f6bf]", "shower");
        ALIAS_TO_CODE.put("shower", "[1f6bf]");
        CODE_TO_ALIAS.put("[1f4f6]", "signal_strength");
        ALIAS_TO_CODE.put("signal_strength", "[1f4f6]");
        CODE_TO_ALIAS.put("[1f52f]", "six_pointed_star");
        ALIAS_TO_CODE.put("six_pointed_star", "[1f52f]");
        CODE_TO_ALIAS.put("[1f3bf]", "ski");
        ALIAS_TO_CODE.put("ski", "[1f3bf]");
        CODE_TO_ALIAS.put("[1f480]", "skull");
        ALIAS_TO_CODE.put("skull", "[1f480]");
        CODE_TO_ALIAS.put("[1f634]", "sleeping");
        ALIAS_TO_CODE.put("sleeping", "[1f634]");
        CODE_TO_ALIAS.put("[1f62a]", "sleepy");
        ALIAS_TO_CODE.put("sleepy", "[1f62a]");
        CODE_TO_ALIAS.put("[1f3b0]", "slot_machine");
        ALIAS_TO_CODE.put("slot_machine", "[1f3b0]");
        CODE_TO_ALIAS.put("[1f539]", "small_blue_diamond");
        ALIAS_TO_CODE.put("small_blue_diamond", "[1f539]");
        CODE_TO_ALIAS.put("[1f538]", "small_orange_diamond");
        ALIAS_TO_CODE.put("small_orange_diamond", "[1f538]");
        CODE_TO_ALIAS.put("[1f53a]", "small_red_triangle");
        ALIAS_TO_CODE.put("small_red_triangle", "[1f53a]");
        CODE_TO_ALIAS.put("[1f53b]", "small_red_triangle_down");
        ALIAS_TO_CODE.put("small_red_triangle_down", "[1f53b]");
        CODE_TO_ALIAS.put("[1f604]", "smile");
        ALIAS_TO_CODE.put("smile", "[1f604]");
        CODE_TO_ALIAS.put("[1f638]", "smile_cat");
        ALIAS_TO_CODE.put("smile_cat", "[1f638]");
        CODE_TO_ALIAS.put("[1f603]", "smiley");
        ALIAS_TO_CODE.put("smiley", "[1f603]");
        CODE_TO_ALIAS.put("[1f63a]", "smiley_cat");
        ALIAS_TO_CODE.put("smiley_cat", "[1f63a]");
        CODE_TO_ALIAS.put("[1f608]", "smiling_imp");
        ALIAS_TO_CODE.put("smiling_imp", "[1f608]");
        CODE_TO_ALIAS.put("[1f60f]", "smirk");
        ALIAS_TO_CODE.put("smirk", "[1f60f]");
        CODE_TO_ALIAS.put("[1f63c]", "smirk_cat");
        ALIAS_TO_CODE.put("smirk_cat", "[1f63c]");
        CODE_TO_ALIAS.put("[1f6ac]", "smoking");
        ALIAS_TO_CODE.put("smoking", "[1f6ac]");
        CODE_TO_ALIAS.put("[1f40c]", "snail");
        ALIAS_TO_CODE.put("snail", "[1f40c]");
        CODE_TO_ALIAS.put("[1f40d]", "snake");
        ALIAS_TO_CODE.put("snake", "[1f40d]");
        CODE_TO_ALIAS.put("[1f3c2]", "snowboarder");
        ALIAS_TO_CODE.put("snowboarder", "[1f3c2]");
        CODE_TO_ALIAS.put("[02744]", "snowflake");
        ALIAS_TO_CODE.put("snowflake", "[02744]");
        CODE_TO_ALIAS.put("[026c4]", "snowman");
        ALIAS_TO_CODE.put("snowman", "[026c4]");
        CODE_TO_ALIAS.put("[1f62d]", "sob");
        ALIAS_TO_CODE.put("sob", "[1f62d]");
        CODE_TO_ALIAS.put("[026bd]", "soccer");
        ALIAS_TO_CODE.put("soccer", "[026bd]");
        CODE_TO_ALIAS.put("[1f51c]", "soon");
        ALIAS_TO_CODE.put("soon", "[1f51c]");
        CODE_TO_ALIAS.put("[1f198]", "sos");
        ALIAS_TO_CODE.put("sos", "[1f198]");
        CODE_TO_ALIAS.put("[1f509]", "sound");
        ALIAS_TO_CODE.put("sound", "[1f509]");
        CODE_TO_ALIAS.put("[1f47e]", "space_invader");
        ALIAS_TO_CODE.put("space_invader", "[1f47e]");
        CODE_TO_ALIAS.put("[02660]", "spades");
        ALIAS_TO_CODE.put("spades", "[02660]");
        CODE_TO_ALIAS.put("[1f35d]", "spaghetti");
        ALIAS_TO_CODE.put("spaghetti", "[1f35d]");
        CODE_TO_ALIAS.put("[02747]", "sparkle");
        ALIAS_TO_CODE.put("sparkle", "[02747]");
        CODE_TO_ALIAS.put("[1f387]", "sparkler");
        ALIAS_TO_CODE.put("sparkler", "[1f387]");
        CODE_TO_ALIAS.put("[02728]", "sparkles");
        ALIAS_TO_CODE.put("sparkles", "[02728]");
        CODE_TO_ALIAS.put("[1f496]", "sparkling_heart");
        ALIAS_TO_CODE.put("sparkling_heart", "[1f496]");
        CODE_TO_ALIAS.put("[1f64a]", "speak_no_evil");
        ALIAS_TO_CODE.put("speak_no_evil", "[1f64a]");
        CODE_TO_ALIAS.put("[1f50a]", "speaker");
        ALIAS_TO_CODE.put("speaker", "[1f50a]");
        CODE_TO_ALIAS.put("[1f4ac]", "speech_balloon");
        ALIAS_TO_CODE.put("speech_balloon", "[1f4ac]");
        CODE_TO_ALIAS.put("[1f6a4]", "speedboat");
        ALIAS_TO_CODE.put("speedboat", "[1f6a4]");
        CODE_TO_ALIAS.put("[02b50]", "star");
        ALIAS_TO_CODE.put("star", "[02b50]");
        CODE_TO_ALIAS.put("[1f31f]", "star2");
        ALIAS_TO_CODE.put("star2", "[1f31f]");
        CODE_TO_ALIAS.put("[1f303]", "stars");
        ALIAS_TO_CODE.put("stars", "[1f303]");
        CODE_TO_ALIAS.put("[1f689]", "station");
        ALIAS_TO_CODE.put("station", "[1f689]");
        CODE_TO_ALIAS.put("[1f5fd]", "statue_of_liberty");
        ALIAS_TO_CODE.put("statue_of_liberty", "[1f5fd]");
        CODE_TO_ALIAS.put("[1f682]", "steam_locomotive");
        ALIAS_TO_CODE.put("steam_locomotive", "[1f682]");
        CODE_TO_ALIAS.put("[1f372]", "stew");
        ALIAS_TO_CODE.put("stew", "[1f372]");
        CODE_TO_ALIAS.put("[1f4cf]", "straight_ruler");
        ALIAS_TO_CODE.put("straight_ruler", "[1f4cf]");
        CODE_TO_ALIAS.put("[1f353]", "strawberry");
        ALIAS_TO_CODE.put("strawberry", "[1f353]");
        CODE_TO_ALIAS.put("[1f61b]", "stuck_out_tongue");
        ALIAS_TO_CODE.put("stuck_out_tongue", "[1f61b]");
        CODE_TO_ALIAS.put("[1f61d]", "stuck_out_tongue_closed_eyes");
        ALIAS_TO_CODE.put("stuck_out_tongue_closed_eyes", "[1f61d]");
        CODE_TO_ALIAS.put("[1f61c]", "stuck_out_tongue_winking_eye");
        ALIAS_TO_CODE.put("stuck_out_tongue_winking_eye", "[1f61c]");
        CODE_TO_ALIAS.put("[1f31e]", "sun_with_face");
        ALIAS_TO_CODE.put("sun_with_face", "[1f31e]");
        CODE_TO_ALIAS.put("[1f33b]", "sunflower");
        ALIAS_TO_CODE.put("sunflower", "[1f33b]");
        CODE_TO_ALIAS.put("[1f60e]", "sunglasses");
        ALIAS_TO_CODE.put("sunglasses", "[1f60e]");
        CODE_TO_ALIAS.put("[02600]", "sunny");
        ALIAS_TO_CODE.put("sunny", "[02600]");
        CODE_TO_ALIAS.put("[1f305]", "sunrise");
        ALIAS_TO_CODE.put("sunrise", "[1f305]");
        CODE_TO_ALIAS.put("[1f304]", "sunrise_over_mountains");
        ALIAS_TO_CODE.put("sunrise_over_mountains", "[1f304]");
        CODE_TO_ALIAS.put("[1f3c4]", "surfer");
        ALIAS_TO_CODE.put("surfer", "[1f3c4]");
        CODE_TO_ALIAS.put("[1f363]", "sushi");
        ALIAS_TO_CODE.put("sushi", "[1f363]");
        CODE_TO_ALIAS.put("[1f69f]", "suspension_railway");
        ALIAS_TO_CODE.put("suspension_railway", "[1f69f]");
        CODE_TO_ALIAS.put("[1f613]", "sweat");
        ALIAS_TO_CODE.put("sweat", "[1f613]");
        CODE_TO_ALIAS.put("[1f4a6]", "sweat_drops");
        ALIAS_TO_CODE.put("sweat_drops", "[1f4a6]");
        CODE_TO_ALIAS.put("[1f605]", "sweat_smile");
        ALIAS_TO_CODE.put("sweat_smile", "[1f605]");
        CODE_TO_ALIAS.put("[1f360]", "sweet_potato");
        ALIAS_TO_CODE.put("sweet_potato", "[1f360]");
        CODE_TO_ALIAS.put("[1f3ca]", "swimmer");
        ALIAS_TO_CODE.put("swimmer", "[1f3ca]");
        CODE_TO_ALIAS.put("[1f523]", "symbols");
        ALIAS_TO_CODE.put("symbols", "[1f523]");
        CODE_TO_ALIAS.put("[1f489]", "syringe");
        ALIAS_TO_CODE.put("syringe", "[1f489]");
        CODE_TO_ALIAS.put("[1f389]", "tada");
        ALIAS_TO_CODE.put("tada", "[1f389]");
        CODE_TO_ALIAS.put("[1f38b]", "tanabata_tree");
        ALIAS_TO_CODE.put("tanabata_tree", "[1f38b]");
        CODE_TO_ALIAS.put("[1f34a]", "tangerine");
        ALIAS_TO_CODE.put("tangerine", "[1f34a]");
        CODE_TO_ALIAS.put("[02649]", "taurus");
        ALIAS_TO_CODE.put("taurus", "[02649]");
        CODE_TO_ALIAS.put("[1f695]", "taxi");
        ALIAS_TO_CODE.put("taxi", "[1f695]");
        CODE_TO_ALIAS.put("[1f375]", "tea");
        ALIAS_TO_CODE.put("tea", "[1f375]");
        CODE_TO_ALIAS.put("[0260e]", "telephone");
        ALIAS_TO_CODE.put("telephone", "[0260e]");
        CODE_TO_ALIAS.put("[1f4de]", "telephone_receiver");
        ALIAS_TO_CODE.put("telephone_receiver", "[1f4de]");
        CODE_TO_ALIAS.put("[1f52d]", "telescope");
        ALIAS_TO_CODE.put("telescope", "[1f52d]");
        CODE_TO_ALIAS.put("[1f3be]", "tennis");
        ALIAS_TO_CODE.put("tennis", "[1f3be]");
        CODE_TO_ALIAS.put("[026fa]", "tent");
        ALIAS_TO_CODE.put("tent", "[026fa]");
        CODE_TO_ALIAS.put("[1f4ad]", "thought_balloon");
        ALIAS_TO_CODE.put("thought_balloon", "[1f4ad]");
        CODE_TO_ALIAS.put("[1f44e]", "thumbsdown");
        ALIAS_TO_CODE.put("thumbsdown", "[1f44e]");
        CODE_TO_ALIAS.put("[1f44d]", "thumbsup");
        ALIAS_TO_CODE.put("thumbsup", "[1f44d]");
        CODE_TO_ALIAS.put("[1f3ab]", "ticket");
        ALIAS_TO_CODE.put("ticket", "[1f3ab]");
        CODE_TO_ALIAS.put("[1f42f]", "tiger");
        ALIAS_TO_CODE.put("tiger", "[1f42f]");
        CODE_TO_ALIAS.put("[1f405]", "tiger2");
        ALIAS_TO_CODE.put("tiger2", "[1f405]");
        CODE_TO_ALIAS.put("[1f62b]", "tired_face");
        ALIAS_TO_CODE.put("tired_face", "[1f62b]");
        CODE_TO_ALIAS.put("[02122]", "tm");
        ALIAS_TO_CODE.put("tm", "[02122]");
        CODE_TO_ALIAS.put("[1f6bd]", "toilet");
        ALIAS_TO_CODE.put("toilet", "[1f6bd]");
        CODE_TO_ALIAS.put("[1f5fc]", "tokyo_tower");
        ALIAS_TO_CODE.put("tokyo_tower", "[1f5fc]");
        CODE_TO_ALIAS.put("[1f345]", "tomato");
        ALIAS_TO_CODE.put("tomato", "[1f345]");
        CODE_TO_ALIAS.put("[1f445]", "tongue");
        ALIAS_TO_CODE.put("tongue", "[1f445]");
        CODE_TO_ALIAS.put("[1f51d]", "top");
        ALIAS_TO_CODE.put("top", "[1f51d]");
        CODE_TO_ALIAS.put("[1f3a9]", "tophat");
        ALIAS_TO_CODE.put("tophat", "[1f3a9]");
        CODE_TO_ALIAS.put("[1f69c]", "tractor");
        ALIAS_TO_CODE.put("tractor", "[1f69c]");
        CODE_TO_ALIAS.put("[1f6a5]", "traffic_light");
        ALIAS_TO_CODE.put("traffic_light", "[1f6a5]");
        CODE_TO_ALIAS.put("[1f683]", "train");
        ALIAS_TO_CODE.put("train", "[1f683]");
        CODE_TO_ALIAS.put("[1f686]", "train2");
        ALIAS_TO_CODE.put("train2", "[1f686]");
        CODE_TO_ALIAS.put("[1f68a]", "tram");
        ALIAS_TO_CODE.put("tram", "[1f68a]");
        CODE_TO_ALIAS.put("[1f6a9]", "triangular_flag_on_post");
        ALIAS_TO_CODE.put("triangular_flag_on_post", "[1f6a9]");
        CODE_TO_ALIAS.put("[1f4d0]", "triangular_ruler");
        ALIAS_TO_CODE.put("triangular_ruler", "[1f4d0]");
        CODE_TO_ALIAS.put("[1f531]", "trident");
        ALIAS_TO_CODE.put("trident", "[1f531]");
        CODE_TO_ALIAS.put("[1f624]", "triumph");
        ALIAS_TO_CODE.put("triumph", "[1f624]");
        CODE_TO_ALIAS.put("[1f68e]", "trolleybus");
        ALIAS_TO_CODE.put("trolleybus", "[1f68e]");
        CODE_TO_ALIAS.put("[1f3c6]", "trophy");
        ALIAS_TO_CODE.put("trophy", "[1f3c6]");
        CODE_TO_ALIAS.put("[1f379]", "tropical_drink");
        ALIAS_TO_CODE.put("tropical_drink", "[1f379]");
        CODE_TO_ALIAS.put("[1f420]", "tropical_fish");
        ALIAS_TO_CODE.put("tropical_fish", "[1f420]");
        CODE_TO_ALIAS.put("[1f69a]", "truck");
        ALIAS_TO_CODE.put("truck", "[1f69a]");
        CODE_TO_ALIAS.put("[1f3ba]", "trumpet");
        ALIAS_TO_CODE.put("trumpet", "[1f3ba]");
        CODE_TO_ALIAS.put("[1f455]", "tshirt");
        ALIAS_TO_CODE.put("tshirt", "[1f455]");
        CODE_TO_ALIAS.put("[1f337]", "tulip");
        ALIAS_TO_CODE.put("tulip", "[1f337]");
        CODE_TO_ALIAS.put("[1f422]", "turtle");
        ALIAS_TO_CODE.put("turtle", "[1f422]");
        CODE_TO_ALIAS.put("[1f4fa]", "tv");
        ALIAS_TO_CODE.put("tv", "[1f4fa]");
        CODE_TO_ALIAS.put("[1f500]", "twisted_rightwards_arrows");
        ALIAS_TO_CODE.put("twisted_rightwards_arrows", "[1f500]");
        CODE_TO_ALIAS.put("[1f495]", "two_hearts");
        ALIAS_TO_CODE.put("two_hearts", "[1f495]");
        CODE_TO_ALIAS.put("[1f46c]", "two_men_holding_hands");
        ALIAS_TO_CODE.put("two_men_holding_hands", "[1f46c]");
        CODE_TO_ALIAS.put("[1f46d]", "two_women_holding_hands");
        ALIAS_TO_CODE.put("two_women_holding_hands", "[1f46d]");
        // This alias and the ones after it up to "u7a7a" start with "u", which is not a hex digit,
        // so isEmojiCode rejects them. When no drawable exists, applyEmojiSpans still shows the
        // placeholder box for them because ALIAS_TO_CODE holds them.
        CODE_TO_ALIAS.put("[1f239]", "u5272");
        ALIAS_TO_CODE.put("u5272", "[1f239]");
        CODE_TO_ALIAS.put("[1f234]", "u5408");
        ALIAS_TO_CODE.put("u5408", "[1f234]");
        CODE_TO_ALIAS.put("[1f23a]", "u55b6");
        ALIAS_TO_CODE.put("u55b6", "[1f23a]");
        CODE_TO_ALIAS.put("[1f22f]", "u6307");
        ALIAS_TO_CODE.put("u6307", "[1f22f]");
        CODE_TO_ALIAS.put("[1f237]", "u6708");
        ALIAS_TO_CODE.put("u6708", "[1f237]");
        CODE_TO_ALIAS.put("[1f236]", "u6709");
        ALIAS_TO_CODE.put("u6709", "[1f236]");
        CODE_TO_ALIAS.put("[1f235]", "u6e80");
        ALIAS_TO_CODE.put("u6e80", "[1f235]");
        CODE_TO_ALIAS.put("[1f21a]", "u7121");
        ALIAS_TO_CODE.put("u7121", "[1f21a]");
        CODE_TO_ALIAS.put("[1f238]", "u7533");
        ALIAS_TO_CODE.put("u7533", "[1f238]");
        CODE_TO_ALIAS.put("[1f232]", "u7981");
        ALIAS_TO_CODE.put("u7981", "[1f232]");
        CODE_TO_ALIAS.put("[1f233]", "u7a7a");
        ALIAS_TO_CODE.put("u7a7a", "[1f233]");
        CODE_TO_ALIAS.put("[02614]", "umbrella");
        ALIAS_TO_CODE.put("umbrella", "[02614]");
        CODE_TO_ALIAS.put("[1f612]", "unamused");
        ALIAS_TO_CODE.put("unamused", "[1f612]");
        CODE_TO_ALIAS.put("[1f51e]", "underage");
        ALIAS_TO_CODE.put("underage", "[1f51e]");
        CODE_TO_ALIAS.put("[1f513]", "unlock");
        ALIAS_TO_CODE.put("unlock", "[1f513]");
        CODE_TO_ALIAS.put("[1f199]", "up");
        ALIAS_TO_CODE.put("up", "[1f199]");
        CODE_TO_ALIAS.put("[0270c]", "v");
        ALIAS_TO_CODE.put("v", "[0270c]");
        CODE_TO_ALIAS.put("[1f6a6]", "vertical_traffic_light");
        ALIAS_TO_CODE.put("vertical_traffic_light", "[1f6a6]");
        CODE_TO_ALIAS.put("[1f4fc]", "vhs");
        ALIAS_TO_CODE.put("vhs", "[1f4fc]");
        CODE_TO_ALIAS.put("[1f4f3]", "vibration_mode");
        ALIAS_TO_CODE.put("vibration_mode", "[1f4f3]");
        CODE_TO_ALIAS.put("[1f4f9]", "video_camera");
        ALIAS_TO_CODE.put("video_camera", "[1f4f9]");
        CODE_TO_ALIAS.put("[1f3ae]", "video_game");
        ALIAS_TO_CODE.put("video_game", "[1f3ae]");
        CODE_TO_ALIAS.put("[1f3bb]", "violin");
        ALIAS_TO_CODE.put("violin", "[1f3bb]");
        CODE_TO_ALIAS.put("[0264d]", "virgo");
        ALIAS_TO_CODE.put("virgo", "[0264d]");
        CODE_TO_ALIAS.put("[1f30b]", "volcano");
        ALIAS_TO_CODE.put("volcano", "[1f30b]");
        CODE_TO_ALIAS.put("[1f19a]", "vs");
        ALIAS_TO_CODE.put("vs", "[1f19a]");
        CODE_TO_ALIAS.put("[1f6b6]", "walking");
        ALIAS_TO_CODE.put("walking", "[1f6b6]");
        CODE_TO_ALIAS.put("[1f318]", "waning_crescent_moon");
        ALIAS_TO_CODE.put("waning_crescent_moon", "[1f318]");
        CODE_TO_ALIAS.put("[1f316]", "waning_gibbous_moon");
        ALIAS_TO_CODE.put("waning_gibbous_moon", "[1f316]");
        CODE_TO_ALIAS.put("[026a0]", "warning");
        ALIAS_TO_CODE.put("warning", "[026a0]");
        CODE_TO_ALIAS.put("[0231a]", "watch");
        ALIAS_TO_CODE.put("watch", "[0231a]");
        CODE_TO_ALIAS.put("[1f403]", "water_buffalo");
        ALIAS_TO_CODE.put("water_buffalo", "[1f403]");
        CODE_TO_ALIAS.put("[1f349]", "watermelon");
        ALIAS_TO_CODE.put("watermelon", "[1f349]");
        CODE_TO_ALIAS.put("[1f44b]", "wave");
        ALIAS_TO_CODE.put("wave", "[1f44b]");
        CODE_TO_ALIAS.put("[03030]", "wavy_dash");
        ALIAS_TO_CODE.put("wavy_dash", "[03030]");
        CODE_TO_ALIAS.put("[1f312]", "waxing_crescent_moon");
        ALIAS_TO_CODE.put("waxing_crescent_moon", "[1f312]");
        CODE_TO_ALIAS.put("[1f314]", "waxing_gibbous_moon");
        ALIAS_TO_CODE.put("waxing_gibbous_moon", "[1f314]");
        CODE_TO_ALIAS.put("[1f6be]", "wc");
        ALIAS_TO_CODE.put("wc", "[1f6be]");
        CODE_TO_ALIAS.put("[1f629]", "weary");
        ALIAS_TO_CODE.put("weary", "[1f629]");
        CODE_TO_ALIAS.put("[1f492]", "wedding");
        ALIAS_TO_CODE.put("wedding", "[1f492]");
        CODE_TO_ALIAS.put("[1f433]", "whale");
        ALIAS_TO_CODE.put("whale", "[1f433]");
        CODE_TO_ALIAS.put("[1f40b]", "whale2");
        ALIAS_TO_CODE.put("whale2", "[1f40b]");
        CODE_TO_ALIAS.put("[0267f]", "wheelchair");
        ALIAS_TO_CODE.put("wheelchair", "[0267f]");
        CODE_TO_ALIAS.put("[02705]", "white_check_mark");
        ALIAS_TO_CODE.put("white_check_mark", "[02705]");
        CODE_TO_ALIAS.put("[026aa]", "white_circle");
        ALIAS_TO_CODE.put("white_circle", "[026aa]");
        CODE_TO_ALIAS.put("[1f4ae]", "white_flower");
        ALIAS_TO_CODE.put("white_flower", "[1f4ae]");
        CODE_TO_ALIAS.put("[02b1c]", "white_large_square");
        ALIAS_TO_CODE.put("white_large_square", "[02b1c]");
        CODE_TO_ALIAS.put("[025fd]", "white_medium_small_square");
        ALIAS_TO_CODE.put("white_medium_small_square", "[025fd]");
        CODE_TO_ALIAS.put("[025fb]", "white_medium_square");
        ALIAS_TO_CODE.put("white_medium_square", "[025fb]");
        CODE_TO_ALIAS.put("[025ab]", "white_small_square");
        ALIAS_TO_CODE.put("white_small_square", "[025ab]");
        CODE_TO_ALIAS.put("[1f533]", "white_square_button");
        ALIAS_TO_CODE.put("white_square_button", "[1f533]");
        CODE_TO_ALIAS.put("[1f390]", "wind_chime");
        ALIAS_TO_CODE.put("wind_chime", "[1f390]");
        CODE_TO_ALIAS.put("[1f377]", "wine_glass");
        ALIAS_TO_CODE.put("wine_glass", "[1f377]");
        CODE_TO_ALIAS.put("[1f609]", "wink");
        ALIAS_TO_CODE.put("wink", "[1f609]");
        CODE_TO_ALIAS.put("[1f43a]", "wolf");
        ALIAS_TO_CODE.put("wolf", "[1f43a]");
        CODE_TO_ALIAS.put("[1f469]", "woman");
        ALIAS_TO_CODE.put("woman", "[1f469]");
        CODE_TO_ALIAS.put("[1f45a]", "womans_clothes");
        ALIAS_TO_CODE.put("womans_clothes", "[1f45a]");
        CODE_TO_ALIAS.put("[1f452]", "womans_hat");
        ALIAS_TO_CODE.put("womans_hat", "[1f452]");
        CODE_TO_ALIAS.put("[1f6ba]", "womens");
        ALIAS_TO_CODE.put("womens", "[1f6ba]");
        CODE_TO_ALIAS.put("[1f61f]", "worried");
        ALIAS_TO_CODE.put("worried", "[1f61f]");
        CODE_TO_ALIAS.put("[1f527]", "wrench");
        ALIAS_TO_CODE.put("wrench", "[1f527]");
        CODE_TO_ALIAS.put("[0274c]", "x");
        ALIAS_TO_CODE.put("x", "[0274c]");
        CODE_TO_ALIAS.put("[1f49b]", "yellow_heart");
        ALIAS_TO_CODE.put("yellow_heart", "[1f49b]");
        CODE_TO_ALIAS.put("[1f4b4]", "yen");
        ALIAS_TO_CODE.put("yen", "[1f4b4]");
        CODE_TO_ALIAS.put("[1f60b]", "yum");
        ALIAS_TO_CODE.put("yum", "[1f60b]");
        CODE_TO_ALIAS.put("[026a1]", "zap");
        ALIAS_TO_CODE.put("zap", "[026a1]");
        CODE_TO_ALIAS.put("[1f4a4]", "zzz");
        ALIAS_TO_CODE.put("zzz", "[1f4a4]");
    }

    /**
     * Returns true at the first character, or surrogate pair joined into one code point, that
     * isEmojiCodePoint accepts. Null and empty text both return false. The scan stops at the first
     * hit, so the rest of the text is never read.
     */
    public static boolean containsEmoji(String text) {
        if (text != null) {
            int length = text.length();
            for (int j = 0; j < length; j++) {
                // Reads one UTF-16 unit as an int. A unit that is not part of a pair is already
                // its own code point.
                int codePoint = text.charAt(j);
                // A high surrogate starts a pair. j is moved to the low surrogate, which the next
                // line folds in, and the loop's own j++ then moves on to the following character.
                if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
                    j++;
                    // Joins the pair by hand. Bits 6 to 9 of the high unit hold the plane minus
                    // one, so adding 0x10000 after shifting them by 16 restores the plane. For
                    // 0xD83D 0xDE04: 0x3D << 10 is 0xF400, the plane bits are 0 and give 0x10000,
                    // and the low unit adds 0x204. The total is 0x1F604.
                    codePoint = ((codePoint & 0x3F) << 10) + (0x10000 + (((codePoint & 0x7C0) >>> 6) << 16)
                            + (text.charAt(j) & 0x3FF));
                }
                // A joined pair is always at least 0x10000, above 65535, so it always counts. A
                // lone unit counts only inside the ranges isEmojiCodePoint lists.
                if (isEmojiCodePoint(codePoint)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Parses the bare hex code, without brackets. "1f604" gives 128516 and true. An alias such as
     * "smile" fails to parse, and the catch returns false. Short aliases made only of hex letters
     * do parse: "abcd" is 43981, which is outside every range, so the result is still false.
     */
    public static boolean isEmojiCode(String code) {
        try {
            int cp = Integer.parseInt(code, 16);
            return isEmojiCodePoint(cp);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts 9728 to 11093 (0x2600 to 0x2B55), the single value 12349 (0x303D), and every code
     * point above 65535. Table codes outside these, such as "[000a9]" or "[023f0]", are never
     * produced from raw text by convertEmojiToCodes.
     */
    public static boolean isEmojiCodePoint(int codePoint) {
        return ((codePoint >= 9728) && (codePoint <= 11093))
                || (12349 == codePoint)
                || (codePoint > 65535);
    }

    /**
     * Returns buf unchanged while end + inc still fits. Otherwise it returns what
     * ArrayUtils.copyOf gives when passed end, the number of bytes written so far, and twice the
     * old length. Callers must keep the returned array, as convertEmojiToCodes does by
     * reassigning. The buffer starts at 1024, and no caller asks for more than eight bytes, which
     * is the longest bracketed code.
     */
    private static byte[] ensureCapacity(int inc, byte[] buf, int end) {
        if (buf.length < end + inc) {
            buf = ArrayUtils.copyOf(buf, end, buf.length << 1);
        }
        return buf;
    }

    /**
     * Replaces emoji characters in the UTF-8 bytes of the input with bracketed hex codes.
     *
     * @param content string input
     * @return encoded string with emoji codes
     */
    public static String convertEmojiToCodes(String content) {

        // Null or empty content is returned as given, with no encoding, no map lookup and no
        // logging.
        if (content != null && content.length() != 0) {
            // getBytes uses the default charset, which on Android is UTF-8. The loop below
            // therefore walks UTF-8 sequences and picks a branch by the high nibble of each lead
            // byte.
            byte[] inputData = content.getBytes();
            // Every write first goes through ensureCapacity. resultLength counts the bytes in use
            // and is the only valid length, because the rest of the array is spare space.
            byte[] replacedContent = new byte[1024];
            int resultLength = 0;

            int length = inputData.length;
            for (int i = 0; i < length; i++) {
                // Masking with 0xF0 turns the signed byte into a value from 0 to 0xF0. This test
                // therefore holds for high nibbles 0 to 7, the single-byte ASCII range, and those
                // bytes are copied one for one.
                if (((inputData[i] & 0xF0) <= 0x7F)) {
                    replacedContent = ensureCapacity(1, replacedContent, resultLength);
                    replacedContent[resultLength++] = inputData[i]; // ascii

                } else if (0xF0 == (inputData[i] & 0xF0)) {
                    // Four-byte sequence. Each i++ in the expression moves to the next byte, which
                    // relies on Java evaluating operands left to right, and the for loop's i++
                    // then steps past the last byte. The final & 0x3FFFFF clears the sign bits the
                    // lead byte brings in. For F0 9F 98 84 the lead adds 0, then 0x1F000 + 0x600 +
                    // 0x4 gives 0x1F604.
                    int code = ((inputData[i++] << 18) + ((inputData[i++] & 0x3F) << 12)
                            + ((inputData[i++] & 0x3F) << 6) + (inputData[i] & 0x3F))
                            & 0x3FFFFF; // 4 byte
                    // Every four-byte character becomes a code here, whether or not
                    // isEmojiCodePoint or the table knows it. toHexString writes lowercase with no
                    // leading zeros, so 0x1F604 becomes the seven bytes "[1f604]", which already
                    // matches the table key. A code with no table entry stays as bracketed hex
                    // after replaceAliasWithTags.
                    byte[] emojiHex = Integer.toHexString(code).getBytes();
                    replacedContent = ensureCapacity(emojiHex.length + 2, replacedContent,
                            resultLength);
                    // The space reserved above is the hex length plus 2, which is exactly the
                    // bytes written by "[", the digits and "]".
                    replacedContent[resultLength++] = '[';
                    for (int k = 0; k < emojiHex.length; k++) {
                        replacedContent[resultLength++] = emojiHex[k];
                    }
                    replacedContent[resultLength++] = ']';
                    // Logs the hex of each converted code at warning level under the tag "aaa",
                    // once per emoji. The output string does not depend on it.
                    Log.w("aaa", Integer.toHexString(code));

                } else if (0xE0 == (inputData[i] & 0xF0)) {
                    // 3 byte; the continuation bytes are skipped by the loop when encoded as a code
                    int code = ((inputData[i] & 0x1F) << 12)
                            + ((inputData[i + 1] & 0x3F) << 6) + (inputData[i + 2] & 0x3F)
                            & 0x1FFFF;
                    // Three-byte sequence. The code is built from i, i + 1 and i + 2 without
                    // moving i. & 0x1F on an E lead keeps its low four bits, and the trailing &
                    // 0x1FFFF applies to the whole sum because & binds looser than +. E2 98 80
                    // gives 0x2000 + 0x600 + 0 = 0x2600, which is in range. The continuation bytes
                    // have high nibbles 8 to B, so they match no branch on the next iterations and
                    // are left out.
                    if (isEmojiCodePoint(code)) {
                        // A three-byte code gives four hex digits, one fewer than the table keys,
                        // so "[2600]" is written here. replaceAliasWithTags pads it with padCode
                        // before the lookup.
                        byte[] emojiHex = Integer.toHexString(code).getBytes();
                        replacedContent = ensureCapacity(emojiHex.length + 2, replacedContent,
                                resultLength);
                        replacedContent[resultLength++] = '[';
                        for (int k = 0; k < emojiHex.length; k++) {
                            replacedContent[resultLength++] = emojiHex[k];
                        }
                        replacedContent[resultLength++] = ']';
                        Log.w("aaa", Integer.toHexString(code));

                    } else {
                        // A three-byte character outside the emoji ranges is copied whole. i is
                        // advanced twice here, so the loop's i++ lands on the next lead byte.
                        replacedContent = ensureCapacity(3, replacedContent, resultLength);
                        replacedContent[resultLength++] = inputData[i++];
                        replacedContent[resultLength++] = inputData[i++];
                        replacedContent[resultLength++] = inputData[i];
                    }

                } else if (0xC0 == (inputData[i] & 0xF0)
                        || 0xD0 == (inputData[i] & 0xF0)) {
                    // A lead byte with high nibble C or D starts a two-byte sequence, and both
                    // bytes are copied together. A byte with high nibble 8 to B, reached on its
                    // own, matches no branch and is left out of the output.
                    replacedContent = ensureCapacity(2, replacedContent, resultLength);
                    replacedContent[resultLength++] = inputData[i++];
                    replacedContent[resultLength++] = inputData[i];
                }
            }
            // Rebuilds the string from only the first resultLength bytes, using the same default
            // charset as getBytes. Example: "hi" followed by U+1F604 becomes "hi[1f604]". A
            // three-byte U+2600 becomes "[2600]".
            content = new String(replacedContent, 0, resultLength);
        }
        return content;
    }

    /**
     * Finds every bracketed run and pads its inside to five hex digits. When CODE_TO_ALIAS has the
     * padded code, the run is replaced with "<e>alias</e>". "[2600]" pads to "[02600]" and becomes
     * "<e>sunny</e>". Runs with no table entry, and codes longer than five digits, stay as
     * written. Expects non-null text.
     */
    public static String replaceAliasWithTags(String text) {
        // Matches "[", then one or more characters other than "]", then "]". Bracketed words that
        // are not codes also match here; they drop out at the map lookup.
        Pattern pat = Pattern.compile("\\[[^\\]]+\\]");
        Matcher m = pat.matcher(text);
        // The matcher keeps scanning the original input while text is rewritten. replace()
        // substitutes every occurrence, so a repeated code is handled on its first find and later
        // finds change nothing.
        while (m.find()) {
            String match = m.group();
            // Only the lookup key is padded. The replacement below still targets the original run,
            // so "[2600]" in the text is what gets swapped.
            String paddedMatch = padCode(match, 5);
            String emojiAlias = CODE_TO_ALIAS.get(paddedMatch);
            String num = String.valueOf(getCodePointHex(match));
            String numAlias = CODE_TO_ALIAS.get(num);
            // Only runs with a table entry are rewritten. For a code put twice, the later alias is
            // written, so "[1f44d]" becomes "<e>thumbsup</e>".
            if (null != CODE_TO_ALIAS.get(paddedMatch)) {
                text = text.replace(match, EMOJI_START_TAG + emojiAlias + EMOJI_END_TAG);
            }
        }
        return text;
    }

    /**
     * Deletes every bracketed run, whether a known code or not, together with its brackets.
     * "a[1f604]b[x]" becomes "ab". Alias tags use angle brackets and are left untouched.
     */
    public static String stripCodes(String text) {
        Pattern pat = Pattern.compile("\\[[^\\]]+\\]");
        Matcher m = pat.matcher(text);
        while (m.find()) {
            String match = m.group();
            text = text.replace(match, "");
        }
        return text;
    }

    /**
     * Replaces each bracketed five-character code found in CODE_TO_ALIAS with its bare alias,
     * without tags: "[1f604]" becomes "smile". The pattern allows exactly five lowercase letters
     * or digits, so unpadded "[2600]" and uppercase "[1F604]" are left as they are.
     */
    public static String decodeCodesToAliases(String string) {
        Pattern pat = Pattern.compile("(\\[[a-z0-9]{5}\\])");
        Matcher m = pat.matcher(string);
        while (m.find()) {
            String match = m.group();
            // A code put twice decodes to its later alias; for example, "[1f4d6]" becomes
            // "open_book". Five-character runs that are not in the table stay bracketed.
            if (null != CODE_TO_ALIAS.get(match)) {
                string = string.replace(match, CODE_TO_ALIAS.get(match));
            }
        }
        return string;
    }

    /**
     * Returns the hex of the first code point of s, lowercase and unpadded. A string starting with
     * U+1F604 gives "1f604", and one starting with "[" gives "5b". The bytes use the default
     * charset and are decoded as UTF-8, which on Android gives back the same text. On empty input
     * codePointAt throws, the catch prints the stack trace, and "" is returned.
     */
    public static String getCodePointHex(CharSequence s) {
        String result = "";
        byte[] data = s.toString().getBytes();
        try {
            String decoded = new String(data, Charset.forName("UTF-8"));
            int codePoint = decoded.codePointAt(0);
            result = Integer.toHexString(codePoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True when text holds at least one well-formed tag. The two contains calls are a cheap filter
     * that lets most plain text skip the regex. They do not check order, which matchesEmojiTag
     * does, so "</e>x<e>" fails. Null or empty text is false because TextUtils.isEmpty treats null
     * as empty.
     */
    public static boolean hasEmojiTags(String text) {
        return !TextUtils.isEmpty(text)
                && text.contains(EMOJI_START_TAG)
                && text.contains(EMOJI_END_TAG)
                && matchesEmojiTag(text);
    }

    /**
     * Same test for any CharSequence, such as a builder. Overload choice happens at compile time,
     * so a value typed as String goes to the method above. Null and empty input return false here
     * as well.
     */
    public static boolean hasEmojiTags(CharSequence text) {
        return !TextUtils.isEmpty(text)
                && text.toString().contains(EMOJI_START_TAG)
                && text.toString().contains(EMOJI_END_TAG)
                && matchesEmojiTag(text);
    }

    /**
     * [\s\S]* is used instead of .* so the match can cross line breaks. The tag body must be word
     * characters, '+' or '-', so "<e>+1</e>" and "<e>e-mail</e>" count, as does an empty
     * "<e></e>".
     */
    public static boolean matchesEmojiTag(CharSequence text) {
        // String.matches must match the whole input, hence [\s\S]* on both sides. Without flags,
        // \w covers only ASCII letters, digits and underscore, so "<e>smile </e>" and bodies in
        // other scripts do not count. The pattern is compiled again on every call.
        return text.toString().matches("[\\s\\S]*<e>[\\w+-]*</e>[\\s\\S]*");
    }

    /**
     * Builds a new builder from the text's characters, with tags turned into brackets, and returns
     * it with image spans applied. Spans already on the argument are not carried over. Null gives
     * null. If the span pass throws, text is never reassigned, so the caller gets its input back
     * with the tags intact rather than a half-converted copy.
     */
    public static SpannableStringBuilder toEmojiSpannable(SpannableStringBuilder text, int size) {
        if (null == text) {
            return null;
        } else {
            // Turning the tag markers into brackets lets one pattern cover both tags and code
            // runs. Any plain bracketed word already in the text becomes a candidate as well.
            String input = text.toString().replace(EMOJI_START_TAG, "[").replace(EMOJI_END_TAG, "]");
            Pattern patten = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
            try {
                // applyEmojiSpans returns the builder it was given. text is reassigned only when
                // the whole pass finishes without throwing.
                text = applyEmojiSpans(new SpannableStringBuilder().append(input), patten, 0, sizeToPixels(size));
            } catch (Exception e) {
            }
            return text;
        }
    }

    /**
     * Null gives null. Unlike the builder overload, this returns the bracketed builder even when
     * the span pass throws. The result can then hold some images and placeholders while later runs
     * stay as bracketed text.
     */
    public static SpannableStringBuilder toEmojiSpannable(String text, int size) {
        if (null == text) {
            return null;
        } else {
            String input = text.replace(EMOJI_START_TAG, "[").replace(EMOJI_END_TAG, "]");
            SpannableStringBuilder builder = new SpannableStringBuilder(input);
            Pattern patten = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

            try {
                applyEmojiSpans(builder, patten, 0, sizeToPixels(size));
            } catch (Exception e) {
            }
            return builder;
        }
    }

    /**
     * Handles at most one bracket run per call, then recurses with a fresh matcher. Call depth
     * therefore grows by one for each run that gets an image or a placeholder. prevMatchEnd is the
     * end of the last run given an image; runs that start before it were already handled and are
     * skipped. Exceptions propagate to the toEmojiSpannable callers, which swallow them.
     */
    private static SpannableStringBuilder applyEmojiSpans(SpannableStringBuilder span, Pattern patten, int prevMatchEnd, int size) throws Exception {
        Matcher m = patten.matcher(span);
        while (m.find()) {
            // src is the run without its brackets, for example "smile" for "[smile]". When the run
            // holds only its two brackets, src.length() + 2 below is the run's full length.
            String src = m.group().replace("[", "").replace("]", "");
            // Digit-only runs, such as "[123]" or a tag for the alias "100", stay as text and get
            // neither an image nor a placeholder.
            if (TextUtils.isDigitsOnly(src)) {
                continue;
            }
            // Each recursive call starts a new matcher at index 0, so earlier runs are found again
            // and passed over here.
            if (m.start() < prevMatchEnd) {
                continue;
            }
            // Looks the name up as a drawable in the app's own package; 0 means there is no such
            // resource. Hex codes such as "1f604" are looked up the same way as aliases.
            int resId = context.getResources().getIdentifier(src, "drawable", context.getPackageName());
            // A known alias or a parseable emoji code with no drawable is replaced by a
            // one-character box. That shortens the text and shifts every later index, so the
            // current matcher is dropped. The scan restarts with the same prevMatchEnd, but only
            // while text remains after the box, and this call then breaks. With no "smile"
            // drawable, "[smile]x" becomes the box followed by "x".
            if (0 == resId && (ALIAS_TO_CODE.containsKey(src) || isEmojiCode(src))) {
                // no drawable for this code: show a placeholder box instead
                span.replace(m.start(), m.start() + src.length() + 2, "□");
                // m.start() + 1 is the index just past the box. When it equals the length, the box
                // is the last character and nothing is left to scan.
                if (m.start() + 1 < span.length()) {
                    applyEmojiSpans(span, patten, prevMatchEnd, size);
                }
                break;
            } else if (0 == resId) {
                continue;
            }
            Drawable addon = ContextCompat.getDrawable(context, resId);
            // R.mipmap.temp is the reference size: the image is sized to its intrinsic width and
            // height minus size pixels. With a 60 by 60 reference and SIZE_MEDIUM at density 3,
            // size is 6 and the bounds are 54 by 54. If either drawable fails to load, no bounds
            // are set.
            Drawable temp = ContextCompat.getDrawable(context, R.mipmap.temp);
            if (addon != null && temp != null) {
                addon.setBounds(0, 0, temp.getIntrinsicWidth() - size, temp.getIntrinsicHeight() - size);
            }
            // The span covers the whole run, brackets included, but the characters stay in the
            // builder, so toString still returns them. With SPAN_INCLUSIVE_EXCLUSIVE, text
            // inserted at the run's start joins the span and text inserted at its end does not.
            span.setSpan(new CenteredImageSpan(addon), m.start(), m.start() + src.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The pass continues past this run only if characters remain after it. A run at the
            // very end finishes the pass.
            if (m.start() + src.length() + 2 < span.length()) {
                applyEmojiSpans(span, patten, m.start() + src.length() + 2, size);
            }
            break;
        }
        return span;
    }

    /**
     * Removes every bracket, pads with zeros on the left to targetLength, and wraps the result in
     * one pair of brackets. "[2600]" and "2600" both give "[02600]". Longer input is kept whole,
     * so "[123456]" keeps six digits. Null or empty input gives "", while a bare "[]" becomes
     * "[00000]".
     */
    public static String padCode(String text, int targetLength) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            String result = text.replace("[", "").replace("]", "");
            StringBuilder padded = new StringBuilder("");
            if (result.length() < targetLength) {
                int diff = targetLength - result.length();
                for (int i = 0; i < diff; i++) {
                    padded.append("0");
                }
            }
            result = "[" + padded + result + "]";
            return result;
        }
    }

    /**
     * Turns a preset into pixels using DisplayUtils.getScreenDensity. At density 3 the presets
     * give 3, 6 and 12, truncated by the int cast. Because 0, 1 and 2 are presets, a raw inset of
     * 0, 1 or 2 pixels cannot be requested. Any other value passes through as pixels, and
     * negatives become 0.
     */
    private static int sizeToPixels(int size) {
        switch (size) {
            case SIZE_SMALL:
                size = (int) (1 * DisplayUtils.getScreenDensity(context));
                break;
            case SIZE_MEDIUM:
                size = (int) (2 * DisplayUtils.getScreenDensity(context));
                break;
            case SIZE_LARGE:
                size = (int) (4 * DisplayUtils.getScreenDensity(context));
                break;
            default:
                if (size < 0) {
                    size = 0;
                }
                break;
        }
        return size;
    }

    /**
     * True as soon as a bracketed run holds a key of ALIAS_TO_CODE. "[smile]" counts. "[1f604]"
     * does not, because codes are not alias keys. "<e>smile</e>" does not either, because no
     * square brackets surround it. Null or empty text is false.
     */
    public static boolean containsAlias(String text) {
        if (!TextUtils.isEmpty(text)) {
            Set<String> set = ALIAS_TO_CODE.keySet();
            Pattern pat = Pattern.compile("\\[[^\\]]+\\]");
            Matcher m = pat.matcher(text);
            while (m.find()) {
                String match = m.group();
                String alias = match.replace("[", "").replace("]", "");
                if (set.contains(alias)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns alias tags back into the real characters. Nothing happens unless hasEmojiTags finds a
     * valid tag, and null comes back as null. Otherwise every tag becomes a bracket pair, and runs
     * whose inside is a known alias are replaced by the character from hexToUtf8. The rest,
     * including unknown aliases, stay bracketed. "<e>sunny</e>" maps to "[02600]", then to 0x2600,
     * the single character U+2600.
     */
    public static String aliasToCodes(String text) {
        if (hasEmojiTags(text)) {
            String input = text.replace("<e>", "[").replace("</e>", "]");
            Pattern pat = Pattern.compile("\\[[^\\]]+\\]");
            Matcher m = pat.matcher(input);
            while (m.find()) {
                String match = m.group();
                String alias = match.replace("[", "").replace("]", "");
                String code = ALIAS_TO_CODE.get(alias);
                if (!TextUtils.isEmpty(code)) {
                    // The code's brackets are removed first because hexToUtf8 parses bare hex. The
                    // leading zero of "02600" makes no difference to parseInt.
                    input = input.replace(match, hexToUtf8(code.replace("[", "").replace("]", "")));
                }
            }
            text = input;
        }
        return text;
    }

    /**
     * Replaces every tag, and every plain bracketed run already in the text, with the literal
     * replace string: "hi<e>smile</e>" with "*" gives "hi*". String.replace treats replace
     * literally, and the matcher reads the unchanged copy, so brackets inside replace are not
     * scanned again. Text with no valid tag is returned as its toString, with brackets untouched.
     */
    public static String replaceEmojiTags(CharSequence text, String replace) {
        if (hasEmojiTags(text)) {
            String input = text.toString().replace("<e>", "[").replace("</e>", "]");
            Pattern pat = Pattern.compile("\\[[^\\]]+\\]");
            Matcher m = pat.matcher(input);
            while (m.find()) {
                String match = m.group();
                input = input.replace(match, replace);
            }
            text = input;
        }
        return text.toString();
    }

    /**
     * Builds the UTF-8 bytes by hand. Codes below 0x800 get two bytes, and codes from 0x800 to
     * 0x3299 get three bytes; that range
     * includes 0x2702..0x27B0. All other codes get the four-byte form. Examples: 0x2600 gives E2
     * 98 80, and 0x1F604 gives F0 9F 98 84. Input that is not hex comes back unchanged.
     */
    private static String hexToUtf8(String hex) {
        try {
            // Decimal strings are also read as hex here: the alias code "[01234]" stripped to
            // "01234" is 0x1234.
            Integer code = Integer.parseInt(hex, 16);

            Integer dingbatsStart = Integer.parseInt("2702", 16); //2702
            Integer dingbatsEnd = Integer.parseInt("27B0", 16); //27B0
            Integer symbolsStart = Integer.parseInt("2122", 16); //2122
            Integer symbolsEnd = Integer.parseInt("3299", 16); //3299

            // Two-byte case for "000a9": 0xA9 >>> 6 is 2, giving 0xC2, and 0xA9 & 0x3F is 0x29,
            // giving 0xA9, so the bytes are C2 A9. In the three-byte case, code >>> 12 gives the
            // lead's low bits, and the masks 0x0FC0 and 0x003F pick out the two six-bit groups.
            // The four-byte case takes bits from 18 downward in the same way.
            byte[] src = code < 0x800 ?
                    new byte[] {
                            (byte) (0xc0 | (code >>> 6)),
                            (byte) (0x80 | (code & 0x003f))
                    } :
                    code >= dingbatsStart && code <= dingbatsEnd  || code >= symbolsStart && code <= symbolsEnd || code < symbolsStart ?
                    new byte[] {
                            (byte) (0xe0 | (code >>> 12)),
                            (byte)(0x80 | ((code & 0x0fc0) >>> 6)),
                            (byte)(0x80 | (code & 0x003f))
                    } :
                new byte[] {
                    (byte)(0xf0 | (code >>> 18)),
                    (byte)(0x80 | ((code & 0x03ffff) >>> 12)),
                    (byte)(0x80 | ((code & 0x0fff) >>> 6)),
                    (byte)(0x80 | (code & 0x003f))
            };
            // Decodes the built bytes as UTF-8. An unknown charset name, like a parse failure,
            // falls through to the catch and returns hex as given.
            return new String(src, "utf-8");

        } catch (Exception e) {
            return hex;
        }
    }

    /**
     * Prepares text for storage or sending. If any bracketed run is a known alias, every "[" and
     * "]" in the text becomes a tag marker, not only those around aliases. Then, only when a raw
     * emoji is present, raw characters become codes, known codes become tags, and the result is
     * capped. "[smile] ok" plus U+1F604 ends as "<e>smile</e> ok <e>smile</e>". Expects non-null
     * text.
     */
    public static String normalizeEmojiText(String text) {
        // A typed "[smile]" becomes "<e>smile</e>" here, but an unrelated "[x]" in the same text
        // also becomes "<e>x</e>". Tags made this way contain no brackets, so the later steps
        // leave them alone.
        if (text.contains("[") && text.contains("]") && containsAlias(text)) {
            text = text.replace("[", "<e>").replace("]", "</e>");
        }
        // Text with no raw emoji skips this branch and is neither recoded nor capped. Inside the
        // branch, a code the user typed, such as "[2600]", also becomes a tag, since
        // replaceAliasWithTags pads it and finds "sunny". This happens only if the first step did
        // not already rewrite its brackets.
        if (EmojiUtil.containsEmoji(text)) {
            text = EmojiUtil.replaceAliasWithTags(EmojiUtil.convertEmojiToCodes(text));
            // Only text that held raw emoji is capped; other text keeps any length. The cut takes
            // MAX_LENGTH + 1 characters, then backs off to the end of the last complete closing
            // tag, so no tag is split; with no closing tag there, the first MAX_LENGTH characters
            // are kept. Text after that tag is dropped even when it would fit.
            // Example: if the last "</e>" in the window starts at 990, 994 characters remain.
            if (text.length() > MAX_LENGTH) {
                String shortText = text.substring(0, MAX_LENGTH + 1);
                int n = shortText.lastIndexOf(EMOJI_END_TAG);
                text = n < 0 ? text.substring(0, MAX_LENGTH)
                        : shortText.substring(0, n + EMOJI_END_TAG.length());
            }
        }
        return text;
    }
}
