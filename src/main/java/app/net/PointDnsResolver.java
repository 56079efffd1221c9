package app.net;

import android.graphics.PointF;

import b8.v_2;

import c4.f0_2;
import c4.p;

import com.google.android.material.R;

import e7.c_2;
import e7.j_2;

import f7.e;
import f7.n_2;

import i7.d_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import l8.l_2;

import app.functions.a_2;

/**
 * Shared instance that serves both host lookup and JSON-to-point parsing.
 */
public class PointDnsResolver implements f0_2, l_2 {

    public static final PointDnsResolver INSTANCE;

    static {
        INSTANCE = new PointDnsResolver();

    }

    public static final int[] elevationAttrs = {R.attr.elevation};

    public static final d_2[] emptyArray = new d_2[0];


    @Override
    public List a(String hostname) {
        try {
            s7.j_2.e(hostname, "hostname");
            try {
                InetAddress[] inetAddressArr = InetAddress.getAllByName(hostname);
                s7.j_2.d(inetAddressArr, "getAllByName(hostname)");
                int i2 = inetAddressArr.length;
                return i2 != 0 ? i2 != 1 ? new ArrayList(new e(inetAddressArr, false)) : v_2.J(inetAddressArr[0]) : n_2.c;
            } catch (NullPointerException nullPointerException) {
                // A NullPointerException from the lookup is reported as UnknownHostException with
                // the original as cause, so callers handle one failure type.
                UnknownHostException unknownHostException =
                        new UnknownHostException(s7.j_2.i(hostname, "Broken system behaviour for dns lookup of "));
                unknownHostException.initCause(nullPointerException);
                throw unknownHostException;
            }
        } catch (UnknownHostException unknownHostException) {
            // The checked UnknownHostException leaves this method without a throws clause.
            throw sneakyThrow(unknownHostException);
        }
    }

    @Override
    public Object c(d4.c_2 jsonReader, float scale) {
        int ordinal = jsonReader.F();
        if (ordinal != 1) {
            if (ordinal == 3) {
                return p.b(jsonReader, scale);
            } else if (ordinal != 7) {
                throw new IllegalArgumentException(a4.e.d("Cannot convert json to point. Next token is ")
                        .append(d4.d_2.a(ordinal)).toString());
            } else {
                PointF pointF = new PointF(((float) jsonReader.t()) * scale, ((float) jsonReader.t()) * scale);
                // Skips any remaining values so the reader ends past this point.
                while (jsonReader.r()) {
                    jsonReader.Q();
                }
                return pointF;
            }
        } else {
            return p.b(jsonReader, scale);
        }
    }

    public static final c_2 createStrategy(a_2 function0) {
        return new j_2(function0);
    }

    /**
     * Only GET and HEAD return false. Any other method string, including unknown ones, returns
     * true.
     */
    public static final boolean hasRequestBody(String method) {
        s7.j_2.e(method, "method");
        return !s7.j_2.a(method, "GET") && !s7.j_2.a(method, "HEAD");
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
