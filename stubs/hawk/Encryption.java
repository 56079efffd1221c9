// Stand-in for the string encryption interface of the Hawk storage (its Encryption interface is
// package-private in com.orhanobut.hawk and has another shape), implemented by
// app.belvavik.TypedHolder.
package hawk;

public interface Encryption {
    String encrypt(String value);

    String decrypt(String value);
}
