/*
 * Builds and caches Retrofit service proxies for the API interface that a subclass names as its
 * type argument. api and retrofit are created on first read from baseUrl and then reused, while
 * getApi and createApi build proxies for other base URLs and keep them in a map that is created on
 * first use.
 */
package app.net.retrofit

import app.basic.mvp.RxExtensions
import app.net.RetrofitBuilder
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseRetrofitModel<API> : RxExtensions() {
    private var service: API? = null
    private var cachedRetrofit: Retrofit? = null
    private var cache: HashMap<String, Any>? = null
    private var cachedApiType: Class<API>? = null

    abstract val baseUrl: String

    val api: API
        get() = service ?: retrofit.create(apiType)
            .also { service = it }

    val retrofit: Retrofit
        get() = cachedRetrofit ?: createRetrofit(null)
            .also { cachedRetrofit = it }

    /**
     * API 类型取自子类声明的第一个泛型参数
     */
    @Suppress("UNCHECKED_CAST")
    open val apiType: Class<API>
        get() {
            cachedApiType?.let { return it }
            // Walks up from the concrete subclass's generic superclass and takes the first type
            // argument of the first parameterized one, so for a class M : BaseRetrofitModel<Foo>()
            // the result is Foo. When the walk reaches the null superclass of Object, the loop
            // ends and the exception below is thrown.
            var type: Type? = javaClass.genericSuperclass
            while (type != null) {
                if (type is ParameterizedType) {
                    return (type.actualTypeArguments[0] as Class<API>)
                        .also { cachedApiType = it }
                }
                if (type is Class<*>) {
                    type = type.genericSuperclass
                }
            }
            throw RuntimeException("\u8bf7\u91cd\u5199BaseRetrofitModel.defaultApiType")
        }

    @Suppress("UNCHECKED_CAST")
    fun <T> getApi(baseUrl: String, apiType: Class<T>): T {
        if (cache == null) {
            cache = HashMap()
        }
        // The key joins the URL and the class name with a dash, so baseUrl "B" with type com.x.Api
        // gives "B-com.x.Api" and only one proxy is built for each URL and type pair.
        val key = baseUrl + '-'.toString() + apiType.name
        return cache!!.getOrPut(key) { createRetrofit(baseUrl).create(apiType) as Any } as T
    }

    /**
     * 创建其他服务器 api
     * @param baseUrl          服务器api地址
     */
    fun createApi(baseUrl: String): API = getApi(baseUrl, apiType)

    /**
     * A null argument means the model's own baseUrl. The retrofit property passes null here, and
     * getApi passes an explicit URL.
     */
    open fun createRetrofit(baseUrl: String?): Retrofit {
        if (baseUrl != null) {
            return RetrofitBuilder.getRetrofit(baseUrl)
        }
        return RetrofitBuilder.getRetrofit(this.baseUrl)
    }

}
