// SuspendLambda, DebugMetadata and CoroutineSingletons are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.backup.coroutines

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import app.transfer.model.ApplicationModel
import app.transfer.model.ItemCountModel
import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Suspend lambda that starts [Collector] in a child coroutine of its scope.
 */
@DebugMetadata(c = "com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel\$getInstalledApps\$4",f = "BackupDataViewModel.kt",l = [],m = "invokeSuspend")
internal class InstalledAppsLoader(
    val model: BackupDataViewModel,
    val list: ArrayList<PackageInfo>,
    val appContext: Context,
    completion: kotlin.coroutines.Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    /**
     * Receiver scope captured by create; invokeSuspend launches into it, so it must be set before
     * invokeSuspend runs or the lateinit access throws.
     */
    lateinit var scope: CoroutineScope

    /**
     * Builds a fresh loader sharing the same model, list and context, binding the given value as
     * the scope to launch into.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val loader = InstalledAppsLoader(model, list, appContext, completion as Continuation<Any?>)
        loader.scope = value as CoroutineScope
        return loader as Continuation<Unit>
    }

    /**
     * Each call runs on a new instance from create, started with a successful Unit result, so one
     * loader object can be invoked repeatedly.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(
            p1,
            p2
        ) as InstalledAppsLoader).invokeSuspend(
            Result.success(Unit)
        )

    /**
     * Rethrows any failed resume result, then starts Collector as a child of scope and returns
     * Unit at once without waiting for the collection to finish.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        result.getOrThrow()
        scope.launch(block = Collector(model, list, appContext, null) as suspend CoroutineScope.() -> Unit)
        return Unit
    }


    /**
     * Collects the installed user apps into the view model and records their count and total size.
     */
    @DebugMetadata(c = "com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel\$getInstalledApps\$4\$1",f = "BackupDataViewModel.kt",l = [],m = "invokeSuspend")
    class Collector(
        val model: BackupDataViewModel,
        val list: ArrayList<PackageInfo>,
        val appContext: Context,
        completion: Continuation<Any?>?
    ) : SuspendLambda(2, completion), Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
        /**
         * Unlike the outer loader, the scope argument is not kept, since the collection launches
         * no further work.
         */
        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
            return Collector(model, list, appContext, completion as Continuation<Any?>) as Continuation<Unit>
        }

        override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
            (create(p1, p2) as Collector).invokeSuspend(
                Result.success(Unit)
            )

        /**
         * Walks the package snapshot, keeps user apps with a loadable icon, then publishes them
         * with a count row; the LiveData setValue calls require this to run on the main thread.
         */
        override fun invokeSuspend(result: Result<Any?>): Any? {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            result.getOrThrow()
            var pm: PackageManager = appContext.getPackageManager()

            val localList = ArrayList<ApplicationModel>()
            var totalSize = 0L

            // toList copies the list, so the loop sees a fixed snapshot even if the shared list
            // changes meanwhile.
            list.toList().forEach {
                var databaseModel: ApplicationModel
                val name = pm.getApplicationLabel(it.applicationInfo).toString()
                val appPackage = it.packageName
                val installedTime = it.firstInstallTime
                val appPath = it.applicationInfo.sourceDir
                // Size is the APK file length in bytes; File.length gives 0 when the path does not
                // exist.
                val size = File(appPath).length()
                // Skip this app itself and system apps
                if (appContext.getPackageName() == appPackage
                    || (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0)
                    || UiUtils.isSystemApp(it)
                ) {
                    // Skipped apps add nothing to localList or totalSize.
                    return@forEach
                }
                var appIcon: Drawable? = null
                try {
                    appIcon = pm.getApplicationIcon(pm.getApplicationInfo(appPackage, 0))
                } catch (e: PackageManager.NameNotFoundException) {
                    // A package removed since the list was taken lands here and leaves appIcon
                    // null, so no model is made for it.
                    e.printStackTrace()
                }
                if (appIcon != null) {
                    databaseModel = ApplicationModel(
                        appIcon,
                        name,
                        size,
                        appPackage,
                        appPath,
                        installedTime,
                        false
                    )
                    localList.add(databaseModel)
                }
                val appsList = model.appsLiveData.getValue()
                if (appsList != null) {
                    appsList.addAll(localList)
                }
                // totalSize grows for every app not skipped above.
                totalSize += size
            }

            // Replaces the apps LiveData value with only this run's list.
            model.appsLiveData.setValue(localList)
            // Adds a new row on each run rather than updating an earlier one; for example two kept
            // apps of 4,000,000 and 6,000,000 bytes give count 2 and size 10,000,000.
            model.collectedItems.add(
                ItemCountModel(
                    localList.size,
                    R.drawable.ic_app_backup,
                    "Apps",
                    totalSize
                )
            )
            // Republishes the whole collectedItems list so observers see the appended row.
            model.categoryRowsLiveData.setValue(model.collectedItems)
            return Unit
        }
    }

}
