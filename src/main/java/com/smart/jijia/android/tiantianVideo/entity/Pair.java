/*
 * Mutable key/value pair with Gson names "key" and "value"; equality and hashing use both fields
 * and allow null, and the setters return this for chaining. The static create method builds an
 * android.util.Pair, not an instance of this class.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class Pair<K, V> {

    @SerializedName("key")
    @Expose
    public K key;

    @SerializedName("value")
    @Expose
    public V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public static <A, B> android.util.Pair<A, B> create(A a, B b) {
        return new android.util.Pair<A, B>(a, b);
    }

    @Override
    public boolean equals(Object o) {
        // A null argument or any other class returns false; type arguments are not checked, so
        // only the field values decide.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return Objects.equals(p.key, key) && Objects.equals(p.value, value);
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, with 0 for null; because the fields are public and mutable,
        // changing them while the pair sits in a hashed collection changes its hash.
        return ((key == null) ? 0 : key.hashCode()) ^ ((value == null) ? 0 : value.hashCode());
    }

    public Pair<K, V> setKey(K key) {
        this.key = key;
        return this;
    }

    public Pair<K, V> setValue(V value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "Pair{" +
                key +
                " " +
                value +
                "}";
    }

}
