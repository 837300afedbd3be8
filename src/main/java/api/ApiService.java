/*
 * Declares the song server's GET endpoints. Each returns a Retrofit Call to enqueue, and Gson maps
 * the JSON body onto the model class.
 */
package api;

import com.drarivex.brateza.models.Characters;
import com.drarivex.brateza.models.Languages;
import com.drarivex.brateza.models.Rules;
import com.drarivex.brateza.models.Song;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The song server's calls.
 */
public interface ApiService {
    @GET("languages")
    Call<Languages> getLanguages();

    @GET("characters")
    Call<Characters> getCharacters(@Query("languageid") int languageId);

    @GET("rules")
    Call<Rules> getRules(@Query("languageid") int languageId);

    /**
     * All four values go as query parameters named languageid, charid, ruleid and played, and
     * playedIds is sent as the given string.
     */
    @GET("song")
    Call<Song> getSong(@Query("languageid") int languageId, @Query("charid") int charId,
                       @Query("ruleid") int rulesId, @Query("played") String playedIds);
}
