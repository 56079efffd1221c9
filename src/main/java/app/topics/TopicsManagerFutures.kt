package app.topics

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon
import app.coroutines.AppCoroutineDispatchers
import app.coroutines.CoroutineScopeFactory
import app.coroutines.CoroutineScopeUtils
import app.coroutines.DispatcherHolder
import app.image.ImageLoaders
import com.google.common.util.concurrent.ListenableFuture

sealed class TopicsManagerFutures {
    class Api33Ext4JavaImpl(
        val topicsManager: TopicsManagerImplCommon
    ) : TopicsManagerFutures() {

        /**
         * Exposes the suspending getTopics call as a ListenableFuture for callers without
         * coroutines; each call builds a new scope on DispatcherHolder.dispatcher to run it.
         */
        fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            val dispatcher = AppCoroutineDispatchers.dispatcher
            val coroutineScope = CoroutineScopeFactory.create(DispatcherHolder.dispatcher)

            val deferred = CoroutineScopeUtils.async(coroutineScope, null) {
                topicsManager.getTopics(request)
            }

            return ImageLoaders.asListenableFuture(deferred)
        }
    }

}
