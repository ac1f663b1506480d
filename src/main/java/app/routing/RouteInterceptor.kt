/*
 * Rewrites each outgoing OkHttp request by adding an app header. When the service-info lookup
 * returns a URL for the request's slash-stripped path, it swaps in that URL's scheme, host and
 * path and appends the atom parameters to the query. Both services come from the service locator
 * lazily, on first use.
 */
package app.routing

import com.obronix.common.atom.api.AtomService
import com.obronix.common.serviceinfo.api.ServiceInfoService
import app.service.ServiceLocator as IKFramework
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URI

class RouteInterceptor : Interceptor {

    private val serviceInfoServiceLazy = lazy {
        IKFramework.getInstance().getService(ServiceInfoService::class.java)
    }

    private val serviceInfoService get() = serviceInfoServiceLazy.value

    private val atomServiceLazy = lazy {
        IKFramework.getInstance().getService(AtomService::class.java)
    }

    private val atomService get() = atomServiceLazy.value

    override fun intercept(chain: Interceptor.Chain): Response? {

        val request = chain.request()
        // For example, the encoded path "/a/b" becomes the lookup key "ab".
        val pathName = request.url().encodedPath().replace("/", "")
        val requestBuilder = request.newBuilder()

        // 添加Header
        requestBuilder.addHeader("app", "roman")

        val url = serviceInfoService.getUrl(pathName)
        if (!url.isNullOrBlank()) {
            val uri = URI.create(url)
            val builder = request.url().newBuilder()
            // Port and fragment are still taken from the original request URL.
            builder.scheme(uri.scheme)
                .host(uri.host)
                .encodedPath(uri.path)

            val atomParams = atomService.getAtomParamsAsURL()
            var query = request.url().query()
            // The logout path gets no atom parameters, and any existing query comes first, joined
            // to them with an ampersand.
            if (!atomParams.isNullOrBlank() && pathName != "USERCETER_SESSION_LOGOUT") {
                query = if (query == null) {
                    atomParams.toString()
                } else {
                    query + "&" + atomParams
                }
            }
            builder.encodedQuery(query)

            val newUrl = builder.build()
            requestBuilder.addHeader("uberctx-_namespace_appkey_", "roman")
                .url(newUrl)
        }
        val newRequest = requestBuilder.build()
        return chain.proceed(newRequest)
    }
}
