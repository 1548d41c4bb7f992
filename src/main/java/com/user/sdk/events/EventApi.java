package com.user.sdk.events;

import java.util.HashMap;

import mq.a_2;
import mq.i_2;
import mq.o_2;
import mq.y_2;
import retrofit2.Call;

/**
 * Endpoints passed in come already formatted from EventChannel or IN_APP_MESSAGE_ENDPOINT; the
 * last argument is always the current user key.
 */
public interface EventApi {

    @o_2("api/sdk/v1/product_event/")
    Call<Object> postProductEvent(@a_2 ProductEvent event, @i_2("X-User-Key") String token);

    @o_2
    Call<Object> postInAppMessage(@y_2 String endpoint, @a_2 HashMap<String, Object> message, @i_2("X-User-Key") String token);

    @o_2()
    Call<Object> postEvent(@y_2 String endpoint, @a_2 TargetEvent targetEvent, @i_2("X-User-Key") String token);
}
