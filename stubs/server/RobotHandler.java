package server;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The robot's outside services: the client-credentials token, the chat streams (the answer is made
 * from the question and the seed's policies and sent in parts), the suggested questions, text to
 * speech (a tone per character as WAV) and the weather card.
 */
public class RobotHandler {

    /** The seed's "robot" key. */
    public static class Data {
        public String clientId;
        public String clientSecret;
        public int tokenSeconds;
        public List<Policy> policies = new ArrayList<>();
        public List<Question> questions = new ArrayList<>();
        public Map<String, Map<String, String>> weather = new HashMap<>();
        /** Issued tokens and when each expires (ms). */
        public transient Map<String, Long> tokens = new HashMap<>();
    }

    public static class Policy {
        public List<String> keywords;
        public String text;
    }

    public static class Question {
        public int tagId;
        public String title;
    }

    private final Data data;

    public RobotHandler(Data data) {
        this.data = data;
    }

    public Data data() {
        return data;
    }

    public void addRoutes(Router router) {
        router.addTokenFree("POST", "oauth/token", this::token);
        router.add("POST", "ad-chat-coze/create", this::chat);
        router.add("POST", "operatingtools/coze/chat/fz/stream", this::eventStream);
        router.add("POST", "operatingtools/coze/chat/ys/stream", this::eventStream);
        router.add("GET", "operatingtools/coze/question/list", this::questions);
        router.add("POST", "operatingtools/tts/speak", this::speak);
        router.add("POST", "operatingtools/tts/synthesize", this::speak);
        router.add("POST", "operatingtools/tts/speaker", this::speak);
        router.add("GET", "operatingtools/tts/audio", this::audio);
        router.add("GET", "background/api/weather", this::weather);
    }

    /** Basic client credentials give a token good for tokenSeconds. */
    private Object token(Call call) {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (data.clientId + ":" + data.clientSecret).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(call.header("Authorization"))) {
            return new Router.Streamed(401, "application/json", List.of(), 0);
        }
        String token = UUID.randomUUID().toString();
        synchronized (data.tokens) {
            data.tokens.put(token, System.currentTimeMillis() + data.tokenSeconds * 1000L);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        answer.put("expires_in", data.tokenSeconds);
        return answer;
    }

    /** True when the bearer token was issued here and has not expired. */
    private boolean authorized(Call call) {
        String header = call.header("Authorization");
        String token = header == null || !header.startsWith("Bearer ") ? "" : header.substring(7);
        synchronized (data.tokens) {
            Long expires = data.tokens.get(token);
            return expires != null && expires > System.currentTimeMillis();
        }
    }

    /** The answer as plain text in parts; 202 asks for a new token. */
    private Object chat(Call call) throws java.io.IOException {
        if (!authorized(call)) {
            return new Router.Streamed(202, "text/plain", List.of(), 0);
        }
        return new Router.Streamed(200, "text/plain;charset=utf-8", parts(answer(call.json().get("prompt").getAsString())), 30);
    }

    /** The answer as server-sent events, one "data:" line a part. */
    private Object eventStream(Call call) throws java.io.IOException {
        List<String> events = new ArrayList<>();
        for (String part : parts(answer(call.json().get("prompt").getAsString()))) {
            events.add("data:" + part + "\n\n");
        }
        return new Router.Streamed(200, "text/event-stream;charset=utf-8", events, 30);
    }

    /** What the seed's policies say about the question; with none that fits, what can be asked. */
    String answer(String question) {
        StringBuilder answer = new StringBuilder();
        List<String> topics = new ArrayList<>();
        for (Policy policy : data.policies) {
            topics.add(policy.keywords.get(0));
            for (String keyword : policy.keywords) {
                if (question.contains(keyword)) {
                    answer.append(policy.text);
                    break;
                }
            }
        }
        if (answer.length() == 0) {
            return "暂未找到与“" + question + "”相关的政策，您可以问我：" + String.join("、", topics) + "。";
        }
        return "关于“" + question + "”：" + answer;
    }

    private static List<String> parts(String text) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < text.length(); i += 8) {
            parts.add(text.substring(i, Math.min(text.length(), i + 8)));
        }
        return parts;
    }

    private Object questions(Call call) {
        int tagId = call.intQuery("tagId", 0);
        int size = call.intQuery("size", 3);
        List<Question> list = new ArrayList<>();
        for (Question question : data.questions) {
            if (question.tagId == tagId && list.size() < size) {
                list.add(question);
            }
        }
        return Router.ok(list);
    }

    /** The address of the text's audio, in the services' own answer (code, message, data). */
    private Object speak(Call call) throws java.io.IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!authorized(call)) {
            answer.put("code", 202);
            answer.put("message", "token expired");
            return answer;
        }
        String text = call.json().get("text").getAsString();
        answer.put("code", 200);
        answer.put("message", "success");
        answer.put("data", call.apiRoot() + "operatingtools/tts/audio?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8));
        return answer;
    }

    /** 16 kHz mono WAV: a 0.15 s tone per character, its pitch from the character. */
    private Object audio(Call call) {
        String text = call.query("text") == null ? "" : call.query("text");
        int rate = 16000;
        int perChar = rate * 15 / 100;
        ByteBuffer samples = ByteBuffer.allocate(text.length() * perChar * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int c = 0; c < text.length(); c++) {
            double frequency = 200 + text.charAt(c) % 600;
            for (int i = 0; i < perChar; i++) {
                samples.putShort((short) (Math.sin(2 * Math.PI * frequency * i / rate) * 8000));
            }
        }
        byte[] pcm = samples.array();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length);
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes(header.array());
        wav.writeBytes(pcm);
        return new Router.Raw("audio/wav", wav.toByteArray());
    }

    /** Type 2: the location is a region code the seed knows. */
    private Object weather(Call call) {
        Map<String, String> day = data.weather.get(call.query("location"));
        if (day == null) {
            return Router.fail(404, "no weather for " + call.query("location"));
        }
        return Router.ok(Map.of("weather", day));
    }
}
