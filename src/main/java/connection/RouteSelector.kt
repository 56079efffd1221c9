package connection

import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Route
import okhttp3.internal.connection.RealCall
import app.belvavik.TypedHolder
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URI

/**
 * Selects routes to connect to an origin server.
 */
class RouteSelector(
    val address: Address,
    val routeDatabase: TypedHolder,
    call: RealCall,
    val eventListener: EventListener,
) {
    val call: Call = call

    /* State for negotiating the next proxy to use. */
    lateinit var proxies: List<Proxy>
    var nextProxyIndex = 0

    /* State for negotiating the next socket address to use. */
    var inetSocketAddresses = listOf<InetSocketAddress>()

    /* State for negotiating failed routes */
    val postponedRoutes = mutableListOf<Route>()

    init {
        // Runs at construction because proxies is lateinit and hasNext reads it.
        resetNextProxy(address.url, address.proxy)
    }

    /**
     * True while untried proxies remain or failed routes are still postponed for a later try.
     */
    operator fun hasNext(): Boolean {
        return hasNextProxy() || postponedRoutes.isNotEmpty()
    }

    private fun resetNextProxy(url: HttpUrl, proxy: Proxy?) {
        fun selectProxies(uri: URI): List<Proxy> {
            // Try each of the ProxySelector choices until one connection succeeds.
            val proxiesOrNull = address.proxySelector.select(uri)
            // A null or empty answer from the ProxySelector falls back to a direct connection.
            return if (proxiesOrNull.isNullOrEmpty()) immutableListOf(Proxy.NO_PROXY) else proxiesOrNull.toImmutableList()
        }
        // If the user specifies a proxy, try that and only that.
        this.proxies = if (proxy != null) listOf(proxy) else {
            val uri = url.toUri()
            // If the URI lacks a host (as in "http://</"), don't call the ProxySelector.
            if (uri.host == null) {
                immutableListOf(Proxy.NO_PROXY)
            }
            else {
                selectProxies(uri)
            }
        }

        // Each reset starts again from the first proxy in the new list.
        nextProxyIndex = 0
    }

    private fun hasNextProxy() = nextProxyIndex < proxies.size

    /**
     * Walks routes in order through nextRouteIndex. An empty list never has a next route.
     */
    public class RouteSelection(val routes: List<Route>) {
        operator fun hasNext(): Boolean {
            return nextRouteIndex < routes.size
        }

        var nextRouteIndex = 0
    }
}
