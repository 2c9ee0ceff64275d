/*
 * Retrofit interface for a Janus gateway's HTTP endpoints: server info, requests posted to a
 * session or to a handle within it, and event polling. The leading slashes make every path resolve
 * from the base URL's host root.
 */
package com.welvalia.welvalia.network

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface JanusAPI {
    @GET("/janus/info")
    fun getInfo() : Call<JsonObject>

    @POST("/janus/{session_id}")
    fun sendRequest(
        @Path("session_id") sessionId: String,
        @Body request: JsonObject
    ) : Call<JsonObject>

    /**
     * This overload adds the handle id as a second path segment, addressing the request to that
     * handle.
     */
    @POST("/janus/{session_id}/{handle_id}")
    fun sendRequest(
        @Path("session_id") sessionId: String,
        @Path("handle_id") handleId: String,
        @Body request: JsonObject
    ) : Call<JsonObject>

    /**
     * The fixed maxev=5 limits each poll to five events, and the token is appended as a further
     * query parameter.
     */
    @GET("/janus/{session_id}?maxev=5")
    fun getEvents(
        @Path("session_id") sessionId: String,
        @Query("token") token: String
    ) : Call<JsonArray>
}
