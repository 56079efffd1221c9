/*
 * Increments the manager's shared retryCount, waits one second, then emits it, stopping once it
 * reaches 31.
 */
package app.wifi

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class TimerFlowCollector(private val manager: WifiDirectManager) {
    suspend fun collect(collector: FlowCollector<Int>) {
        while (manager.retryCount < 31) {
            manager.retryCount++
            delay(1000L)
            collector.emit(manager.retryCount)
        }
    }
}
