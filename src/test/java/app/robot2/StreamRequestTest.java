/*
 * Sends prompts through CozeChatRequest to the test backend and records streamed chunks, failure
 * codes and completion ids in lists. ask blocks on a latch that onComplete releases, so the
 * assertions run after the stream ends. The cases cover a chunked policy answer, a new token
 * fetched in place of an expired one, a single completion for that request, and the reply to a
 * question no policy covers.
 */
package app.robot2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StreamRequestTest {

    private Context context;
    private final List<String> chunks = new ArrayList<>();
    private final List<Integer> failures = new ArrayList<>();
    private final List<String> completions = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // Clears the TokenManager singleton so no token state from an earlier test carries over.
        TokenManager.instance = null;
    }

    private void ask(String question) throws InterruptedException {
        // The latch counts one completion; waiting at most 20 seconds and asserting the result
        // makes a stream that never completes fail the test instead of hanging it.
        CountDownLatch done = new CountDownLatch(1);
        CozeChatRequest request = new CozeChatRequest(context, new StreamRequest.StreamListener() {
            @Override
            public void onChunk(String chunk, String requestId) {
                chunks.add(chunk);
            }

            @Override
            public void onFail(int code) {
                failures.add(code);
            }

            @Override
            public void onComplete(String requestId) {
                completions.add(requestId);
                done.countDown();
            }
        });
        // nanoTime gives each call its own request id.
        request.sendPrompt(question, "q" + System.nanoTime());
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void aQuestionGetsTheStandInPolicyAnswerInParts() throws Exception {
        TokenStore.saveToken(context, "");
        ask("公积金贷款需要什么条件？");
        assertTrue(failures.isEmpty());
        assertTrue("streamed in parts", chunks.size() > 1);
        // The last chunk is read as the whole answer.
        String answer = chunks.get(chunks.size() - 1);
        assertTrue(answer, answer.contains("首套房最高可贷60万元"));
        // each part carries all text so far
        assertTrue(answer.startsWith(chunks.get(0)));
    }

    @Test
    public void anExpiredTokenIsFetchedAgainBeforeTheRequest() throws Exception {
        TokenStore.saveToken(context, "expired-token");
        ask("怎样办理营业执照？");
        assertNotEquals("expired-token", TokenStore.getToken(context));
        // The fetched token replaces the stored one and is 36 characters long.
        assertEquals(36, TokenStore.getToken(context).length());
        assertTrue(chunks.get(chunks.size() - 1).contains("1个工作日内办结"));
    }

    @Test
    public void aQuestionAskedWithAnExpiredTokenEndsOnce() throws Exception {
        TokenStore.saveToken(context, "expired-token");
        ask("怎样办理营业执照？");
        // Waits after the first completion so that a second onComplete, if the token fetch and the
        // request each sent one, would be counted.
        Thread.sleep(300);
        assertEquals(1, completions.size());
    }

    @Test
    public void aQuestionNoPolicyFitsIsAnsweredWithWhatCanBeAsked() throws Exception {
        TokenStore.saveToken(context, "");
        ask("今天吃什么");
        String answer = chunks.get(chunks.size() - 1);
        // The reply repeats the question and names a topic that can be asked about.
        assertTrue(answer, answer.contains("今天吃什么") && answer.contains("公积金"));
    }
}
