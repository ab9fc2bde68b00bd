/*
 * Collects unrelated helpers and small interface implementations in one class. Static methods
 * cover overflow-checked long arithmetic, time-of-day range checks and minute lists, progression
 * bounds, hex and SHA-256 formatting of signatures, media duration reading, share-image
 * composition, privacy-link text and resetting a view's transform. The instance methods give
 * several callback, codec and factory interfaces short bodies: Base64 value encoding, stream
 * copying through a shared buffer pool, map construction, file resource wrapping and short weekday
 * names. The class has no instance fields, so the two shared instances hold no state.
 */
package app.ads;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import animation.AnimatorCallback;

import app.icons.InvokeClickSpan;
import app.icons.InvokeClickSpanAlt;
import app.ui.listeners.OpenPrivacyPolicyAction;
import app.ui.listeners.OpenUserAgreementAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.RequestListener;
import com.google.gson.internal.ObjectConstructor;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import codec.DataDecoder;
import codec.DataEncoder;

import com.qq.e.R;
import com.w.applimit.App;

import events.UpdateEvent;

import fileresource.FileResourceHolder;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import pool.BufferPool;

import resource.ResourceHolder;

import storage.ValueStore;

import kotlin.text.StringsKt;

import updater.UpdateHelper;

import updates.UpdateListener;

public class Logger implements ObjectConstructor, DataEncoder, DataDecoder, Lifecycle, AnimatorCallback,
        UpdateListener, WeekDayFormatter, ValueStore.Codec {

    public static boolean initialized;
    public static final Logger primary = new Logger();
    public static final Logger secondary = new Logger();

    public Logger() {
    }

    /**
     * Rounds the quotient towards negative infinity, where plain division truncates towards zero.
     * For negative j it divides j + 1 and subtracts one: j = -7, j2 = 2 gives -6 / 2 - 1 = -4, the
     * floor of -3.5, and j = -6 gives -5 / 2 - 1 = -3.
     */
    public static long floorDiv(long j, long j2) {
	return j >= 0 ? j / j2 : (j + 1) / j2 - 1;
    }

    /**
     * Converts milliseconds to whole seconds before formatting; anything under one second becomes
     * one second, so 400 ms shows as 00:01 rather than 00:00.
     */
    public static String formatDuration(long j) {
	long j2 = j / 1000;
	if (j2 == 0) {
	    j2++;
	}
	return DateUtils.formatElapsedTime(j2);
    }

    /**
     * Returns the extracted value parsed as a long, or 0 when the source cannot be opened, the
     * value is missing or it does not parse. The retriever is released on every path.
     */
    public static long readMediaDuration(String str) {
	try {
	    MediaMetadataRetriever mediaMetadataRetriever = null;
	    long parseLong;
	    try {
		mediaMetadataRetriever = new MediaMetadataRetriever();
		mediaMetadataRetriever.setDataSource(str);
		parseLong = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
	    } catch (Exception unused) {
		if (mediaMetadataRetriever != null) {
		    mediaMetadataRetriever.release();
		}
		return 0L;
	    } catch (Throwable th) {
		if (mediaMetadataRetriever != null) {
		    mediaMetadataRetriever.release();
		}
		throw th;
	    }
	    mediaMetadataRetriever.release();
	    return parseLong;
	} catch (Throwable thrown) {
	    throw rethrowUnchecked(thrown);
	}
    }

    // Last element of the progression from i towards i2 with step i3.
    public static final int progressionLastElement(int i, int i2, int i3) {
	// With a positive step the end moves down to the last value reachable from i; each remainder
	// is normalised to 0..i3-1 so negative operands work. Example: i = 0, i2 = 10, i3 = 3 gives
	// remainders 1 and 0, diff 1, result 9 (0, 3, 6, 9). When i >= i2 the end is returned
	// unchanged.
	if (i3 > 0) {
	    if (i < i2) {
		int endMod = i2 % i3;
		int endRem = endMod < 0 ? endMod + i3 : endMod;
		int startMod = i % i3;
		int diff = (endRem - (startMod < 0 ? startMod + i3 : startMod)) % i3;
		i2 -= diff < 0 ? diff + i3 : diff;
	    }
	} else {
	    if (i3 >= 0) {
		throw new IllegalArgumentException("Step is zero.");
	    }
	    // A negative step mirrors this and moves the end up. Example: i = 10, i2 = 0, i3 = -3
	    // gives start remainder 1, end remainder 0, diff 1, result 1 (10, 7, 4, 1).
	    if (i > i2) {
		int step = -i3;
		int startMod = i % step;
		int startRem = startMod < 0 ? startMod + step : startMod;
		int endMod = i2 % step;
		int diff = (startRem - (endMod < 0 ? endMod + step : endMod)) % step;
		i2 += diff < 0 ? diff + step : diff;
	    }
	}
	return i2;
    }

    /**
     * Builds a taller bitmap with the same width and config: the source on top, then a row of two
     * resource images, then a right-aligned "by" line with the app name.
     */
    public static Bitmap createShareImage(FragmentActivity fragmentActivity, Bitmap bitmap) {
	int dimensionPixelSize;
	Bitmap.Config config = bitmap.getConfig();
	int height = bitmap.getHeight();
	int width = bitmap.getWidth();
	Paint paint = new Paint();
	paint.setColor(-16777216);

	Paint paint2 = new TextPaint(paint);
	paint2.setTextSize(30.0f);
	paint2.setAntiAlias(true);
	dimensionPixelSize = 30;

	Bitmap decodeResource = BitmapFactory.decodeResource(fragmentActivity.getResources(), 2131623950);
	Bitmap decodeResource2 = BitmapFactory.decodeResource(fragmentActivity.getResources(), 2131623936);

	TextPaint textPaint2 = new TextPaint(paint);
	textPaint2.setTextSize((float) dimensionPixelSize);
	textPaint2.setAntiAlias(true);
	textPaint2.setColor(ContextCompat.getColor(App.AppStats.getContext(), 2131099777));
	StaticLayout staticLayout = new StaticLayout("by " + fragmentActivity.getString(R.string.app_name), textPaint2, width, Layout.Alignment.ALIGN_OPPOSITE, 1, 1, true);

	// Calculate paddings
	int height2 = staticLayout.getHeight() / 2;

	int height3 = height + decodeResource.getHeight();
	int i = height2 * 3;

	// Added height is the image row, the text height and three half text heights of padding.
	// Example: source 1000 high, image row 100, text 40 gives 1000 + 100 + 40 + 60 = 1200.
	int height4 = staticLayout.getHeight() + height3 + i;

	// Draw anything on the final share image
	Bitmap createBitmap = Bitmap.createBitmap(width, height4, config);
	Canvas canvas = new Canvas(createBitmap);
	canvas.drawColor(-1);
	canvas.drawBitmap(bitmap, 0.0f, (float) 0, paint);
	// Moves the origin below the source, indented and lowered by half the text height, so the
	// image row is drawn at y = 0.
	canvas.translate((float) height2, (float) (height + height2));
	// The first image starts one image-height left of the centre and the second starts exactly at
	// the centre, so the pair is centred when each is as wide as the first is high.
	float width2 = ((float) (width / 2)) - (((float) decodeResource.getHeight()) * 1);
	canvas.drawBitmap(decodeResource, width2, 0.0f, paint);
	canvas.drawBitmap(decodeResource2, width2 + (((float) decodeResource.getHeight()) * 1), 0.0f, paint);
	// Shifts left by a full text height, leaving the origin half a text height left of the edge,
	// and down past the image row before drawing the text.
	canvas.translate((float) (-height2 * 2), (float) decodeResource.getHeight());
	staticLayout.draw(canvas);
	return createBitmap;
    }

    /**
     * Skips Glide's memory cache, so each load decodes again; an exception thrown while starting
     * the request is printed and ignored.
     */
    public static void loadImage(Context context, String str, ImageView iv, RequestListener<Drawable> listener) {
	try {
	    Glide.with(context).load(str).skipMemoryCache(true).listener(listener).placeholder(2131100002).into(iv);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * activeDays holds week days as strings in Time.weekDay numbering, Sunday being 0. A start not
     * before the end, including equal times, is treated as crossing midnight, so equal times match
     * at every moment of a listed day.
     */
    public static boolean isInTimeRange(int startHour, int startMinute, int endHour, int endMinute, List activeDays) {
	long currentTimeMillis = System.currentTimeMillis();
	Time now = new Time();
	now.set(currentTimeMillis);
	int weekDay = now.weekDay;
	Time start = new Time();
	start.set(currentTimeMillis);
	start.hour = startHour;
	start.minute = startMinute;
	Time end = new Time();
	end.set(currentTimeMillis);
	end.hour = endHour;
	end.minute = endMinute;
	boolean before = start.before(end);
	boolean inRange = false;
	boolean result = true;
	if (!before) {
	    // The range crosses midnight, so let it start on the previous day.
	    start.set(start.toMillis(true) - 86400000L);
	    boolean inShiftedRange = !now.before(start) && Time.compare(now, end) < 0;
	    Time originalStart = new Time();
	    originalStart.set(start.toMillis(true) + 86400000L);
	    // Before today's start only the part after midnight can match, so the shifted test
	    // decides; at or after today's start result stays true. Example: 22:00 to 06:00 fails at
	    // 12:00, as 12:00 is not before 06:00, and passes at 23:00.
	    if (now.before(originalStart)) {
		result = inShiftedRange;
	    }
	    if (result) {
		// Example: 22:00 to 06:00 on Tuesday (weekDay 2) at 02:00 looks up "1", the day the range
		// began, while at 23:00 it looks up "2". The decrement runs only when both time tests
		// hold; Sunday wraps to 6.
		Time midnight = new Time();
		midnight.set(currentTimeMillis);
		midnight.hour = 0;
		midnight.minute = 0;
		midnight.second = 0;
		// After midnight the range counts for the previous week day.
		result = activeDays.contains(String.valueOf(now.after(midnight) && now.before(end) && --weekDay == -1 ? 6
			: weekDay));
	    }
	} else {
	    // The range is half-open: the start minute counts, the end minute does not.
	    if (!now.before(start) && Time.compare(now, end) < 0) {
		inRange = true;
	    }
	    if (inRange) {
		result = activeDays.contains(String.valueOf(weekDay));
	    } else {
		result = inRange;
	    }
	}
	return result;
    }

    // Weighted brightness of the RGB channels compared against 200.
    public static boolean isDarkColor(int i) {
	// Weights 38, 75 and 15 sum to 128, so the shift by 7 gives a weighted average of red, green
	// and blue in 0..255. White averages 255 and returns true; black averages 0 and returns false.
	return ((((16711680 & i) >> 16) * 38) + (((65280 & i) >> 8) * 75) + ((i & 255) * 15) >> 7) > 200;
    }

    // Opens the group QR page in the QQ app.
    public static void openQrAgent(Activity activity) {
	Intent intent = new Intent();
	intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_GROUP_KEY"));
	// A failed launch, such as no app handling the URI, is silently ignored.
	try {
	    activity.startActivity(intent);
	} catch (Exception unused) {
	}
    }

    public static final void logDebug(Object obj, String str) {
    }

    public static void requireNotNull(Object obj, String str) {
	if (obj == null) {
	    throw new NullPointerException(str.concat(" must not be null"));
	}
    }

    public static long addExact(long j, long j2) {
	// Overflow is possible only when both operands share a sign and the sum's sign differs; the
	// XOR tests read the sign bits. Example: Long.MAX_VALUE + 1 wraps negative and throws.
	if (((j ^ j2) < 0 || (j ^ (j + j2)) >= 0)) {
	    return j + j2;
	}
	throw new ArithmeticException(new StringBuilder("Addition overflows a long: ").append(j).append(" + ")
		.append(j2).toString());
    }

    public static long multiplyExact(int i, long j) {
	// For factors other than -1, 0 and 1, dividing the product back by i detects wrap-around.
	// Negating Long.MIN_VALUE overflows, so MIN_VALUE times -1 throws.
	if (!(i == -1 || i == 0)) {
	    if (i == 1) {
		return j;
	    }

	    // Multiple
	    long j2 = j * ((long) i);
	    if (j2 / ((long) i) == j) {
		return j2;
	    }
	    throw new ArithmeticException("Multiplication overflows a long: " + j + " * " + i);
	} else if (i == 0) {
	    return 0;
	} else if (j == Long.MIN_VALUE) {
	    throw new ArithmeticException("Multiplication overflows a long: " + j + " * " + i);
	} else {
	    return -j;
	}
    }

    public static long multiplyExact(long j, long j2) {
	if (j2 == 1) {
	    return j;
	} else if (j == 1) {
	    return j2;
	} else {
	    if (!(j == 0 || j2 == 0)) {
		long j3 = j * j2;
		// The division check misses Long.MIN_VALUE * -1: the wrapped product MIN_VALUE divided by
		// -1 wraps back to MIN_VALUE, so that pair is excluded explicitly.
		if (j3 / j2 == j && !(j == Long.MIN_VALUE && j2 == -1) && !(j2 == Long.MIN_VALUE && j == -1)) {
		    return j3;
		}
		throw new ArithmeticException(new StringBuilder("Multiplication overflows a long: ").append(j)
			.append(" * ").append(j2).toString());
	    }
	    return 0;
	}
    }

    public static long subtractExact(long j, long j2) {
	// Subtraction overflows only when the operands differ in sign and the result's sign differs
	// from j. Example: Long.MIN_VALUE - 1 throws.
	if (((j ^ j2) >= 0 || (j ^ (j - j2)) >= 0)) {
	    return j - j2;
	}
	throw new ArithmeticException(new StringBuilder("Subtraction overflows a long: ").append(j).append(" - ")
		.append(j2).toString());
    }

    public static int toIntExact(long value) {
	long j = 2147483647;
	if (value <= j && value >= (long) Integer.MIN_VALUE) {
	    return (int) value;
	}
	throw new ArithmeticException("Calculation overflows an int: " + value);
    }

    /**
     * Joins four string resources as prefix, first link, middle text, second link; each link part
     * carries a click span bound to its action and a colour span over its whole length. The
     * TextView gets LinkMovementMethod so span clicks are dispatched, and a zero highlight colour
     * so a tap draws no highlight.
     */
    public static void setPrivacyLinks(View view, OpenUserAgreementAction openWebView, OpenPrivacyPolicyAction openPrivacyPolicyAction) {
	Context context = view.getContext();
	SpannableStringBuilder ready = new SpannableStringBuilder(context.getString(2131820959));
	SpannableString spannableString = new SpannableString(context.getString(2131820962));
	spannableString.setSpan(new InvokeClickSpan(openWebView), 0, spannableString.length(), 33);
	spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, 2131099709)), 0, spannableString.length(), 33);
	ready.append(spannableString);
	ready.append(context.getString(2131820958));
	SpannableString spannableString2 = new SpannableString(context.getString(2131820961));
	spannableString2.setSpan(new InvokeClickSpanAlt(openPrivacyPolicyAction), 0, spannableString2.length(), 33);
	spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, 2131099709)), 0, spannableString2.length(), 33);
	ready.append(spannableString2);
	((TextView) view.findViewById(R.id.to_agree)).setMovementMethod(LinkMovementMethod.getInstance());
	((TextView) view.findViewById(R.id.to_agree)).setText(ready);
	((TextView) view.findViewById(R.id.to_agree)).setHighlightColor(0);
    }

    public static final void throwIndexOverflow() {
	throw new ArithmeticException("Index overflow has happened.");
    }

    public static void requirePositive(int i, String str) {
	if (i <= 0) {
	    throw new IllegalArgumentException(str + " > 0 required but it was " + i);
	}
    }

    /**
     * Hashes only the first signature with SHA-256; a null or empty array, or any exception,
     * yields the empty string.
     */
    public static String getSignatureHash(Signature[] signatureArr) {
	try {
	    if (signatureArr != null && signatureArr.length > 0) {
		byte[] byteArray = signatureArr[0].toByteArray();
		MessageDigest instance = MessageDigest.getInstance("SHA256");
		instance.update(byteArray);
		return toHexString(instance.digest());
	    }
	} catch (Exception unused) {
	}
	return "";
    }

    /**
     * Each byte becomes two uppercase hex digits with a colon between bytes: {0x0A, 0xFF} gives
     * "0A:FF". The & 255 maps negative bytes to 0..255. Null returns null; an empty array returns
     * "".
     */
    public static String toHexString(byte[] bArr) {
	if (bArr == null) {
	    return null;
	}
	StringBuilder sb = new StringBuilder(bArr.length * 2);
	int length = bArr.length;
	for (int i = 0; i < length; i++) {
	    String hexString = Integer.toString(bArr[i] & 255, 16);
	    if (hexString.length() == 1) {
		hexString = "0".concat(hexString);
	    }
	    sb.append(hexString.toUpperCase());
	    if (i < length - 1) {
		sb.append(":");
	    }
	}
	return sb.toString();
    }

    public static void i(Object obj, String str) {
        logDebug(obj, str);
    }

    public static final boolean isSpecialCode(int i) {
	return i == 1 || i == 2 || i == 23;
    }

    /**
     * Always returns a new mutable ArrayList; the copy means later writes to the array do not show
     * in the list.
     */
    public static final ArrayList listOf(Object... objArr) {
	int length = objArr.length;
	return length != 0 ? new ArrayList(Arrays.asList(objArr)) : new ArrayList();
    }

    public static void check(boolean z) {
	if (!z) {
	    throw new IllegalArgumentException();
	}
    }

    /**
     * Lists each minute of the day, counted from midnight, from start to end inclusive. Equal
     * times give one minute; an earlier end wraps past 1439 to 0, so 23:58 to 00:01 gives 1438,
     * 1439, 0, 1.
     */
    public static LinkedList minuteRange(int startHour, int startMinute, int endHour, int endMinute) {
	int i = startHour * 60 + startMinute;
	int i2 = endHour * 60 + endMinute;
	LinkedList linkedList = new LinkedList();
	if (i2 > i) {
	    if (i <= i2) {
		while (true) {
		    linkedList.add(Integer.valueOf(i));
		    if (i == i2) {
			break;
		    }
		    i++;
		}
	    }
	} else if (i2 == i) {
	    linkedList.add(Integer.valueOf(i));
	} else {
	    while (i < 1440) {
		linkedList.add(Integer.valueOf(i));
		i++;
	    }
	    if (i2 >= 0) {
		int i3 = 0;
		while (true) {
		    linkedList.add(Integer.valueOf(i3));
		    if (i3 == i2) {
			break;
		    }
		    i3++;
		}
	    }
	}
	return linkedList;
    }

    public static void checkState(boolean value, String message) {
	if (!value) {
	    throw new IllegalStateException(message);
	}
    }

    /**
     * The pivot uses measured size, so it is 0,0 before the first measure pass; the view's
     * animator also loses its interpolator and start delay.
     */
    public static void resetViewAnimation(View tarView) {
	ViewCompat.setAlpha(tarView, 1.0f);
	ViewCompat.setScaleY(tarView, 1.0f);
	ViewCompat.setScaleX(tarView, 1.0f);
	ViewCompat.setTranslationY(tarView, 0.0f);
	ViewCompat.setTranslationX(tarView, 0.0f);
	ViewCompat.setRotation(tarView, 0.0f);
	ViewCompat.setRotationY(tarView, 0.0f);
	ViewCompat.setRotationX(tarView, 0.0f);
	ViewCompat.setPivotY(tarView, (float) (tarView.getMeasuredHeight() / 2));
	ViewCompat.setPivotX(tarView, (float) (tarView.getMeasuredWidth() / 2));
	ViewCompat.animate(tarView).setInterpolator(null).setStartDelay(0);
    }

    /**
     * Without a pending throwable, a close failure propagates. With one, a close failure is
     * attached as suppressed so the original is not replaced; the identity check is needed because
     * a throwable cannot suppress itself.
     */
    public static final void closeFinally(Closeable closeable, Throwable th) throws IOException, IllegalAccessException, InvocationTargetException {
	if (th == null) {
	    closeable.close();
	    return;
	}
	try {
	    closeable.close();
	} catch (Throwable th2) {
	    if (th != th2) {
		th.addSuppressed(th2);
	    }
	}
    }

    public static int compareLongs(long j, long j2) {
	if (j < j2) {
	    return -1;
	}
	return j > j2 ? 1 : 0;
    }

    /**
     * Null orders before any value; identical references, including two nulls, compare equal
     * without calling compareTo.
     */
    public static final int compareNullable(Comparable teritary, Comparable comparable2) {
	if (teritary == comparable2) {
	    return 0;
	}
	if (teritary == null) {
	    return -1;
	}
	if (comparable2 == null) {
	    return 1;
	}
	return teritary.compareTo(comparable2);
    }

    /**
     * Moves up to the next multiple of 5 strictly above the value, capped at 60, with values under
     * 3 giving 3. Examples: 12 gives 15, 15 gives 20, 17 gives 20, 50 gives 55, 58 gives 60.
     */
    public static final float roundUpMinutes(float f) {
	if (f < 3.0f) {
	    return 3.0f;
	}

	int i = 10;

	int i2 = 5;

	float f2 = f % ((float) i);
	if (f2 < ((float) i2)) {
	    f -= f2;
	    i = i2;
	} else {
	    f -= f2;
	}
	float f3 = f + ((float) i);
	if (f3 > 60.0f) {
	    return 60.0f;
	}
	return f3;
    }

    /**
     * Parses "H:M" strings and returns hours * 3600 + minutes * 60 of the forward difference. A
     * negative hour difference wraps by 24, as does the same hour with fewer end minutes.
     * Examples: 09:50 to 10:10 gives 3600 - 2400 = 1200; 10:30 to 10:10 gives 86400 - 1200 =
     * 85200.
     */
    public static final int getTimeDifferenceMinutes(String str, String str2) {
	List startParts = StringsKt.split(str, new String[]{":"}, false, 0);
	List endParts = StringsKt.split(str2, new String[]{":"}, false, 0);
	int parseInt = Integer.parseInt((String) endParts.get(0)) - Integer.parseInt((String) startParts.get(0));
	if (parseInt < 0) {
	    parseInt += 24;
	}
	int parseInt2 = Integer.parseInt((String) endParts.get(1)) - Integer.parseInt((String) startParts.get(1));
	if (parseInt == 0 && parseInt2 < 0) {
	    parseInt += 24;
	}
	return parseInt2 * 60 + (parseInt * 60 * 60);
    }

    /**
     * When ignoring case, compares uppercase forms and then their lowercase forms, since some
     * characters match only after both mappings.
     */
    public static final boolean charEquals(char first, char second, boolean z) {
	if (first == second) {
	    return true;
	}
	if (!z) {
	    return false;
	}
	char upperCase = Character.toUpperCase(first);
	char upperCase2 = Character.toUpperCase(second);
	return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    public static boolean areEqual(Object first, Object second) {
	if (first == null) {
	    return second == null;
	}
	return second != null && first.equals(second);
    }

    @Override
    public void onAnimation(Animator animator) {
    }

    @Override
    public void addListener(LifecycleListener lifecycleCallback) {
	lifecycleCallback.onStart();
    }

    @Override
    public void removeListener(LifecycleListener lifecycleCallback) {
    }

    @Override
    public String decodeValue(String key, String value) {
	return new String(Base64.decode(value, 0));
    }

    @Override
    public CharSequence format(DayOfWeek weekDay) {
	TextStyle textStyle = TextStyle.SHORT;
	Locale locale = Locale.getDefault();
	DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
	builder.appendText(ChronoField.DAY_OF_WEEK, textStyle);
	return builder.toFormatter(locale).format(weekDay);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onUpdate(UpdateEvent updateEvent, UpdateHelper updateHelper) {
    }

    @Override
    public boolean encode(Object obj, BufferedOutputStream bufferedOutputStream) {
	InputStream inputStream = (InputStream) obj;
	byte[] buffer = BufferPool.shared.obtain();
	try {
	    while (true) {
		try {
		    int read = inputStream.read(buffer);
		    if (read != -1) {
			bufferedOutputStream.write(buffer, 0, read);
		    } else {
			return true;
		    }
		} catch (IOException e) {
		    if (Log.isLoggable("StreamEncoder", 3)) {
			Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
		    }
		    return false;
		}
	    }
	} finally {
	    BufferPool.shared.recycle(buffer);
	}
    }

    @Override
    public String getId() {
	return "";
    }

    @Override
    public String encodeValue(String key, String value) {
	return Base64.encodeToString(value.getBytes(), 0);
    }

    @Override
    public Object construct() {
	return new ConcurrentHashMap();
    }

    @Override
    public ResourceHolder decodeResource(Object obj, int i, int i2) {
	File file = (File) obj;
	return new FileResourceHolder(file);
    }

    // Clears the input method manager's references to views of the given context.
    public void fixInputMethodLeak(Context context) {
	if (context == null) {
	    return;
	}
	Object systemService = context.getSystemService("input_method");
	InputMethodManager manager;
	if (systemService instanceof InputMethodManager) {
	    manager = (InputMethodManager) systemService;
	} else {
	    manager = null;
	}
	if (manager == null) {
	    return;
	}
	String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
	for (int i = 0; i < 3; i++) {
	    String fieldName = fieldNames[i];
	    try {
		Field declaredField = manager.getClass().getDeclaredField(fieldName);
		if (!declaredField.isAccessible()) {
		    declaredField.setAccessible(true);
		}
		Object o = declaredField.get(manager);
		logDebug(this, "inputMethodManager " + manager + " " + fieldName + " " + o);
		if (o instanceof View) {
		    if (((View) o).getContext() != context) {
			return;
		    }
		    declaredField.set(manager, null);
		    logDebug(this, "inputMethodManager " + fieldName + " = null");
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    public Logger(int i) {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
	throw (T) thrown;
    }
}
