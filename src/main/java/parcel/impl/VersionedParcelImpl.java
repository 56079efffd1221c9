/*
 * Reads and writes versioned-parcelable data on an Android Parcel, framing each field so a reader
 * can skip fields it does not ask for. A write goes through setOutputField, then payload writes,
 * then the next setOutputField or closeField, which back-patches the field's byte length. A read
 * calls readField with a key. That method walks headers from currentPosition, and the read methods
 * then consume the payload in order. Sub-parcels share the Parcel and the method and class caches
 * but keep their own cursors.
 */
package parcel.impl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * Parcel-backed VersionedParcel. Each field is written as a length int, a key int, then the
 * payload. The length is a placeholder until the next field starts or closeField runs.
 */
public final class VersionedParcelImpl extends VersionedParcel {
    /**
     * Byte range of this view within the shared parcel. readField stops scanning at parcelEnd.
     */
    public final int parcelStart;
    public final int parcelEnd;
    public final String prefix;
    public final Parcel parcel;
    /**
     * Maps a field key to the data position of its length placeholder, for closeField to patch.
     */
    public final SparseIntArray positions = new SparseIntArray();
    /**
     * Key of the field being written, or -1 before the first setOutputField.
     */
    public int lastPosition = -1;
    /**
     * Read cursor: the start of the next field header not yet read.
     */
    public int currentPosition;
    /**
     * Key from the most recently read header, or -1 before any header is read.
     */
    public int currentKey = -1;

    public VersionedParcelImpl(Parcel parcel) {
        // The top-level view spans from the current data position to the parcel's data size, with
        // empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    public VersionedParcelImpl(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.parcelStart = start;
        this.parcelEnd = end;
        this.currentPosition = start;
        this.prefix = prefix;
    }

    @Override
    public final VersionedParcelImpl createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.currentPosition;
        // If no header has been read yet, the child extends to the parent's end. Otherwise it ends
        // where the next field begins. Example: a field at 100 with length 40 leaves
        // currentPosition at 140, so the child spans up to 140.
        if (i == this.parcelStart) {
            i = this.parcelEnd;
        }
        // Two more spaces per nesting level.
        String childPrefix = new StringBuilder().append(this.prefix).append("  ").toString();
        return new VersionedParcelImpl(parcel, dataPosition, i, childPrefix, this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public final boolean readBoolean() {
        // Any nonzero int reads as true.
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        int readInt = this.parcel.readInt();
        // A negative length stands for null. writeByteArray writes -1 for a null array.
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    // Skips over (length, key) field headers until the key is found or passed.
    @Override
    public final boolean readField(int i) {
        // Example: fields with key 1 (length 12) at 0 and key 3 at 12; readField(3) reads the
        // header at 0, moves to 12, reads key 3 there and returns true. The parcel is then left at
        // 20, where key 3's payload begins.
        while (true) {
            int position = this.currentPosition;
            if (position < this.parcelEnd) {
                int key = this.currentKey;
                if (key == i) {
                    return true;
                }
                // Keys are compared by their decimal strings. Once the current key sorts after the
                // wanted one, the wanted key is taken as absent, and the cursor stays put for
                // later reads.
                if (String.valueOf(key).compareTo(String.valueOf(i)) > 0) {
                    return false;
                }
                // Jumps to the next header. After reading its length and key, the parcel sits at
                // that field's payload.
                this.parcel.setDataPosition(this.currentPosition);
                int readInt = this.parcel.readInt();
                this.currentKey = this.parcel.readInt();
                // The stored length counts from the header's start, so this moves currentPosition
                // onto the next header.
                this.currentPosition += readInt;
            } else {
                // Past the end of the range, only a match on the last header read counts.
                return this.currentKey == i;
            }
        }
    }

    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    /**
     * Uses this class's loader to resolve the Parcelable's class.
     */
    @Override
    public final <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(VersionedParcelImpl.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return this.parcel.readString();
    }

    @Override
    public final void setOutputField(int i) {
        // Patches the previous field's length before a new field starts.
        closeField();
        this.lastPosition = i;
        // The position is taken before the placeholder, so the length patched in later covers the
        // header as well as the payload.
        this.positions.put(i, this.parcel.dataPosition());
        writeInt(0);
        writeInt(i);
    }

    /**
     * Stored as an int, 1 or 0, which readBoolean reads back.
     */
    @Override
    public final void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        // -1 marks a null array. readByteArray reads it back as null.
        this.parcel.writeInt(-1);
    }

    @Override
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public final void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(String value) {
        this.parcel.writeString(value);
    }

    @Override
    public final void writeByteArray(byte[] bytes, int offset, int length) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes, offset, length);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public final void writeLong(long value) {
        this.parcel.writeLong(value);
    }

    @Override
    public final void writeFloat(float value) {
        this.parcel.writeFloat(value);
    }

    @Override
    public final void writeDouble(double value) {
        this.parcel.writeDouble(value);
    }

    @Override
    public final void writeStrongBinder(IBinder value) {
        this.parcel.writeStrongBinder(value);
    }

    @Override
    public final void writeStrongInterface(IInterface value) {
        this.parcel.writeStrongInterface(value);
    }

    @Override
    public final void writeBundle(Bundle value) {
        this.parcel.writeBundle(value);
    }

    @Override
    public final long readLong() {
        return this.parcel.readLong();
    }

    @Override
    public final float readFloat() {
        return this.parcel.readFloat();
    }

    @Override
    public final double readDouble() {
        return this.parcel.readDouble();
    }

    @Override
    public final IBinder readStrongBinder() {
        return this.parcel.readStrongBinder();
    }

    /**
     * Bundle contents resolve their classes through this class's loader.
     */
    @Override
    public final Bundle readBundle() {
        return this.parcel.readBundle(getClass().getClassLoader());
    }

    // Writes the size of the previous field into the placeholder left at its start.
    @Override
    public final void closeField() {
        int i = this.lastPosition;
        // Nothing to patch before the first setOutputField.
        if (i >= 0) {
            int start = this.positions.get(i);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(start);
            // Example: a placeholder at 100 with the write cursor at 112 stores 12, that is 4
            // bytes of length, 4 of key and 4 of int payload.
            this.parcel.writeInt(dataPosition - start);
            // Restores the write cursor so later writes append after the payload.
            this.parcel.setDataPosition(dataPosition);
        }
    }
}
