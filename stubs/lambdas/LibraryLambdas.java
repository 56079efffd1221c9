// Stand-in for the library lambda bodies that the app's copies of library code call directly
// under obfuscated names (compiler-generated private methods of datatransport, Firebase
// Crashlytics/sessions and Material classes, which no public member exposes): runs the named
// private method of the real class reflectively.
package lambdas;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class LibraryLambdas {
    private LibraryLambdas() {
    }

    /** Calls owner's method name on receiver (null for a static one) with args and returns its result. */
    public static Object call(Class<?> owner, String name, Object receiver, Object... args) {
        for (Method method : owner.getDeclaredMethods()) {
            // Matches on name and argument count only, so among overloads of equal arity the first
            // in getDeclaredMethods' unspecified order is called.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(receiver, args);
                } catch (InvocationTargetException invocationException) {
                    throw LibraryLambdas.<RuntimeException>sneakyThrow(invocationException.getCause());
                } catch (IllegalAccessException accessException) {
                    throw new IllegalStateException(accessException);
                }
            }
        }
        throw new NoSuchMethodError(owner.getName() + "." + name);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
