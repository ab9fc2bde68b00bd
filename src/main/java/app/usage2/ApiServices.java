/*
 * Declares two Retrofit service interfaces and builds them lazily from one shared Retrofit
 * instance. Each Kotlin Lazy wraps a provider Function0: the service providers read the Retrofit
 * lazy value, whose provider reads the Gson lazy value. The first service access therefore builds
 * Gson, the OkHttp client and Retrofit once, and each is cached. ApiProvider.getUserApi() hands
 * out the user service. Every endpoint returns an RxJava Single that sends the request when
 * subscribed. The base URL comes from the applimit.api.baseUrl system property, with a built-in
 * default.
 */
package app.usage2;

import com.w.applimit.entity.ActivateSNReq;
import com.w.applimit.entity.Cart;
import com.w.applimit.entity.FindPwd;
import com.w.applimit.entity.GoodsInfo;
import com.w.applimit.entity.Gushi;
import com.w.applimit.entity.LoginByPass;
import com.w.applimit.entity.LoginUser;
import com.w.applimit.entity.Reg;
import com.w.applimit.entity.Rep;
import com.w.applimit.entity.User;
import com.w.utils.bean.VersionBean;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * http api 访问
 */
public final class ApiServices {

    private ApiServices() {
    }

    /**
     * 用户接口声明
     */
    public interface UserApi {

        /**
         * Paths resolve against the base URL; request bodies go out as JSON via the Gson
         * converter, and replies are parsed into the declared response type.
         */
        @retrofit2.http.POST("/loginByPass")
        io.reactivex.Single<Rep<LoginUser>> loginByPass(@retrofit2.http.Body LoginByPass loginByPass);

        @retrofit2.http.POST("/findPassWord")
        io.reactivex.Single<Rep<String>> findPassword(@retrofit2.http.Body FindPwd findPwd);

        @retrofit2.http.POST("/user/order/saveAndPay")
        io.reactivex.Single<Rep<String>> saveAndPay(@retrofit2.http.Body Cart cart);

        @retrofit2.http.POST("/user/activateSN")
        io.reactivex.Single<Rep<String>> activateSn(@retrofit2.http.Body ActivateSNReq activateSNReq);

        /**
         * GET endpoints send no body; the response type alone drives parsing.
         */
        @retrofit2.http.GET("/user/getInfo")
        io.reactivex.Single<Rep<User>> getUserInfo();

        @retrofit2.http.POST("/sendMailCode")
        io.reactivex.Single<Rep<String>> sendMailCode(@retrofit2.http.Body LoginByPass loginByPass);

        @retrofit2.http.GET("/goods/goodsList")
        io.reactivex.Single<Rep<List<GoodsInfo>>> getGoodsList();

        @retrofit2.http.POST("/reg")
        io.reactivex.Single<Rep<Object>> register(@retrofit2.http.Body Reg reg);
    }

    /**
     * jinrishici.com 接口声明
     */
    public interface JinrishiciApi {
        /**
         * An absolute URL overrides the base URL, so this call reaches the external poem service
         * while sharing the same client and interceptors.
         */
        @retrofit2.http.GET("https://v1.jinrishici.com/rensheng.json")
        io.reactivex.Single<Gushi> fetchPoem();

        @retrofit2.http.GET
        io.reactivex.Single<VersionBean> fetchVersion(@retrofit2.http.Url String newApiUrl);
    }

    /**
     * kotlin.LazyKt.lazy uses synchronized initialization, so concurrent first access still builds
     * each value once.
     */
    public static final kotlin.Lazy gson = kotlin.LazyKt.lazy(GsonProvider.INSTANCE);
    public static final kotlin.Lazy retrofit = kotlin.LazyKt.lazy(RetrofitProvider.INSTANCE);

    public static final kotlin.Lazy jinrishiciApi = kotlin.LazyKt.lazy(JinrishiciApiProvider.INSTANCE);
    public static final kotlin.Lazy userApi = kotlin.LazyKt.lazy(UserApiProvider.INSTANCE);

    public static final class GsonProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final GsonProvider INSTANCE = new GsonProvider();

        private GsonProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // RetrofitProvider casts this result to Gson for its converter factory, so the return
            // type must stay compatible.
            return new com.google.gson.Gson();
        }
    }

    public static final class RetrofitProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final RetrofitProvider INSTANCE = new RetrofitProvider();

        private RetrofitProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();

            TimeUnit timeUnit = TimeUnit.SECONDS;

            // Connect and write are limited to 10 s; a read waiting over 30 s without data fails.
            clientBuilder.connectTimeout(10L, timeUnit);
            clientBuilder.writeTimeout(10L, timeUnit);
            clientBuilder.readTimeout(30L, timeUnit);

            // NO_PROXY makes this client ignore any system proxy settings.
            clientBuilder.proxy(Proxy.NO_PROXY);

            // Application interceptors run in the order added: AppConstants sees each request
            // first, then RetryCounterInterceptor.
            clientBuilder.interceptors().add(new AppConstants());
            clientBuilder.interceptors().add(new RetryCounterInterceptor());

            // The base URL must parse and end in "/"; otherwise construction fails with
            // IllegalArgumentException.
            com.google.gson.Gson gsonInstance = (com.google.gson.Gson) ApiServices.gson.getValue();
            // Checks the cast Gson before it reaches GsonConverterFactory.create.
            if (gsonInstance == null) {
                throw new NullPointerException("gson == null");
            }

            // The service factory holds the gson converter and the RxJava 2 call adapter.
            return new retrofit2.Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl(System.getProperty("applimit.api.baseUrl", "https://api.example/"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gsonInstance))
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

    public static final class UserApiProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final UserApiProvider INSTANCE = new UserApiProvider();

        private UserApiProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Shares the single Retrofit instance with JinrishiciApiProvider; create() returns a
            // proxy that implements UserApi.
            Object providerRetrofit = retrofit.getValue();

            // Throws NullPointerException with the given label if the lazy yielded null.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(providerRetrofit, "<get-provideRetrofit>(...)");
            return ((retrofit2.Retrofit) providerRetrofit).create(UserApi.class);
        }
    }

    public static final class JinrishiciApiProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final JinrishiciApiProvider INSTANCE = new JinrishiciApiProvider();

        private JinrishiciApiProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Object providerRetrofit = ApiServices.retrofit.getValue();

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(providerRetrofit, "<get-provideRetrofit>(...)");

            Object poemApi = ((retrofit2.Retrofit) providerRetrofit).create(JinrishiciApi.class);

            return (JinrishiciApi) poemApi;
        }
    }

    public static final class ApiProvider {
        public ApiProvider() {
        }

        /**
         * The first call builds Gson, the client, Retrofit and the proxy; later calls return the
         * cached proxy.
         */
        public static UserApi getUserApi() {
            Object providerService = ApiServices.userApi.getValue();

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(providerService, "<get-providerService>(...)");
            return (UserApi) providerService;
        }
    }
}
