/*
 * Reads text aloud one segment at a time: each non-empty segment gets a numeric key, has links and
 * punctuation stripped, and is sent to a text-to-speech client, and the code allows its results to
 * arrive in any order. Results are stored in the pending map, and only the result for the next
 * expected key (index + 1) starts or extends ExoPlayer's playlist, pulling in any later keys that
 * are already waiting. The player listener reports start when playback is ready and, once the last
 * counted segment has played, resets state and reports the end. initPlayer must run before any
 * other call, because it creates both the player and the client.
 */
package app.speech;

import android.content.Context;
import android.text.TextUtils;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.robot2.RetryTtsRequest;
import app.toast.ToastUtil;
import media.MediaSourceFactory;

public class SingleVoiceSpeechPlayer extends BaseSpeaker {
    public ExoPlayer player;
    public File cacheDir;
    public RetryTtsRequest client;
    /**
     * Synthesis results by segment key; entries stay after they are queued, and only cancel,
     * release and playChunk empty the map.
     */
    public final Map<String, String> pending = new HashMap<>();
    /**
     * True from startPlayback until the player ends; while false, the next in-order result
     * replaces the playlist instead of appending to it.
     */
    public boolean playing = false;
    /**
     * Key of the last segment put on the playlist, -1 when none; the next segment to play is
     * always index + 1.
     */
    public int index = -1;

    public SingleVoiceSpeechPlayer(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public void addSegment(String segment) {
        // An empty segment takes no key and is neither counted nor synthesized.
        if (TextUtils.isEmpty(segment)) {
            return;
        }
        // Keys count the non-empty segments added so far ("0", "1", ...); onResult parses them
        // with Integer.parseInt.
        String key = extras.size() + "";
        extras.put(key, segment);
        // Strip markdown links, whitespace and punctuation before synthesis
        segment = segment.replaceAll("\\(http[s]?://[^ ]+\\)", "");
        segment = segment
                .replace("\n", "")
                .replace("\t", "")
                .replace(" ", "")
                .replace("-", "")
                .replace("“", "")
                .replace("”", "")
                .replace("\"", "")
                .replace("(", "")
                .replace(")", "")
                .replace("（", "")
                .replace("）", "")
                .replace("*", "");

        // The end-of-playback check compares index + 1 with this count, so it must count only
        // segments sent for synthesis.
        segmentCount += 1;
        synthesize(segment, key);
    }

    /**
     * Adds the segment's audio at the end of the current playlist, so it plays straight after what
     * is queued without restarting the player.
     */
    private void appendMediaSource(String key) {
        MediaSourceFactory factory = MediaSourceFactory.newInstance(context, null);
        MediaSource source = factory.getMediaSource(pending.get(key), false, cacheDir);
        player.addMediaSource(source);
    }

    /**
     * setMediaSource replaces whatever the playlist held, and prepare is needed before the player
     * loads again after a stop or an end; currentKey records the segment that opened this
     * playback.
     */
    private void startPlayback(String key) {
        playing = true;
        currentKey = key;
        player.setPlayWhenReady(true);
        MediaSourceFactory factory = MediaSourceFactory.newInstance(context, null);
        MediaSource source = factory.getMediaSource(pending.get(key), false, cacheDir);
        player.setMediaSource(source);
        player.prepare();
    }

    @Override
    public void release() {
        pending.clear();
        player.setPlayWhenReady(false);
        player.stop();
    }

    /**
     * Does nothing: this player never changes its voice or rate.
     */
    @Override
    public void applyRate(int mode) {
    }

    @Override
    public void initPlayer(int mode) {
        // Every media source created below is given this directory under the app's external cache.
        cacheDir = new File(context.getExternalCacheDir().getAbsolutePath(), "speaker-audio");
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        // Loading aims to keep 10 to 20 seconds buffered and starts or resumes playback once 5
        // seconds are in; with time not prioritized, the byte target may stop loading earlier.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setPrioritizeTimeOverSizeThresholds(false)
                .setBufferDurationsMs(
                        10000,
                        20000,
                        5000,
                        5000
                ).build();
        player = new ExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setBandwidthMeter(new DefaultBandwidthMeter.Builder(context).build())
                .build();
        player.setPlayWhenReady(true);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (player == null) {
                    return;
                }

                switch (playbackState) {
                    case Player.STATE_READY:
                        // STATE_READY is also reached while paused, so start is reported only when
                        // playback will actually run.
                        if (player.getPlayWhenReady()) {
                            if (listener != null) {
                                listener.start();
                            }
                        }
                        break;
                    case Player.STATE_ENDED:
                        // Example: with three segments and index at 2, 2 + 1 == 3 and the reading
                        // is over; if a result is still missing, playing just turns false and that
                        // result's arrival starts a fresh playlist.
                        playing = false;
                        if (index + 1 == segmentCount) {
                            reset();
                            if (listener != null) {
                                listener.end();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        client = new RetryTtsRequest(context, new RetryTtsRequest.TtsListener() {
            @Override
            public void onResult(String content, String key, String questionId) {
                // Results tagged with another questionId belong to an earlier request and are
                // dropped without touching pending.
                if (questionId.equals(SingleVoiceSpeechPlayer.this.questionId)) {
                    pending.put(key, content);
                    int playingKey = Integer.parseInt(key);
                    // Only the next expected segment starts playback; later ones already received are queued behind it
                    if (index + 1 == playingKey) {
                        if (playing) {
                            appendMediaSource(key);
                        } else {
                            startPlayback(key);
                        }
                        index += 1;
                        // Example: results for keys 1 then 0 arrive; key 1 is only stored, key 0
                        // starts playback with index 0, then this loop appends key 1 and moves
                        // index to 1, leaving 2 as the next expected key.
                        while (pending.containsKey((index + 1) + "")) {
                            appendMediaSource((index + 1) + "");
                            index += 1;
                        }
                    }
                }
            }

            @Override
            public void error(int code, String error) {
                // A segment that was not synthesized would hold back every later one, so the
                // reading ends here, and the listener hears so.
                ToastUtil.showToast("语音合成失败，请稍后重试");
                // cancel stops the player and empties pending before reset clears playing and
                // index.
                cancel();
                reset();
                if (listener != null) {
                    listener.end();
                }
            }

            @Override
            public void finish() {
            }
        });
        if (listener != null) {
            listener.init();
        }
    }

    @Override
    public void playChunk(String text, String key) {
        // Stops current audio and drops buffered results before sending text under key; its result
        // only plays if key equals index + 1.
        player.setPlayWhenReady(false);
        player.stop();
        pending.clear();
        client.speak(text, key, questionId);
    }

    @Override
    public void reset() {
        // With index back at -1, key "0" becomes the next expected result again.
        super.reset();
        playing = false;
        index = -1;
    }

    @Override
    public void cancel() {
        // Emptying pending keeps the onResult loop from queuing results received before the stop.
        pending.clear();
        player.setPlayWhenReady(false);
        player.stop();
    }

    /**
     * The current questionId travels with the request, so onResult can tell these results from
     * those of other requests.
     */
    public void synthesize(String line, String key) {
        client.speak(line, key, questionId);
    }
}
