/*
 * Builds the networking graph as Kodein bindings: two OkHttp clients, two Gson instances and
 * several Retrofit service interfaces. Each Retrofit binding picks a client and a converter. Its
 * base URL comes from localBackendUrl when the tokfm.backend.url system property is set, otherwise
 * from the test-server preference, otherwise from a fixed production host. Singletons resolve on
 * first lookup, so the preference, the debuggable flag and the property are read once per binding.
 * Both clients share one cookie jar, user agent and header interceptor but differ in auth/profile
 * interceptor and socket setup.
 */
package com.belmenix.tokfm.dependencies.module

import android.content.pm.ApplicationInfo
import android.webkit.WebSettings
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belmenix.tokfm.App
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.KeycloakApi
import com.belmenix.tokfm.data.api.PremiumStatusApi
import com.belmenix.tokfm.data.api.RadioApi
import com.belmenix.tokfm.data.api.ServiceApi
import com.belmenix.tokfm.data.api.StreamStatusApi
import com.belmenix.tokfm.data.api.TritonApi
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.utils.ListDeserializer
import com.belmenix.tokfm.data.api.utils.LongDeserializer
import com.belmenix.tokfm.data.api.utils.PodcastDeserializer
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.presentation.common.logger.BufferingLogger
import com.belmenix.tokfm.presentation.common.logger.Logger
import app.network.converter.RedirectUrlConverterFactory
import network.AuthInterceptor
import network.HeaderInterceptor
import network.ProfileInterceptor
import network.UserAgent
import network.TransformToPodcastInteractorImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.Kodein
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ssl.SslUtils
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Module for the app's Kodein container; it only hands its builder to declareBindings.
 */
val apiModule = Kodein.Module {
    declareBindings(this)
}

/**
 * Called with the module's own builder as both receiver and argument, so with(builder) binds on
 * that same builder; inside each lambda `this` is the binding context that instance() resolves
 * against.
 */
private fun Kodein.Builder.declareBindings(builder: Kodein.Builder) {
    with(builder) {
        // A provider builds a new ProfileInterceptor on every lookup, unlike the singletons here;
        // it is looked up once, when the "user" client singleton is built.
        bind<ProfileInterceptor>() with provider { provideProfileInteractor(this) }

        bind<Logger>() with singleton {
            BufferingLogger()
        }

        // The WebView default user-agent string is fetched once from the application context and
        // reused by both clients.
        bind<UserAgent>() with singleton {
            UserAgent(WebSettings.getDefaultUserAgent(App.appContext))
        }

        bind<HeaderInterceptor>() with singleton {
            HeaderInterceptor()
        }

        bind<AuthInterceptor>() with singleton {
            AuthInterceptor(instance())
        }

        // One jar for both clients: SetCookieCache holds cookies in memory and
        // SharedPrefsCookiePersistor stores them in shared preferences, so they survive restarts
        // and a cookie received through one client is sent by the other to matching hosts.
        bind<PersistentCookieJar>() with singleton {
            PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(App.appContext))
        }

        // Untagged Gson used by every Gson-based service except UserApi; it has no PodcastDto
        // adapter.
        bind<Gson>() with singleton {
            GsonBuilder()
                .registerTypeAdapter(Long::class.java, LongDeserializer())
                .registerTypeAdapter(List::class.java, ListDeserializer())
                .create()
        }

        // New deserializer per lookup, its four arguments resolved by type; only the "user" Gson
        // requests it, so one instance lives inside that Gson.
        bind<PodcastDeserializer>() with provider {
            PodcastDeserializer(instance(), instance(), instance(), instance())
        }

        // The untagged Gson's adapters plus PodcastDeserializer for PodcastDto, so only UserApi
        // responses parse PodcastDto through it.
        bind<Gson>(tag = "user") with singleton {
            GsonBuilder()
                .registerTypeAdapter(Long::class.java, LongDeserializer())
                .registerTypeAdapter(List::class.java, ListDeserializer())
                .registerTypeAdapter(PodcastDto::class.java, instance<PodcastDeserializer>())
                .create()
        }

        bind<OkHttpClient>() with singleton {

            // Application interceptors run in the order added, so this logger sees the request
            // before the later interceptors change it and sees the response after they return.
            val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
                level = httpLogLevel()
                // Only these header values are masked in the log; all other headers and full
                // bodies are logged in debuggable builds.
                redactHeader("Authorization")
                redactHeader("Cookie")
                redactHeader("Set-Cookie")
            }
            // Socket factory built from the certificate bundled in the app assets
            val sslContext = SslUtils.getSslContextForCertificateFile(App.appContext, "tubafm.cer")
            // Initialising with a null KeyStore loads the platform's default trust store.
            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                    init(null as KeyStore?)
                }
            val trustManagers = trustManagerFactory.trustManagers
            // Throws IllegalStateException, failing the first lookup of this client, unless the
            // platform returns exactly one manager and it is an X509TrustManager.
            check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                "Unexpected default trust managers:${java.util.Arrays.toString(trustManagers)}"
            }
            val trustManager = trustManagers[0] as X509TrustManager
            OkHttpClient().newBuilder().apply {
                addInterceptor(httpLoggingInterceptor)
                addInterceptor(instance<UserAgent>())
                addInterceptor(instance<AuthInterceptor>())
                addInterceptor(instance<HeaderInterceptor>())
                // The socket factory comes from sslContext; the trust manager passed with it is
                // the platform default from above.
                sslSocketFactory(sslContext.socketFactory, trustManager)
                cookieJar(instance<PersistentCookieJar>())
                // Connect, write and read each time out after 30 seconds, failing the call with an
                // IOException.
                connectTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
            }.build()
        }

        // Client for UserApi only: ProfileInterceptor replaces AuthInterceptor and no socket
        // factory is set, so TLS uses OkHttp's defaults.
        bind<OkHttpClient>(tag = "user") with singleton {
            val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
                level = httpLogLevel()
                redactHeader("Authorization")
                redactHeader("Cookie")
                redactHeader("Set-Cookie")
            }
            OkHttpClient().newBuilder().apply {
                addInterceptor(httpLoggingInterceptor)
                addInterceptor(instance<ProfileInterceptor>())
                addInterceptor(instance<UserAgent>())
                addInterceptor(instance<HeaderInterceptor>())
                cookieJar(instance<PersistentCookieJar>())
                connectTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
            }.build()
        }

        bind<Api>() with singleton {
            val retrofit = Retrofit.Builder()
                .client(instance())
                .baseUrl(localBackendUrl("api4/") ?:
                    if (instance<Preferences>().isTestServer) {
                        "https://staging.example/api4/"
                    } else {
                        "https://backend.example/api4/"
                    }
                )
                .addConverterFactory(GsonConverterFactory.create(instance<Gson>()))
                .build()
            retrofit.create(Api::class.java)
        }

        // Same base URL as Api, but built on the "user" client and the "user" Gson.
        bind<UserApi>() with singleton {
            val retrofit = Retrofit.Builder()
                .client(instance(tag = "user"))
                .baseUrl(localBackendUrl("api4/") ?:
                    if (instance<Preferences>().isTestServer) {
                        "https://staging.example/api4/"
                    } else {
                        "https://backend.example/api4/"
                    }
                )
                .addConverterFactory(GsonConverterFactory.create(instance<Gson>(tag = "user")))
                .build()
            retrofit.create(UserApi::class.java)
        }

        // Same hosts as Api under service4/ instead of api4/.
        bind<ServiceApi>() with singleton {
            val retrofit = Retrofit.Builder()
                .client(instance())
                .baseUrl(localBackendUrl("service4/") ?:
                    if (instance<Preferences>().isTestServer) {
                        "https://staging.example/service4/"
                    } else {
                        "https://backend.example/service4/"
                    }
                )
                .addConverterFactory(GsonConverterFactory.create(instance<Gson>()))
                .build()
            retrofit.create(ServiceApi::class.java)
        }

        // Uses api3/ and a production host different from the api4 services; the test server stays
        // on the staging host.
        bind<PremiumStatusApi>() with singleton {
            val retrofit = Retrofit.Builder()
                .client(instance())
                .baseUrl(localBackendUrl("api3/") ?:
                    if (instance<Preferences>().isTestServer) {
                        "https://staging.example/api3/"
                    } else {
                        "https://web.example/api3/"
                    }
                )
                .addConverterFactory(GsonConverterFactory.create(instance<Gson>()))
                .build()
            retrofit.create(PremiumStatusApi::class.java)
        }

        // Same base URL, client and Gson as Api; only the interface differs.
        bind<StreamStatusApi>() with singleton {
            val retrofit = Retrofit.Builder()
                .client(instance())
                .baseUrl(localBackendUrl("api4/") ?:
                    if (instance<Preferences>().isTestServer) {
                        "https://staging.example/api4/"
                    } else {
                        "https://backend.example/api4/"
                    }
                )
                .addConverterFactory(GsonConverterFactory.create(instance<Gson>()))
                .build()
            retrofit.create(StreamStatusApi::class.java)
        }

        // No test-server switch: without the property it always targets the player host, and
        // responses go through RedirectUrlConverterFactory instead of Gson.
        bind<RadioApi>() with singleton {
            val retrofit = Retrofit.Builder()
                .client(instance())
                .baseUrl(localBackendUrl("player/") ?: "https://player.example/")
                .addConverterFactory(RedirectUrlConverterFactory())
                .build()
            retrofit.create(RadioApi::class.java)
        }

        bind<KeycloakApi>() with singleton {
            val retrofit = Retrofit.Builder()
                .client(instance())
                .baseUrl(localBackendUrl("") ?:
                    if (instance<Preferences>().isTestServer) {
                        "https://staging.example/"
                    } else {
                        "https://web.example/"
                    }
                )
                .addConverterFactory(GsonConverterFactory.create(instance<Gson>()))
                .build()
            retrofit.create(KeycloakApi::class.java)
        }
        // Like RadioApi: fixed relay host unless the property is set, converted by
        // RedirectUrlConverterFactory.
        bind<TritonApi>() with singleton {
            val retrofit = Retrofit.Builder()
                .client(instance())
                .baseUrl(localBackendUrl("relay/") ?:
                    "https://relay.example/"
                )
                .addConverterFactory(RedirectUrlConverterFactory())
                .build()
            retrofit.create(TritonApi::class.java)
        }

        // New TransformToPodcastInteractorImpl per lookup, its one argument resolved by type.
        bind<TransformToPodcastInteractor>() with provider {
            TransformToPodcastInteractorImpl(instance())
        }
    }
}

/**
 * Takes the binding context so instance() can resolve the interceptor's constructor argument by
 * its inferred type.
 */
private fun provideProfileInteractor(kodein: NoArgBindingKodein<*>): ProfileInterceptor =
    ProfileInterceptor(kodein.instance())

/**
 * Masks the FLAG_DEBUGGABLE bit from applicationInfo.flags: set gives BODY, logging headers and
 * bodies; clear gives NONE, logging nothing. It runs once per client singleton.
 */
private fun httpLogLevel(): HttpLoggingInterceptor.Level =
    if ((App.appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        HttpLoggingInterceptor.Level.BODY
    } else {
        HttpLoggingInterceptor.Level.NONE
    }

/**
 * The system property tokfm.backend.url (for example http://127.0.0.1:8080/) sends every client to
 * a local backend stand-in, each under its own path there. Unset, the URLs written above are used.
 */
fun localBackendUrl(path: String): String? =
    System.getProperty("tokfm.backend.url")?.takeIf { it.isNotBlank() }?.let { it.trimEnd('/') + "/" + path }
