/*
 * Converts a Coil request value according to the numeric kind fixed at construction. It turns byte
 * arrays into buffers, file URIs into File, HttpUrl into a string, named android.resource URIs
 * into numeric ones, and strings into Uri. Kinds 1 and 3 first pass the URI through isValid, whose
 * rules also switch on kind, and return null when it fails.
 */
package app.mapper

import android.net.Uri
import coil.request.Options
import okhttp3.HttpUrl
import java.io.File
import java.nio.ByteBuffer

public class UriMapper(public val kind: Int) : Mapper<Any, Any> {

    override fun map(value: Any, env: Options): Any? = when (kind) {

        // Wraps without copying, so later writes to the array show through the buffer.
        0 -> ByteBuffer.wrap(value as ByteArray)

        1 -> {

            val uri = value as Uri

            if (uri.isValid()) {

                if (uri.scheme == "file") {

                    uri.path?.let(::File)

                } else {

                    // Reached only for a scheme-less path such as /sdcard/a.jpg, which becomes
                    // that same File.
                    File(uri.toString())
                }

            } else {

                null
            }
        }

        2 -> (value as HttpUrl).toString()

        3 -> {

            val uri = value as Uri

            if (uri.isValid()) {

                val authority = uri.authority ?: ""

                val resources = env.context.packageManager.getResourcesForApplication(authority)

                val type = uri.pathSegments[0]

                val id = uri.pathSegments[1]

                val resId = resources.getIdentifier(id, type, authority)

                check(resId != 0) { "Invalid android.resource URI: $uri" }

                Uri.parse("android.resource://$authority/$resId")

            } else {

                null
            }
        }

        else -> Uri.parse(value as String)
    }

    public fun Uri.isValid(): Boolean = when (kind) {

        // Asset URIs are excluded; plain absolute file paths are accepted
        1 -> !(scheme == "file" && pathSegments.firstOrNull() == "android_asset") &&
            (scheme == null || scheme == "file") &&
            (path ?: "").startsWith('/') && pathSegments.isNotEmpty()

        else -> scheme == "android.resource" && !authority.isNullOrBlank() && pathSegments.size == 2
    }
}
