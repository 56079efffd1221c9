// Stand-in for the string encryption interface of the Hawk storage (its Encryption interface is
// package-private in com.orhanobut.hawk and has another shape), implemented by
// app.belvavik.TypedHolder: a encrypts a value, e decrypts it.
package s6;

public interface c_2 {
    String a(String value);

    String e(String value);
}
