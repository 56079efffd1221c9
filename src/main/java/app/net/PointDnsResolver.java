/*
 * Provides a shared instance that resolves host names through the system resolver for OkHttp and
 * parses a point value from Lottie JSON. It also holds static attribute arrays and small helpers
 * for lazy values and HTTP methods. lookup and parse are independent of each other, and the static
 * helpers use no instance state.
 */
package app.net;

import android.graphics.PointF;

import parser.ValueParser;

import com.airbnb.lottie.parser.PathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.google.android.material.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import app.functions.Function0;

public class PointDnsResolver implements ValueParser, Dns {

    public static final PointDnsResolver INSTANCE;

    static {
        INSTANCE = new PointDnsResolver();

    }

    public static final int[] elevationAttrs = {R.attr.elevation};

    /**
     * One shared empty array, so callers need not allocate a new one each time.
     */
    public static final Continuation[] emptyArray = new Continuation[0];


    @Override
    public List lookup(String hostname) {
        try {
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            try {
                // A NullPointerException from getAllByName is reported as an UnknownHostException,
                // with the original exception as its cause.
                InetAddress[] inetAddressArr = InetAddress.getAllByName(hostname);
                Intrinsics.checkNotNullExpressionValue(inetAddressArr, "getAllByName(hostname)");
                int i2 = inetAddressArr.length;
                // Zero addresses give an empty list, one gives a single-element list, and more
                // give a mutable ArrayList copy of the array.
                return i2 != 0 ? i2 != 1 ? new ArrayList(Arrays.asList(inetAddressArr)) : CollectionsKt.listOf(inetAddressArr[0]) : CollectionsKt.emptyList();
            } catch (NullPointerException nullPointerException) {
                UnknownHostException unknownHostException =
                        new UnknownHostException(Intrinsics.stringPlus("Broken system behaviour for dns lookup of ", hostname));
                unknownHostException.initCause(nullPointerException);
                throw unknownHostException;
            }
        } catch (UnknownHostException unknownHostException) {
            // The UnknownHostException is rethrown unchanged, although this method does not
            // declare it.
            throw sneakyThrow(unknownHostException);
        }
    }

    @Override
    public Object parse(JsonReader jsonReader, float scale) throws IOException {
        // Token codes count from 1: 1 begin array, 3 begin object, 7 number.
        int ordinal = jsonReader.peek().ordinal() + 1;
        if (ordinal != 1) {
            if (ordinal == 3) {
                // An object goes to PathParser, as does an array below.
                return PathParser.INSTANCE.parse(jsonReader, scale);
            } else if (ordinal != 7) {
                // Any other token fails, and the message names the token by undoing the +1 shift.
                throw new IllegalArgumentException(new StringBuilder("Cannot convert json to point. Next token is ")
                        .append(JsonReader.Token.values()[ordinal - 1]).toString());
            } else {
                // A number token starts an x and a y read as two numbers, each multiplied by
                // scale: 10 and 20 with scale 2 give (20, 40). Any values left before the end of
                // the enclosing container are then skipped.
                PointF pointF = new PointF(((float) jsonReader.nextDouble()) * scale, ((float) jsonReader.nextDouble()) * scale);
                while (jsonReader.hasNext()) {
                    jsonReader.skipValue();
                }
                return pointF;
            }
        } else {
            return PathParser.INSTANCE.parse(jsonReader, scale);
        }
    }

    public static final Lazy createStrategy(Function0 function0) {
        // The Lazy computes function0 once, on first access, and returns the cached result after
        // that.
        return LazyKt.lazy(function0::invoke);
    }

    public static final boolean hasRequestBody(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        // The check is case-sensitive: POST and get both count as having a body, while GET and
        // HEAD do not.
        return !Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD");
    }

    public static final int[] ratingBarAttrs = new int[]{
            com.velrania.video.recovery.recover.deleted.video.files.R.attr.rb_color,
            com.velrania.video.recovery.recover.deleted.video.files.R.attr.rb_duration,
            com.velrania.video.recovery.recover.deleted.video.files.R.attr.rb_radius,
            com.velrania.video.recovery.recover.deleted.video.files.R.attr.rb_rippleAmount,
            com.velrania.video.recovery.recover.deleted.video.files.R.attr.rb_scale,
            com.velrania.video.recovery.recover.deleted.video.files.R.attr.rb_strokeWidth,
            com.velrania.video.recovery.recover.deleted.video.files.R.attr.rb_type};

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
