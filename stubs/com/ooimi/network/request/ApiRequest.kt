// Stand-in for the unserved com.ooimi base library: Retrofit services per host and the request launcher.
package com.ooimi.network.request

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object ApiRequest {
    const val DEFAULT_HOST = "DEFAULT_HOST"

    private val hosts = ConcurrentHashMap<String, String>()
    private val services = ConcurrentHashMap<String, Any>()
    private val scope = MainScope()
    /** Headers every request carries (e.g. the login token), asked for at each request. */
    var headers: () -> Map<String, String> = { emptyMap() }

    private val client by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().apply { headers().forEach { (k, v) -> header(k, v) } }.build())
            }
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /** Base url of the default host, e.g. "http://127.0.0.1:8800/". */
    fun setHost(baseUrl: String) = setHost(DEFAULT_HOST, baseUrl)

    /** Base url of a named host ("ZHW_HOST" ...); a key never set uses the default host. */
    fun setHost(hostKey: String, baseUrl: String) {
        hosts[hostKey] = baseUrl
    }

    fun getDefaultScope(): CoroutineScope = scope

    fun <T> getDefaultApiService(service: Class<T>): T = getApiService(DEFAULT_HOST, service)

    /**
     * The service looks its host up at each call, so services made before the host was set (or
     * after it changed) reach the current one.
     */
    fun <T> getApiService(hostKey: String, service: Class<T>): T {
        val proxy = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { self, method, args ->
            when (method.name) {
                "equals" -> if (method.declaringClass == Any::class.java) return@newProxyInstance self === args?.get(0)
                "hashCode" -> if (method.declaringClass == Any::class.java) return@newProxyInstance System.identityHashCode(self)
                "toString" -> if (method.declaringClass == Any::class.java) return@newProxyInstance "${service.simpleName}@$hostKey"
            }
            try {
                method.invoke(retrofitService(hostKey, service), *(args ?: arrayOf()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        return service.cast(proxy)
    }

    private fun retrofitService(hostKey: String, service: Class<*>): Any {
        val baseUrl = hosts[hostKey] ?: hosts[DEFAULT_HOST]
            ?: throw IllegalStateException("ApiRequest: no host set for $hostKey")
        return services.getOrPut("$baseUrl|${service.name}") {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service)
        }
    }

    fun <T> safeApiRequest(block: ApiRequestDsl<T>.() -> Unit): Job = launchRequest(scope, block)

    fun <T> launchRequest(scope: CoroutineScope, block: ApiRequestDsl<T>.() -> Unit): Job {
        val request = ApiRequestDsl<T>().apply(block)
        return scope.launch { request.execute() }
    }
}
