package parcel.impl;

import app.theme.StringConcat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import collection.CacheMap;

import java.lang.reflect.Method;

/**
 * Parcel-backed VersionedParcel. Each field is written as a length int, a key int, then the
 * payload. The length is a placeholder until the next field starts or patchLength runs.
 */
public final class VersionedParcelImpl extends VersionedParcel {
    public final int parcelStart;
    public final int parcelEnd;
    public final String prefix;
    public final Parcel parcel;
    public final SparseIntArray positions = new SparseIntArray();
    public int lastPosition = -1;
    public int currentPosition;
    public int currentKey = -1;

    public VersionedParcelImpl(Parcel parcel) {
        // Covers the parcel from its current position to its data size, with an empty prefix and
        // new caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap<>(), new CacheMap<>(), new CacheMap<>());
    }

    public VersionedParcelImpl(Parcel parcel, int start, int end, String prefix, CacheMap<String, Method> readCache, CacheMap<String, Method> writeCache, CacheMap<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.parcelStart = start;
        this.parcelEnd = end;
        this.currentPosition = start;
        this.prefix = prefix;
    }

    @Override
    public final VersionedParcelImpl a() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.currentPosition;
        // If no field header has been read yet, the child parcel runs to this parcel's end.
        // Otherwise it stops at the end of the current field.
        if (i == this.parcelStart) {
            i = this.parcelEnd;
        }
        // The prefix grows by two spaces per nesting level.
        String childPrefix = StringConcat.build(new StringBuilder(), this.prefix, "  ");
        return new VersionedParcelImpl(parcel, dataPosition, i, childPrefix, this.a, this.b, this.c);
    }

    @Override
    public final boolean e() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] f() {
        int readInt = this.parcel.readInt();
        // A negative length stands for null. o writes -1 for a null array.
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final CharSequence g() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    // Skips over (length, key) field headers until the key is found or passed.
    @Override
    public final boolean h(int i) {
        while (true) {
            int position = this.currentPosition;
            if (position < this.parcelEnd) {
                int key = this.currentKey;
                if (key == i) {
                    return true;
                }
                // Keys are compared as decimal strings, not numbers. So key 2 counts as past 10
                // ("2" > "10"), while key 10 does not pass 9.
                if (String.valueOf(key).compareTo(String.valueOf(i)) > 0) {
                    return false;
                }
                // The stored length includes the 8-byte header, so adding it moves currentPosition
                // to the next header.
                this.parcel.setDataPosition(this.currentPosition);
                int readInt = this.parcel.readInt();
                this.currentKey = this.parcel.readInt();
                this.currentPosition += readInt;
            } else {
                // At the end of the range, only a key already read can match.
                return this.currentKey == i;
            }
        }
    }

    @Override
    public final int i() {
        return this.parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T j() {
        return this.parcel.readParcelable(VersionedParcelImpl.class.getClassLoader());
    }

    @Override
    public final String k() {
        return this.parcel.readString();
    }

    @Override
    public final void m(int i) {
        // Closes the previous field's length before starting this one. It then records the start
        // and writes a 0 placeholder length followed by the key.
        patchLength();
        this.lastPosition = i;
        this.positions.put(i, this.parcel.dataPosition());
        q(0);
        q(i);
    }

    @Override
    public final void n(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void o(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        // -1 marks a null array. f reads it back as null.
        this.parcel.writeInt(-1);
    }

    @Override
    public final void p(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void q(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public final void r(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void s(String value) {
        this.parcel.writeString(value);
    }

    // Writes the size of the previous field into the placeholder left at its start.
    public final void patchLength() {
        // lastPosition -1 means no field has started, so there is nothing to patch.
        int i = this.lastPosition;
        if (i >= 0) {
            int start = this.positions.get(i);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(start);
            // The length counts from the header start. Example: a header at 100 with 4 payload
            // bytes ends at 112, so 12 is written.
            this.parcel.writeInt(dataPosition - start);
            // Restores the write position so later writes append after the payload.
            this.parcel.setDataPosition(dataPosition);
        }
    }
}
