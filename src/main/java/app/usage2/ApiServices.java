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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * http api 访问
 */
public final class ApiServices {

    /**
     * The UserApi paths are relative and resolve against the base URL set in RetrofitProvider.
     */
    private ApiServices() {
    }

    /**
     * 用户接口声明
     */
    public interface UserApi {

        @k6.o_2("/loginByPass")
        g4.j_2<Rep<LoginUser>> loginByPass(@k6.a_2 LoginByPass loginByPass);

        @k6.o_2("/findPassWord")
        g4.j_2<Rep<String>> findPassword(@k6.a_2 FindPwd findPwd);

        @k6.o_2("/user/order/saveAndPay")
        g4.j_2<Rep<String>> saveAndPay(@k6.a_2 Cart cart);

        @k6.o_2("/user/activateSN")
        g4.j_2<Rep<String>> activateSn(@k6.a_2 ActivateSNReq activateSNReq);

        @k6.f_2("/user/getInfo")
        g4.j_2<Rep<User>> getUserInfo();

        @k6.o_2("/sendMailCode")
        g4.j_2<Rep<String>> sendMailCode(@k6.a_2 LoginByPass loginByPass);

        @k6.f_2("/goods/goodsList")
        g4.j_2<Rep<List<GoodsInfo>>> getGoodsList();

        @k6.o_2("/reg")
        g4.j_2<Rep<Object>> register(@k6.a_2 Reg reg);
    }

    /**
     * jinrishici.com 接口声明
     */
    public interface JinrishiciApi {
        @k6.f_2("https://v1.jinrishici.com/rensheng.json")
        g4.j_2<Gushi> fetchPoem();

        @k6.f_2
        g4.j_2<VersionBean> fetchVersion(@k6.x_2 String newApiUrl);
    }

    /**
     * Both service providers read the factory from the retrofit field, and the factory reads its
     * mapper from gson, so all calls share one client setup.
     */
    public static final d5.c_2 gson = new d5.c_2<>(GsonProvider.INSTANCE);
    public static final d5.c_2 retrofit = new d5.c_2<>(RetrofitProvider.INSTANCE);

    public static final d5.c_2 jinrishiciApi = new d5.c_2<>(JinrishiciApiProvider.INSTANCE);
    public static final d5.c_2 userApi = new d5.c_2<>(UserApiProvider.INSTANCE);

    public static final class GsonProvider extends k5.d_2 implements j5.a_2 {
        public static final GsonProvider INSTANCE = new GsonProvider();

        private GsonProvider() {
        }

        @Override
        public final Object invoke() {
            // RetrofitProvider casts this result to l2.h for its converter factory, so the return
            // type must stay compatible.
            return new l2.h();
        }
    }

    public static final class RetrofitProvider extends k5.d_2 implements j5.a_2 {
        public static final RetrofitProvider INSTANCE = new RetrofitProvider();

        private RetrofitProvider() {
        }

        @Override
        public final Object invoke() {
            p5.w_2.b clientBuilder = new p5.w_2.b();

            TimeUnit timeUnit = TimeUnit.SECONDS;

            // Two of the client's timeouts are 10 seconds and one is 30 seconds.
            clientBuilder.t = q5.c_2.c(10L, timeUnit);
            clientBuilder.v = q5.c_2.c(10L, timeUnit);
            clientBuilder.u = q5.c_2.c(30L, timeUnit);

            // NO_PROXY makes connections go direct and ignores any system proxy settings.
            clientBuilder.b_3 = Proxy.NO_PROXY;

            clientBuilder.e.add(new AppConstants());
            // RetryCounterInterceptor leaves requests alone unless they already carry its header.
            clientBuilder.e.add(new RetryCounterInterceptor());

            h6.o_2 platform = h6.o_2.a;

            ArrayList converterFactories = new ArrayList();
            ArrayList callAdapterFactories = new ArrayList();

            p5.s_2.a_2 urlBuilder = new p5.s_2.a_2();
            // The base URL must parse and end in "/", whose last path segment is then empty.
            // Otherwise construction fails with IllegalArgumentException.
            p5.s_2 _url = urlBuilder.b(null, "https://api.example/") == 1 ? urlBuilder.a() : null;
            if (_url == null) {
                throw new IllegalArgumentException("Illegal URL: ".concat("https://api.example/"));
            }
            List<String> pathSegments = _url.f;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + _url);
            }

            l2.h gsonInstance = (l2.h) ApiServices.gson.a();
            if (gsonInstance == null) {
                throw new NullPointerException("gson == null");
            }
            converterFactories.add(new j6.a_2(gsonInstance));
            callAdapterFactories.add(new i6.h());

            p5.w_2 client = new p5.w_2(clientBuilder);

            Executor callbackExecutor = platform.b();
            // The platform adapter goes after the configured one and the built-in converter before
            // the gson one. List order decides which factory is tried first.
            ArrayList callAdapterFactories2 = new ArrayList(callAdapterFactories);
            callAdapterFactories2.add(platform.a(callbackExecutor));
            // Capacity is the built-in converter plus the others, here 1 + 1 = 2.
            ArrayList converterFactories2 = new ArrayList(1 + converterFactories.size());
            converterFactories2.add(new h6.a_2());
            converterFactories2.addAll(converterFactories);

            // The service factory holds read-only views of both factory lists.
            return new h6.r_2(client, _url, Collections.unmodifiableList(converterFactories2), Collections.unmodifiableList(callAdapterFactories2), callbackExecutor);
        }
    }

    public static final class UserApiProvider extends k5.d_2 implements j5.a_2 {
        public static final UserApiProvider INSTANCE = new UserApiProvider();

        private UserApiProvider() {
        }

        @Override
        public final Object invoke() {
            Object providerRetrofit = retrofit.a();

            k5.c_2.d(providerRetrofit, "<get-provideRetrofit>(...)");
            return ((h6.r_2) providerRetrofit).b(UserApi.class);
        }
    }

    public static final class JinrishiciApiProvider extends k5.d_2 implements j5.a_2 {
        public static final JinrishiciApiProvider INSTANCE = new JinrishiciApiProvider();

        private JinrishiciApiProvider() {
        }

        @Override
        public final Object invoke() {
            Object providerRetrofit = ApiServices.retrofit.a();

            k5.c_2.d(providerRetrofit, "<get-provideRetrofit>(...)");

            Object poemApi = ((h6.r_2) providerRetrofit).b(JinrishiciApi.class);

            return (JinrishiciApi) poemApi;
        }
    }

    public static final class ApiProvider {
        public ApiProvider() {
        }

        /**
         * The cast is unchecked at compile time, so a wrong value in userApi fails here with
         * ClassCastException.
         */
        public static UserApi getUserApi() {
            Object providerService = ApiServices.userApi.a();

            k5.c_2.d(providerService, "<get-providerService>(...)");
            return (UserApi) providerService;
        }
    }
}
