package app.api;

import com.selveno.bdrobot.entity.CommonResult;
import com.selveno.bdrobot.entity.SpeakParam;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Text to speech: each answers the address of the spoken text's audio.
 */
public interface SpeakApi {
    @POST("operatingtools/tts/speak")
    Observable<CommonResult> speak(@Body SpeakParam param);

    @POST("operatingtools/tts/synthesize")
    Observable<CommonResult> synthesize(@Body SpeakParam param);

    @POST("operatingtools/tts/speaker")
    Observable<CommonResult> synthesizeWithSpeaker(@Body SpeakParam param);
}
