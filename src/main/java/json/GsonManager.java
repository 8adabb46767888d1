package json;

import com.google.gson.Gson;

/**
 * The app's one Gson, for JSON that travels outside Retrofit (intent extras, stored lists).
 */
public class GsonManager {

    private static GsonManager instance;

    private final Gson gson = new Gson();

    public static synchronized GsonManager getInstance() {
        if (instance == null) {
            instance = new GsonManager();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
