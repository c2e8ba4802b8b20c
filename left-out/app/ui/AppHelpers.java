/*
 * Gathers unrelated helpers behind one shared INSTANCE: animator timing, hex encoding and
 * decoding, bounded parsing of system properties, ASCII lowercasing, choosing a Custom Tabs
 * browser package, sRGB-aware color blending, script array filter and reduce, and small list
 * factories. The instance methods fulfil the implemented interfaces, mostly as pass-throughs or
 * no-ops, plus an interceptor that rewrites HTTP methods. The only mutable shared state is
 * cachedBrowserPackage, filled by getCustomTabsPackage. getSystemPropertyInt works through
 * getSystemPropertyLong, and blendColors works through the two sRGB conversions.
 */
package app.ui;

import app.audio.recorder.SystemProps;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.w0_2;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.manager.h_2;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;

import da.AdsStateObserver;
import da.FormError;

import ed.FontAndTextSizeHelper;

import f8.AdsFlagKeys;
import f8.AdsFlags;
import f8.AdsTracker;
import f8.ContextAdsTracker;
import f8.ElementPredicate;
import f8.JsonRequestSerializer;
import f8.JsonResponseParser;
import f8.NamedSymbol;
import f8.NoOpAdsTracker;
import f8.TrackingGate;

import fe.ArrayAsCollection;
import fe.ArrayUtils;
import fe.EmptyList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.diary.model.Font;

import ma.EmojiPagerListener;
import ma.EmptyBody;
import ma.FailureHandler;
import ma.FormContent;
import ma.OutgoingRequest;

import n8.AdsViewModel;
import n8.ArgChecks;
import n8.FabViewModel;
import n8.MeasurementFlags;
import n8.NumberValue;
import n8.ScriptFunction;
import n8.ScriptMethod;
import n8.ScriptScope;
import n8.UndefinedValue;

import o8.ValueHolder;

import org.json.JSONObject;

import pe.RuntimeChecks;

import q4.CacheKey;

import rc.Container;
import rc.ObjectFactory;

import s4.CacheWriter;

import app.metrics.ConfigSupplier;
import app.metrics.FlagDefaults;

import ranges.IntRange;

import u4.FileCache;

import u9.PathBuilder;

import app.util2.StringComparer;
import app.util2.StringUtil;

import z6.DrawingStateObserver;

/**
 * Implements many callback interfaces at once so the same INSTANCE can be handed to each consumer;
 * most of these implementations ignore their input or return it unchanged.
 */
public class AppHelpers implements h_2, EmojiPagerListener, FailureHandler, DrawingStateObserver, AdsStateObserver.Callback, FontAndTextSizeHelper, JsonResponseParser, JsonRequestSerializer, ObjectFactory, ConfigSupplier, FileCache {

    public static final AppHelpers INSTANCE = new AppHelpers();

    /**
     * Both tables are indexed by a 4-bit value 0..15; bytesToHexUpper reads this one and
     * bytesToHexLower the one below.
     */
    public static final char[] hexDigitsUpper = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static final char[] hexDigitsLower = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Inserts a do-nothing animator at index 0 whose duration equals the largest start delay plus
     * duration among the given animators. Animators of 300 ms with a 100 ms delay and of 350 ms
     * with no delay yield a 400 ms spacer. The caller's list is modified.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList animators) {
        long longest = 0;
        for (int i = 0, size = animators.size(); i < size; i++) {
            Animator animator = (Animator) animators.get(i);
            long startDelay = animator.getStartDelay();
            longest = Math.max(longest, animator.getDuration() + startDelay);
        }
        Animator spacer = ValueAnimator.ofInt(0, 0);
        spacer.setDuration(longest);
        animators.add(0, spacer);
        animatorSet.playTogether(animators);
    }

    /**
     * Decodes two characters per byte in base 16, so "0aFF" gives {10, -1}. An odd length throws
     * IllegalArgumentException, and a non-hex pair throws NumberFormatException from parseInt.
     */
    public static byte[] hexStringToBytes(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("Hex string has odd number of characters");
        }
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return bytes;
    }

    /**
     * Returns value unchanged when the property is absent. Otherwise the property must parse as a
     * base-10 long within minValue..maxValue inclusive, or IllegalStateException is thrown.
     */
    public static final long getSystemPropertyLong(String name, long value, long minValue, long maxValue) {
        int processors = SystemProps.availableProcessors;
        String property = null;
        try {
            property = System.getProperty(name);
        } catch (SecurityException e) {
        }
        if (property != null) {
            checkRadix(10);
            int length = property.length();
            Long parsed;
            // Base-10 parse that accumulates negatively so Long.MIN_VALUE fits; null on malformed or overflowing input.
            parsing: {
                malformed: {
                    if (length != 0) {
                        char first = property.charAt(0);
                        int comparison = RuntimeChecks.compare(first, 48);
                        // limit is the most negative total allowed: -Long.MAX_VALUE for unsigned
                        // or '+' input, and Long.MIN_VALUE after a leading '-'.
                        long limit = -9223372036854775807L;
                        int index;
                        int negative;
                        // A first char ordered below '0' is accepted only as a sign followed by
                        // more chars; a lone sign or any other symbol yields null. A first char at
                        // or above '0' starts the digit loop at index 0.
                        if (comparison < 0) {
                            if (length == 1) {
                                break malformed;
                            }
                            if (first != '-') {
                                if (first != '+') {
                                    break malformed;
                                }
                                negative = 0;
                                index = 1;
                            } else {
                                limit = Long.MIN_VALUE;
                                index = 1;
                                negative = index;
                            }
                        } else {
                            index = 0;
                            negative = index;
                        }
                        long result = 0L;
                        // Starts at Long.MIN_VALUE / 36 and is tightened once to limit / 10 when
                        // result first falls below it; a result below the tightened bound would
                        // overflow past limit when multiplied by 10.
                        long multiplyLimit = -256204778801521550L;
                        while (true) {
                            if (index >= length) {
                                // Digits are subtracted, so result holds the negated magnitude:
                                // "-42" ends at -42 and is kept, while "42" ends at -42 and is
                                // negated to 42.
                                if (negative != 0) {
                                    parsed = result;
                                    break parsing;
                                }
                                parsed = -result;
                                break parsing;
                            }
                            int digit = Character.digit((int) property.charAt(index), 10);
                            // Any non-digit character, including one in the middle such as "4x2",
                            // stops the loop and leads to null.
                            if (digit < 0) {
                                break;
                            }
                            if (result < multiplyLimit) {
                                if (multiplyLimit != -256204778801521550L) {
                                    break;
                                }
                                multiplyLimit = limit / 10;
                                if (result < multiplyLimit) {
                                    break;
                                }
                            }
                            long shifted = result * 10;
                            long digitValue = digit;
                            // Rejects the digit if result*10 - digit would fall below limit.
                            // Unsigned "9223372036854775808" fails here on its last digit, while
                            // the same digits after '-' give Long.MIN_VALUE.
                            if (shifted < limit + digitValue) {
                                break;
                            }
                            result = shifted - digitValue;
                            index++;
                        }
                    }
                }
                parsed = null;
            }
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + '\'').toString());
            }
            value = parsed.longValue();
            if (!(minValue <= value && value <= maxValue)) {
                throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + value + '\'').toString());
            }
        }
        return value;
    }

    /**
     * Bit value 4 in mask replaces minValue with 1, and bit value 8 replaces maxValue with
     * Integer.MAX_VALUE; mask 12 does both. Because both bounds are ints, the checked long always
     * fits the int cast.
     */
    public static int getSystemPropertyInt(String name, int defaultValue, int minValue, int maxValue, int mask) {
        long value = defaultValue;
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return (int) getSystemPropertyLong(name, value, minValue, maxValue);
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Returns the same String object when it holds no char in 'A'..'Z' ('[' follows 'Z').
     * Otherwise it copies the chars and flips bit 0x20 on each ASCII capital from that point on,
     * so "AbC" becomes "abc". Non-ASCII letters are left as they are.
     */
    public static String asciiToLowerCase(String text) {
        int length = text.length();
        int i = 0;
        while (true) {
            if (i >= length) {
                return text;
            }
            char charAt = text.charAt(i);
            if ('A' <= charAt && charAt < '[') {
                char[] chars = text.toCharArray();
                while (i < length) {
                    char c = chars[i];
                    if ('A' <= c && c < '[') {
                        chars[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(chars);
            }
            i++;
        }
    }

    public static final NamedSymbol conditionFalse = new NamedSymbol(8, "CONDITION_FALSE");

    /**
     * Returns a ContextAdsTracker only when TrackingGate is enabled and the flag chosen by type is
     * true; otherwise it returns a NoOpAdsTracker. With offset = type - 2, offsets 20 and 21 read
     * extendedFormatsFlag, offsets 2, 3, 6, 7 and 8 read primaryFormatsFlag, offsets 4 and 9 to 13
     * read secondaryFormatsFlag, and offset 5 reads singleFormatFlag. Type 7 gives offset 5 and
     * uses singleFormatFlag; any other offset stays disabled.
     */
    public static AdsTracker createFontProvider(Context context, int type) {
        if (TrackingGate.isEnabled()) {
            int offset = type - 2;
            boolean enabled = false;
            if (offset != 20 && offset != 21) {
                switch (offset) {
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                    case 8:
                        enabled = ((Boolean) AdsFlags.primaryFormatsFlag.get()).booleanValue();
                        break;
                    case 4:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        enabled = ((Boolean) AdsFlags.secondaryFormatsFlag.get()).booleanValue();
                        break;
                    case 5:
                        enabled = ((Boolean) AdsFlags.singleFormatFlag.get()).booleanValue();
                        break;
                }
            } else {
                enabled = ((Boolean) AdsFlags.extendedFormatsFlag.get()).booleanValue();
            }
            if (enabled) {
                return new ContextAdsTracker(context, type);
            }
        }
        return new NoOpAdsTracker();
    }

    /**
     * Holds the last result of getCustomTabsPackage; a null result cannot be told apart from never
     * having looked, so the lookup runs again on every call.
     */
    public static String cachedBrowserPackage;

    /**
     * Candidates are packages that both handle a web VIEW intent and resolve the CustomTabsService
     * action. With no candidate the result is null, and with one it is that package. With several,
     * the default handler wins if it is a candidate and no handler from the query with flag 64
     * (resolved filters) has a filter with both data authorities and data paths. Failing that, the
     * first present of the four Chrome packages is chosen in the order listed, or null if none is
     * present.
     */
    public static String getCustomTabsPackage(Context context) {
        String cached = cachedBrowserPackage;
        if (cached != null) {
            return cached;
        }
        PackageManager packageManager = context.getPackageManager();
        // A generic http URL is used so the query matches ordinary web browsers.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        String defaultPackage = resolveActivity != null ? resolveActivity.activityInfo.packageName : null;
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        ArrayList candidates = new ArrayList();
        Iterator<ResolveInfo> it = queryIntentActivities.iterator();
        while (it.hasNext()) {
            ResolveInfo info = it.next();
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                candidates.add(info.activityInfo.packageName);
            }
        }
        if (candidates.isEmpty()) {
            cachedBrowserPackage = null;
        } else if (candidates.size() == 1) {
            cachedBrowserPackage = (String) candidates.get(0);
        } else {
            boolean hasSpecializedHandler = false;
            if (!TextUtils.isEmpty(defaultPackage)) {
                try {
                    List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, 64);
                    if (handlers != null && handlers.size() != 0) {
                        Iterator<ResolveInfo> handlerIterator = handlers.iterator();
                        while (handlerIterator.hasNext()) {
                            ResolveInfo resolveInfo = handlerIterator.next();
                            IntentFilter intentFilter = resolveInfo.filter;
                            if (intentFilter != null && intentFilter.countDataAuthorities() != 0 && intentFilter.countDataPaths() != 0 && resolveInfo.activityInfo != null) {
                                hasSpecializedHandler = true;
                                break;
                            }
                        }
                    }
                } catch (RuntimeException unused) {
                    Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                }
                if (!hasSpecializedHandler && candidates.contains(defaultPackage)) {
                    cachedBrowserPackage = defaultPackage;
                    return cachedBrowserPackage;
                }
            }
            if (candidates.contains("com.android.chrome")) {
                cachedBrowserPackage = "com.android.chrome";
            } else if (candidates.contains("com.chrome.beta")) {
                cachedBrowserPackage = "com.chrome.beta";
            } else if (candidates.contains("com.chrome.dev")) {
                cachedBrowserPackage = "com.chrome.dev";
            } else if (candidates.contains("com.google.android.apps.chrome")) {
                cachedBrowserPackage = "com.google.android.apps.chrome";
            }
        }
        return cachedBrowserPackage;
    }

    /**
     * Subtracts 2082844800 seconds before scaling to milliseconds, so an input of 2082844800 maps
     * to the Unix epoch and smaller inputs map to earlier instants.
     */
    public static Date macTimeToDate(long seconds) {
        return new Date((seconds - 2082844800L) * 1000L);
    }

    public static void requireNonNullProvided(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Only a ContextAdsTracker is started and configured; a NoOpAdsTracker is returned untouched.
     * zzp becomes the tag only when it is non-empty and fully matches the regular expression
     * stored under requestAgentPattern.
     */
    public static AdsTracker createFontMatchingPattern(Context context, int type, int mode, zzl adRequest) {
        AdsTracker createFontProvider = createFontProvider(context, type);
        if (createFontProvider instanceof ContextAdsTracker) {
            createFontProvider.start();
            createFontProvider.setType(mode);
            String tag = adRequest.zzp;
            if (true == (!TextUtils.isEmpty(tag) && Pattern.matches(((String) zzba.zzc().get(AdsFlagKeys.requestAgentPattern)), tag))) {
                createFontProvider.setTag(adRequest.zzp);
            }
        }
        return createFontProvider;
    }

    /**
     * Calls predicate with (element, index, source) for each present index and stores the
     * predicate's result, not the element, at that same index. When the result's boolean equals
     * stopValue, whatever has been collected so far is returned. A null keepValue keeps every
     * result; otherwise only results whose boolean equals keepValue are kept.
     */
    public static AdsViewModel filterArray(AdsViewModel source, ScriptScope scope, ScriptFunction predicate, Boolean stopValue, Boolean keepValue) {
        AdsViewModel result = new AdsViewModel();
        Iterator it = source.indexIterator();
        while (it.hasNext()) {
            int index = ((Integer) it.next()).intValue();
            if (source.has(index)) {
                FabViewModel outcome = predicate.invoke(scope, Arrays.asList(new FabViewModel[]{source.get(index), new NumberValue((double) index), source}));
                if (outcome.asBoolean().equals(stopValue)) {
                    return result;
                }
                if (keepValue == null || outcome.asBoolean().equals(keepValue)) {
                    result.set(index, outcome);
                }
            }
        }
        return result;
    }

    /**
     * Tests and removes matching elements from the end down to index to+1, then removes every
     * element from to-1 down to from without testing, working top-down so that lower indices stay
     * valid. With size 6, from 1 and to 3, indices 5 and 4 are tested, 2 and 1 are removed, and
     * index 3 is kept.
     */
    public static void removeMatchingInRange(List list, ElementPredicate predicate, int from, int to) {
        int size = list.size();
        while (--size > to) {
            if (predicate.matches(list.get(size))) {
                list.remove(size);
            }
        }
        while (--to >= from) {
            list.remove(to);
        }
    }

    /**
     * args must hold a callback method and optionally an initial value. Without an initial value
     * the first index in walk order seeds the accumulator even if that index is absent, and an
     * empty array throws. Absent indices are skipped, and an UndefinedValue from the callback
     * throws.
     */
    public static FabViewModel reduceArray(AdsViewModel array, ScriptScope scope, ArrayList args, boolean forward) {
        ArgChecks.requireAtLeast(1, "reduce", args);
        ArgChecks.requireAtMost(2, "reduce", args);
        FabViewModel callback = scope.evaluate((FabViewModel) args.get(0));
        if (!(callback instanceof ScriptMethod)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        FabViewModel accumulator;
        if (args.size() == 2) {
            accumulator = scope.evaluate((FabViewModel) args.get(1));
            if (accumulator instanceof UndefinedValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            if (array.length() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            accumulator = null;
        }
        ScriptMethod method = (ScriptMethod) callback;
        int length = array.length();
        int index = forward ? 0 : length - 1;
        int end = forward ? length - 1 : 0;
        int step = forward ? 1 : -1;
        if (accumulator == null) {
            accumulator = array.get(index);
            index += step;
        }
        // The product stays non-negative until index passes end in the walk direction. Going
        // backward over length 3 with a seed from index 2 visits 1, then 0, and stops at -1.
        for (; (end - index) * step >= 0; index += step) {
            if (array.has(index)) {
                accumulator = method.invoke(scope, Arrays.asList(new FabViewModel[]{accumulator, array.get(index), new NumberValue((double) index), array}));
                if (accumulator instanceof UndefinedValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return accumulator;
    }

    /**
     * Converts a 0..1 sRGB component to linear light, using a straight segment up to 0.04045 and a
     * 2.4-power curve above it; 0.5 gives about 0.214.
     */
    public static float srgbToLinear(float component) {
        return component <= 0.04045f ? component / 12.92f : (float) Math.pow((component + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear, using exponent 1/2.4 above 0.0031308; 0.214 gives back about 0.5.
     */
    public static float linearToSrgb(float component) {
        return component <= 0.0031308f ? component * 12.92f : (float) ((Math.pow(component, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    /**
     * Always returns a new mutable ArrayList, which is empty when no arguments are passed.
     */
    public static final ArrayList newArrayList(Object... elements) {
        return elements.length == 0 ? new ArrayList() : new ArrayList(new ArrayAsCollection(elements, true));
    }

    /**
     * Writes two chars per byte, high nibble first, after masking with 255 so that negative bytes
     * map to 0..255; -1 gives "ff" and 10 gives "0a".
     */
    public static String bytesToHexLower(byte[] bytes) {
        char[] chars = new char[bytes.length + bytes.length];
        int position = 0;
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 255;
            int next = position + 1;
            char[] digits = hexDigitsLower;
            chars[position] = digits[value >>> 4];
            position += 2;
            chars[next] = digits[value & 15];
        }
        return new String(chars);
    }

    /**
     * Uses the same encoding in upper case; b & 240 isolates the high nibble before the unsigned
     * shift, so -1 gives "FF".
     */
    public static String bytesToHexUpper(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length + bytes.length);
        for (byte b : bytes) {
            char[] digits = hexDigitsUpper;
            builder.append(digits[(b & 240) >>> 4]);
            builder.append(digits[b & 15]);
        }
        return builder.toString();
    }

    /**
     * Accepts 2 through 36 inclusive and otherwise throws IllegalArgumentException that names the
     * range.
     */
    public static final void checkRadix(int radix) {
        if (new IntRange(2, 36).contains(radix)) {
            return;
        }
        StringBuilder message = new StringBuilder("radix ").append(radix).append(" was not in valid range ");
        message.append(new IntRange(2, 36));
        throw new IllegalArgumentException(message.toString().toString());
    }

    /**
     * With ignoreCase set, the chars are compared after upper-casing and then again after
     * lower-casing those upper-case forms, which also matches letters whose case mapping is not
     * one-to-one.
     */
    public static final boolean charsEqualIgnoreCase(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(first);
        char upperCase2 = Character.toUpperCase(second);
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    /**
     * Returns startColor at once when the colors are equal. Otherwise it splits both ARGB ints
     * into 0..1 channels, moves RGB into linear light, combines each channel with w0_2.e called as
     * (end, start, fraction, start), converts RGB back, and rounds each channel to 0..255.
     */
    public static int blendColors(float fraction, int startColor, int endColor) {
        if (startColor == endColor) {
            return startColor;
        }
        float startAlpha = ((startColor >> 24) & 255) / 255.0f;
        float startRed = srgbToLinear(((startColor >> 16) & 255) / 255.0f);
        float startGreen = srgbToLinear(((startColor >> 8) & 255) / 255.0f);
        float startBlue = srgbToLinear((startColor & 255) / 255.0f);
        float endRed = srgbToLinear(((endColor >> 16) & 255) / 255.0f);
        float endGreen = srgbToLinear(((endColor >> 8) & 255) / 255.0f);
        float endBlue = srgbToLinear((endColor & 255) / 255.0f);
        float alpha = w0_2.e(((endColor >> 24) & 255) / 255.0f, startAlpha, fraction, startAlpha);
        float red = w0_2.e(endRed, startRed, fraction, startRed);
        float green = w0_2.e(endGreen, startGreen, fraction, startGreen);
        float blue = w0_2.e(endBlue, startBlue, fraction, startBlue);
        float redOut = linearToSrgb(red) * 255.0f;
        float greenOut = linearToSrgb(green) * 255.0f;
        float blueOut = linearToSrgb(blue) * 255.0f;
        int alphaBits = Math.round(alpha * 255.0f) << 24;
        // Repacks the channels as 0xAARRGGBB; an alpha of 255 shifted by 24 sets the sign bit,
        // which is normal for int colors.
        int rgbBits = Math.round(redOut) << 16 | alphaBits | Math.round(greenOut) << 8;
        return Math.round(blueOut) | rgbBits;
    }

    @Override
    public void onFormLoadFailed(FormError error) {
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + error.message);
    }

    /**
     * Unwraps a ValueHolder; any other argument type throws ClassCastException.
     */
    @Override
    public Object apply(Object value) {
        return ((ValueHolder) value).getValue();
    }

    /**
     * Conversion is the identity in both directions: toJson only casts and convert returns its
     * argument.
     */
    @Override
    public JSONObject toJson(Object o) {
        return (JSONObject) o;
    }

    @Override
    public Object convert(JSONObject json) {
        return json;
    }

    /**
     * Registers this object as the request's interceptor so that intercept later runs on that
     * request.
     */
    @Override
    public void attach(OutgoingRequest request) {
        request.interceptor = this;
    }

    @Override
    public void onReset() {
    }

    /**
     * A non-POST request becomes a POST when it is a GET whose built URL is longer than 2048
     * chars, or when its transport does not support the method. The original method is kept in the
     * X-HTTP-Method-Override header. A GET has its URL carried over as form content and then
     * cleared, and any other method without content gets an EmptyBody.
     */
    @Override
    public void intercept(OutgoingRequest request) {
        String method = request.method;
        if (method.equals("POST") ? false : method.equals("GET") && request.url.build().length() > 2048 ? true : !request.transport.supportsMethod(method)) {
            String originalMethod = request.method;
            request.setMethod("POST");
            request.headers.set("X-HTTP-Method-Override", originalMethod);
            if (originalMethod.equals("GET")) {
                // The URL is cloned before clear() so that the form content keeps its data.
                request.content = new FormContent(request.url.clone());
                request.url.clear();
            } else if (request.content == null) {
                request.content = new EmptyBody();
            }
        }
    }

    @Override
    public void onResourceReady(CacheKey key, CacheWriter writer) {
    }

    /**
     * No file is ever supplied for a key, and onResourceReady above discards writes.
     */
    @Override
    public File getCacheFile(CacheKey key) {
        return null;
    }

    /**
     * Each call yields a fresh Container.
     */
    @Override
    public Object create() {
        return new Container<>();
    }

    @Override
    public Object loadConfig() {
        List flags = FlagDefaults.registered;
        return MeasurementFlags.instance.get().currentValue();
    }

    /**
     * Always throws NullPointerException, since throwing null does that.
     */
    public void unimplementedRender(float start, float end, PathBuilder path) {
        throw null;
    }

    public AppHelpers() {
    }

    /**
     * getChildAt returns null for an out-of-range index, which this method turns into
     * IndexOutOfBoundsException reporting the child count.
     */
    public static final View getChildViewAt(ViewPager viewPager, int index) {
        View childAt = viewPager.getChildAt(index);
        if (childAt != null) {
            return childAt;
        }
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + viewPager.getChildCount());
    }


    /**
     * Returns size - 1, which is -1 for an empty list.
     */
    public static final int lastIndexOf(List list) {
        RuntimeChecks.checkParameter(list, "<this>");
        return list.size() - 1;
    }

    /**
     * Accepts both Java whitespace and Unicode space chars, so a no-break space counts even though
     * isWhitespace rejects it.
     */
    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final List singletonListOf(Object element) {
        List<Object> singletonList = Collections.singletonList(element);
        RuntimeChecks.checkExpression(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * Empty varargs return the shared EmptyList.INSTANCE instead of a new list.
     */
    public static final List listOfElements(Object... elements) {
        RuntimeChecks.checkParameter(elements, "elements");
        return elements.length > 0 ? ArrayUtils.asList(elements) : EmptyList.INSTANCE;
    }

    /**
     * Returns EmptyList.INSTANCE for size 0 and a singleton holding the element for size 1; larger
     * lists are returned unchanged.
     */
    public static final List toSmallList(List list) {
        int size = list.size();
        return size != 0 ? size != 1 ? list : singletonListOf(list.get(0)) : EmptyList.INSTANCE;
    }
}
