// Stand-in for Lottie's JSON value parser interface (com.airbnb.lottie.parser.ValueParser,
// package-private in Lottie), implemented by AttrHelper and PointDnsResolver.
package parser;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
