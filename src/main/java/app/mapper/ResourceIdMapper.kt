package app.mapper

import android.annotation.SuppressLint
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

/**
 * Creates a valid android resource URI [Uri] from an integer resource id.
 */
public class ResourceIdMapper : Mapper<Any, Uri> {

    @SuppressLint("ResourceType")
    override fun map(value: Any, env: Options): Uri? {

        // Non-numeric values throw ClassCastException; fractional numbers are truncated.
        val resId = (value as Number).toInt()

        // Unknown ids such as 0 throw NotFoundException, which maps to a null result.
        val isExisting = try {
            env.context.resources.getResourceEntryName(resId) != null
        } catch (ex: Resources.NotFoundException) {
            false
        }

        return if (!isExisting) {
            // The entry does not exist, resolves to null
            null
        } else {
            // The entry exists, produces an uri with the given resource id
            Uri.parse("android.resource://${env.context.packageName}/$resId")
        }
    }
}
