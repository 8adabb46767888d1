package app.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Words the robots answer themselves: a question holding a key gets that key replaced by its value.
 */
public class WordDictionary {
    private static WordDictionary instance;
    private final Map<String, String> words = new LinkedHashMap<>();

    public static synchronized WordDictionary getInstance() {
        if (instance == null) {
            instance = new WordDictionary();
        }
        return instance;
    }

    public Map<String, String> getWords() {
        return words;
    }
}
