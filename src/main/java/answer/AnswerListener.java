/*
 * Callbacks that receive an answer with its AnswerView, a finish signal, and a message string.
 */
package answer;

import com.selveno.bdrobot.views.AnswerView;

public interface AnswerListener {
    void onAnswer(String answer, AnswerView view);

    void onFinish();

    void onMessage(String mid);
}
