package app.usage2

import retrofit2.Retrofit

/**
 * The shared Retrofit client of ApiServices.
 */
class ApiClient {
    companion object {
        /**
         * The cast throws ClassCastException if the lazy value is not a Retrofit.
         */
        fun getInstance(): Retrofit = ApiServices.retrofit.value as Retrofit
    }
}
