/*
 * Builds the Retrofit service for the mobile API over one shared OkHttp client, whose interceptor
 * adds a lang query parameter and fixed User-Agent and Accept headers to each request. Each
 * createApi call builds a new Retrofit and service, while ApiServicesInstance holds one lazily
 * created service.
 */
package com.zenrator.android.data.api

import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

object ApiProvider {
    private var baseUrl = "https://service.example/mobile-api/v1/"

    private object LangHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Language tag such as "en-GB" or "ru-RU"
            val url = original.url().newBuilder().addQueryParameter("lang", localeTag).build()
            // set drops any value the caller gave for these headers, so per-call User-Agent or
            // Accept headers are overwritten.
            val headers = original.headers().newBuilder().set("User-Agent", userAgent).set("Accept", accept).build()
            val request = original.newBuilder().headers(headers).url(url).build()

            return chain.proceed(request)
        }
    }

    private val userAgent: String = String.format("%s Android Client v%s (%s %s; Android %s)",
            "sample-app".toUpperCase(), "1.1", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE)
    private var accept = "application/json"
    private val gson: Gson = GsonBuilder().create()
    private val client: OkHttpClient

    private val localeTag: String
        get() = Locale.getDefault().language.toLowerCase() + "-" + Locale.getDefault().country

    init {
        // Read once at initialisation, so setting the property later does not change the URL.
        this.baseUrl = System.getProperty("api.base.url", "https://service.example/mobile-api/v1/")
        accept = "application/json"

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        this.client = OkHttpClient.Builder()
                .addInterceptor(LangHeaderInterceptor)
                .addInterceptor(logging)
                .build()
    }

    private fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
    }

    fun createApi(): ApiService {
        return getRetrofit().create(ApiService::class.java)
    }

    object ApiServicesInstance {
        private val api: ApiService by lazy { createApi() }
        @JvmStatic fun getService(): ApiService = api
    }
}
