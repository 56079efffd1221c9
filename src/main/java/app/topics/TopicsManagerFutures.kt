package app.topics

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

sealed class TopicsManagerFutures {
    class Api33Ext4JavaImpl(
        val topicsManager: TopicsManagerImplCommon
    ) : TopicsManagerFutures() {

        /**
         * Exposes the suspending getTopics call as a ListenableFuture for callers without
         * coroutines; each call builds a new scope on Dispatchers.Default to run it.
         */
        fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            val dispatcher = Dispatchers.Default
            val coroutineScope = CoroutineScope(dispatcher)

            val deferred = coroutineScope.async {
                topicsManager.getTopics(request)
            }

            return deferred.asListenableFuture()
        }
    }

}
