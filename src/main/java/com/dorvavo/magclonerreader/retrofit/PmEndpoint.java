/*
 * Retrofit endpoint definitions. Each method returns a Call that has not run yet, whose path is
 * relative to the Retrofit base URL and whose arguments become query parameters.
 */
package com.dorvavo.magclonerreader.retrofit;

import com.dorvavo.magclonerreader.datamodel.AppVersion;
import com.dorvavo.magclonerreader.datamodel.Gdpr;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PmEndpoint {

    @GET("CheckAppVersion/CheckAppVersion")
    Call<AppVersion> checkAppVersion(@Query("titleguid") String titleGuid);


    @GET("GDPR/GetUserPreferences")
    Call<Gdpr> getGdprSettings(@Query("userguid") String userGuid, @Query("titleguid") String titleGuid);


    /**
     * Every argument goes in the query string, so this POST has no body, and Call<Void> discards
     * the response body.
     */
    @POST("GDPR/SetUserPreferences")
    Call<Void> setGdpr(@Query("userguid") String userGuid,
                       @Query("eventid") int eventId,
                       @Query("eventuseraction") boolean eventUserAction,
                       @Query("titleguid") String titleGuid);

    /**
     * Both issue-read calls send the same two parameters to different paths and expect a boolean
     * reply.
     */
    @GET("IssueFirstRead/IssueFirstRead")
    Call<Boolean> issueFirstRead(@Query("userguid") String userId, @Query("issueid") int issueId);

    @GET("IssueFirstRead/Issue2PageReadByPlatform")
    Call<Boolean> issueFirstRead2Pages(@Query("userguid") String userId, @Query("issueid") int issueId);
}
