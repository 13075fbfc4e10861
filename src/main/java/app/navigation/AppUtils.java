/*
 * Static helpers that share no state and need no call order. They cover a few small arithmetic and
 * index mappings, and binding helpers that null-check a binding before loading a font or building
 * a menu listener. Most of the methods are factories that wrap a cause in an AssertionError with a
 * fixed message. The rest are StringBuilder helpers, checks that throw ClassCastException on a
 * non-null argument, and a lookup from small codes to dimension names.
 */
package app.navigation;

import android.graphics.Typeface;
import android.view.View;

import com.velmetra.electrical.calculater.ui.home1.Home1;
import app.calculator.home.HomeMenuClickListener;
import databinding.Home1Binding;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.Navigator;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;

public abstract class AppUtils {
    /**
     * Maps inputs 1 through 5 to 0 through 4 as a long; for example, 3 gives 2. Any other input
     * reaches the default branch, where throw null raises a NullPointerException.
     */
    public static long toZeroBasedIndex(int i) {
        switch ((i - 1)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw null;
        }
    }

    /**
     * Subtracts scale from value, multiplies by position and then adds width; for example, value
     * 5, scale 2, position 3 and width 1 give 10.
     */
    public static float scaleOffset(float value, float scale, float position, float width) {
        return ((value - scale) * position + width);

    }

    /**
     * Adds v2 to the string's hash code and multiplies the sum by v3, with int overflow wrapping
     * silently. For example, "a" has hash 97, so v2 1 and v3 2 give 196. A null v1 throws
     * NullPointerException.
     */
    public static int hashWithSeed(String v1, int v2, int v3) {
        return ((v1.hashCode() + v2) * v3);

    }

    /**
     * The binding is only checked for null and is not used otherwise; the font is resolved through
     * the home object's context.
     */
    public static Typeface loadTypeface(Home1Binding provider, Home1 home, int fontId) {
        Intrinsics.checkNotNull(provider);
        return ResourcesCompat.getFont(home.requireContext(), fontId);
    }

    /**
     * As in loadTypeface, the binding only has to be non-null; the listener is built from home and
     * index alone.
     */
    public static HomeMenuClickListener createMenuClickListener(Home1Binding provider, Home1 home, int index) {
        Intrinsics.checkNotNull(provider);
        return new HomeMenuClickListener(home, index);
    }

    /**
     * Returns an assertion for "unable to determine cleartext support"
     */

    public static AssertionError cleartextSupportError(Exception e) {
        // Looks up the (String, Throwable) constructor reflectively so that the cause can be
        // attached. If the lookup or the instantiation throws, the catch below builds the error
        // instead.
        try {
            return AssertionError.class
                    .getDeclaredConstructor(String.class, Throwable.class)
                    .newInstance("unable to determine cleartext support", e);
        } catch (Exception ignored) {
            // In this fallback the error carries the message but not the cause e.
            return new AssertionError("unable to determine cleartext support");
        }
    }



    /**
     * Returns an assertion for "Unable to get issues and signature"
     */

    public static AssertionError issuesSignatureError(IllegalAccessException e) {
        // Uses the same reflective-constructor-with-fallback pattern as cleartextSupportError,
        // here with its own message.
        try {
            return AssertionError.class
                    .getDeclaredConstructor(String.class, Throwable.class)
                    .newInstance("unable to get issues and signature", e);
        } catch (Exception ignored) {
            return new AssertionError("unable to get issues and signature");
        }
    }

    /**
     * Returns an assertion for "failed to remove ALPN"
     */

    public static AssertionError alpnRemoveError(Throwable e) {
        try {
            return AssertionError.class
                    .getDeclaredConstructor(String.class, Throwable.class)
                    .newInstance("failed to remove ALPN", e);
        } catch (Exception ignored) {
            return new AssertionError("failed to remove ALPN");
        }
    }

    /**
     * Returns an assertion for "failed to get ALPN selected protocol"
     */

    public static AssertionError alpnSelectedProtocolInvocationError(InvocationTargetException e) {
        // Builds the same message as alpnSelectedProtocolAccessError and
        // alpnSelectedProtocolError; the three differ only in the type of cause they accept.
        try {
            return AssertionError.class
                    .getDeclaredConstructor(String.class, Throwable.class)
                    .newInstance("failed to get ALPN selected protocol", e);
        } catch (Exception ignored) {
            return new AssertionError("failed to get ALPN selected protocol");
        }
    }

    /**
     * Returns an assertion for "No System TLS"
     */

    public static AssertionError systemTlsError(GeneralSecurityException e) {
        try {
            return AssertionError.class
                    .getDeclaredConstructor(String.class, Throwable.class)
                    .newInstance("No System TLS", e);
        } catch (Exception ignored) {
            return new AssertionError("No System TLS");
        }
    }





    /**
     * Mutates sb and returns its whole contents, including any text it held before. For example, a
     * builder holding "x" with 3 and "ab" returns "x3ab".
     */
    public static String appendToString(StringBuilder sb, int length, String number) {
        sb.append(length);
        sb.append(number);
        return sb.toString();
    }




    /**
     * Returns a new builder seeded with it; a null argument appends the four characters "null".
     */
    public static StringBuilder newBuilder(String it) {
        return new StringBuilder().append(it);
    }





    /**
     * Returns normally only for a null view, and any non-null view throws. The same rule applies
     * in assertNull and assertNullRef.
     */
    public static void assertViewNull(View view) {
        if (view != null) {
            throw new ClassCastException();
        }
    }

    /**
     * 不等于空则启动崩溃
     */
    public static void assertNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    /**
     * 不等于空则启动崩溃
     */
    public static void assertNullRef(Navigator o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }


    /**
     * Returns an assertion for "failed to get ALPN selected protocol"
     */

    public static AssertionError alpnSelectedProtocolAccessError(IllegalAccessException e) {
        try {
            return AssertionError.class
                    .getDeclaredConstructor(String.class, Throwable.class)
                    .newInstance("failed to get ALPN selected protocol", e);
        } catch (Exception ignored) {
            return new AssertionError("failed to get ALPN selected protocol");
        }
    }

    /**
     * Returns an assertion for "failed to set ALPN"
     */

    public static AssertionError alpnSetError(Throwable e) {
        // Follows the same reflective pattern; when that fails, the message-only fallback drops e.
        try {
            return AssertionError.class
                    .getDeclaredConstructor(String.class, Throwable.class)
                    .newInstance("failed to set ALPN", e);
        } catch (Exception ignored) {
            return new AssertionError("failed to set ALPN");
        }
    }


    /**
     * Returns an assertion for "failed to get ALPN selected protocol"
     */

    public static AssertionError alpnSelectedProtocolError(Throwable e) {
        try {
            return AssertionError.class
                    .getDeclaredConstructor(String.class, Throwable.class)
                    .newInstance("failed to get ALPN selected protocol", e);
        } catch (Exception ignored) {
            return new AssertionError("failed to get ALPN selected protocol");
        }
    }

    /**
     * Returns an assertion for "failed to set SSL parameters"
     */

    public static AssertionError sslParametersError(Throwable e) {
        // Follows the same pattern, and the catch below again loses the cause if reflection fails.
        try {
            return AssertionError.class
                    .getDeclaredConstructor(String.class, Throwable.class)
                    .newInstance("failed to set SSL parameters", e);
        } catch (Exception ignored) {
            return new AssertionError("failed to set SSL parameters");
        }
    }

    /**
     * Codes 1 through 8 map to fixed names, and any other code returns the four-character string
     * "null" rather than a null reference.
     */
    public static  String dimensionName(int b){
       if(b ==  1)  return ("UNKNOWN");
       if(b ==  2)  return ("HORIZONTAL_DIMENSION");
       if(b ==  3)  return ("VERTICAL_DIMENSION");
       if(b ==  4)  return ( "LEFT");
       if(b ==  5)  return ( "RIGHT");
       if(b ==  6)  return  ("TOP");
       if(b ==  7)  return  ("BOTTOM");
       if(b ==  8)  return   ("BASELINE");
       return ("null");
   }
}
