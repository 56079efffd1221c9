/*
 * Given false, removes the service's foreground notification and stops it; given true, it leaves
 * the service running.
 */
package app.transfer

import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService

internal class StopServiceAction(private val service: DataTransferService): (Boolean) -> Unit
{
    override fun invoke(started: Boolean)
    {
        if(!started)
        {
            service.stopForeground(true)
            service.stopSelf()
        }
    }
}
