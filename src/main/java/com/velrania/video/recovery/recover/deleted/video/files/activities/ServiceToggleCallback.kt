/*
 * Acts on the group-info result: on true it starts DataTransferService unless a transfer is
 * already active or the app is not in the foreground; on false it stops the service. Exceptions
 * from starting or stopping are caught and dropped.
 */
package com.velrania.video.recovery.recover.deleted.video.files.activities

import android.content.Intent
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService

internal class ServiceToggleCallback(private val app: App): (Boolean) -> Unit
{
    override fun invoke(connected: Boolean)
    {
        val service = DataTransferService::class.java

        when(connected)
        {
            // Example: transferActive false and foreground true give false here, so the service
            // starts; any other pair skips it.
            true -> when(App.transferActive || !App.foreground)
                    {
                        true -> {}
                        else -> try {
                            app.startService(Intent(app.applicationContext, service)) }

                        catch (ex: Exception) {
                            // The service could not be started
                        }
                    }
            else -> try { app.stopService(Intent(app, service)) }

                        catch (ex: Exception) {
                            // The service could not be stopped
                    }
        }
    }
}
