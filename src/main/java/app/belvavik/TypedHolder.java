/*
 * Holds an int type code and an untyped payload, which lets one class serve as a Glide transcoder,
 * a Glide encoder, a Hawk encryption and several small helpers. Each constructor decides what the
 * payload is, and each method casts payload to the kind it needs. An instance therefore works only
 * with the methods that match how it was built, and any other pairing fails with a
 * ClassCastException. Type 11 holds a Conceal Crypto for encrypt, decrypt and isAvailable, type 9
 * holds Resources for transcode, and the other Context types serve the Lottie network cache
 * helpers.
 */
package app.belvavik;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import app.task.queue.TaskScheduler;

import connection.ConnectionPool;
import hawk.Encryption;

public final class TypedHolder implements ResourceTranscoder, Encoder, Encryption {

    /**
     * Type code chosen at construction; toString reads it, and only 13 changes the output, so a
     * payload "x" prints as <x>.
     */
    public int type;
    /**
     * Cast on each use: a HashMap for getFloat, a Crypto for the cipher methods, a Gson for
     * fromJson, an ArrayPool for encode, Resources for transcode, or a Context for the cache
     * files.
     */
    public Object payload;

    @Override
    public final String toString() {
        switch (type) {
            case 13:
                return "<" + payload + ">";
            default:
                return super.toString();
        }
    }

    public TypedHolder() {
        throw null;
    }

    public TypedHolder(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    public TypedHolder(Resources arg) {
        this.type = 9;
        payload = arg;
    }

    public TypedHolder(Context context, int type) {
        this.type = type;
        // Every type except 11 keeps the context. Hawk.init clears the storage facade before the
        // builder is made, so a failure while building leaves it unset.
        if (type != 11) {
            payload = context;
            Hawk.init(context).build();
        } else {
            SharedPrefsBackedKeyChain sharedPrefsBackedKeyChain =
                    new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);
            payload =
                    AndroidConceal.get().createDefaultCrypto(sharedPrefsBackedKeyChain);
        }
    }

    public TypedHolder(int type) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        this.type = type;
        // Types 2 and 3 get the empty map that getFloat reads, 6 gets a main-thread Handler, 14 a
        // connection pool, 15 an insertion-ordered set, and every other code an ArrayDeque.
        if (type == 2 || type == 3) {
            payload = new HashMap<>();
        } else if (type == 6) {
            Looper mainLooper = Looper.getMainLooper();
            Handler handler;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Messages from an async handler are not held back by synchronization barriers in
                // the main queue.
                handler = Handler.createAsync(mainLooper);
            } else {
                // Older platforms only offer an async handler through the hidden constructor.
                try {
                    handler = Handler.class
                            .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                            .newInstance(mainLooper, null, Boolean.TRUE);
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException reflectionException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                            reflectionException);
                    // If the constructor is missing or not accessible, a plain synchronous handler
                    // is used instead.
                    handler = new Handler(mainLooper);
                } catch (InvocationTargetException invocationException) {
                    // When the constructor itself threw, its cause is unwrapped: runtime
                    // exceptions and errors are rethrown as they are, and anything else is wrapped
                    // in a RuntimeException.
                    Throwable cause = invocationException.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
            payload = handler;
        } else if (type == 14) {
            payload = new ConnectionPool(TaskScheduler.INSTANCE, 5, 5L, TimeUnit.MINUTES);
        } else if (type == 15) {
            payload = new LinkedHashSet<>();
        } else {
            payload = new ArrayDeque<>();
        }
    }

    public final boolean isAvailable() {
        // Valid only for the type 11 payload built in the Context constructor.
        return ((Crypto) payload).isAvailable();
    }

    @Override
    public final String encrypt(String s) {
        // Encrypt and decrypt must use the same entity name, or decryption fails. NO_WRAP keeps
        // the text free of line breaks.
        Entity create = Entity.create("firstTime?");
        try {
            // getBytes here and new String in decrypt both use the platform default charset, so
            // text round-trips only when both sides share that charset.
            return Base64.encodeToString(((Crypto) payload).encrypt(s.getBytes(), create), Base64.NO_WRAP);
        } catch (Exception cryptoException) {
            // Key chain, crypto set-up and I/O failures escape unchecked.
            throw sneakyThrow(cryptoException);
        }
    }

    @Override
    public final String decrypt(String s) {
        Entity create = Entity.create("firstTime?");
        // Malformed Base64 throws IllegalArgumentException here, before the try, so it does not
        // pass through sneakyThrow.
        byte[] decode = Base64.decode(s, Base64.NO_WRAP);
        try {
            return new String(((Crypto) payload).decrypt(decode, create));
        } catch (Exception cryptoException) {
            throw sneakyThrow(cryptoException);
        }
    }

    public final Object fromJson(String str, Type type) {
        // Null or empty text returns null without calling Gson.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return ((Gson) payload).fromJson(str, type);
    }

    public TypedHolder(ConnectionPool pool) {
        this.type = 14;
        payload = pool;
    }

    public TypedHolder(TimeUnit timeUnit) {
        this(new ConnectionPool(TaskScheduler.INSTANCE, 5, 5L, timeUnit));
        this.type = 14;
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
    }

    public static String cacheFileName(String lottieUrl, CacheFileType type, boolean temp) {
        StringBuilder b = new StringBuilder("lottie_cache_");
        b.append(lottieUrl.replaceAll("\\W+", ""));
        b.append(temp ? new StringBuilder(".temp").append(type.extension).toString() : type.extension);
        return b.toString();
    }

    public final float getFloat(Object obj, String str) {
        HashMap hashMap;
        // Returns NaN when the outer map lacks the key, when the inner map is null or lacks str,
        // or when the stored array is null or empty; otherwise it returns the array's first
        // element.
        if (!((HashMap) payload).containsKey(obj)) {
            return Float.NaN;
        }
        if (!(((HashMap) payload).get(obj) == null || (((HashMap) ((HashMap) this.payload).get(obj)).containsKey(str))) || (hashMap = (HashMap) ((HashMap) this.payload).get(obj)) == null) {
            return Float.NaN;
        }
        float[] fArr = (float[]) hashMap.get(str);
        if (fArr == null) {
            return Float.NaN;
        }
        if (fArr.length > 0) {
            return fArr[0];
        }
        return Float.NaN;
    }

    @Override
    public final Resource transcode(Resource drawable, Options option) {
        Resources resources = (Resources) payload;
        // A null resource returns null; otherwise Glide wraps it so the drawable is built lazily
        // with the held Resources.
        if (drawable == null) {
            return null;
        }
        return LazyBitmapDrawableResource.obtain(resources, drawable);
    }

    @Override
    public final boolean encode(Object inputStream, File file, Options options) {
        // The buffer is borrowed from the pool and put back in the finally block, whether or not
        // the copy succeeds.
        byte[] buffer = (byte[]) ((ArrayPool) payload).get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        int read;
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            while ((read = ((InputStream) inputStream).read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.close();
            // Success is reported only after the whole copy and the first close complete; an
            // IOException leaves the result false and is logged only when debug logging is on for
            // StreamEncoder.
            success = true;
        } catch (IOException ioException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", ioException);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            ((ArrayPool) payload).put(buffer);
        }
        return success;
    }

    public final File getNetworkCacheDir() {
        Context provider = (Context) payload;
        File cacheDir = new File(provider.getCacheDir(), "lottie_network_cache");
        // A plain file at the directory's path is deleted first so that mkdirs can create the
        // directory in its place.
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public final File writeStreamToCache(String lottieUrl, InputStream stream, CacheFileType type) {
        try {
            // Writes under the temporary name, so the returned file has .temp before its
            // extension.
            String fileName = cacheFileName(lottieUrl, type, true);
            File tempFile = new File(getNetworkCacheDir(), fileName);
            OutputStream os;
            try {
                os = new FileOutputStream(tempFile);
                try {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = stream.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                    os.flush();
                } finally {
                    // Both the output and the input stream are closed even when copying fails, and
                    // the IOException then escapes unchecked.
                    os.close();
                }
            } finally {
                stream.close();
            }
            return tempFile;
        } catch (IOException ioException) {
            throw sneakyThrow(ioException);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception object propagates; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
