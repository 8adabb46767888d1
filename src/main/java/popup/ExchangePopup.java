/*
 * Builds its layout in code: a title naming the rule, a line with the usable points and the rule's
 * rate, a numeric input, and a confirm text that acts as a button. Confirming reads the input, and
 * only a non-empty value that parses as an int reaches the callback, together with the rule's id.
 * The popup neither checks the amount against the usable points nor dismisses itself.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selveno.bdintegral.R;
import com.selveno.bdintegral.entity.ExchangeRule;

/**
 * Exchanges points into one system: shows the system, the usable points and how many points make
 * one unit there; the confirm button hands the callback the rule's id and the points typed.
 */
public class ExchangePopup extends PopupWindow {
    public final ExchangeRule rule;
    public final EditText integralInput;
    public ExchangeCallback callback;

    public ExchangePopup(Context context, int width, int height, ExchangeRule rule, long usable) {
        super(width, height);
        this.rule = rule;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 36, 48, 36);
        TextView title = new TextView(context);
        title.setText("兑换到" + rule.getName());
        content.addView(title);
        TextView usableView = new TextView(context);
        usableView.setText("可用积分：" + usable + "，" + rule.getRate() + "积分兑换1元");
        content.addView(usableView);
        integralInput = new EditText(context);
        // The id comes from the app's resources, so code holding the popup's views can find the
        // input by id.
        integralInput.setId(R.id.exchange_value);
        integralInput.setHint("输入兑换的积分");
        // The number class accepts digits only, so no sign or decimal point can be typed.
        integralInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        content.addView(integralInput);
        TextView confirm = new TextView(context);
        confirm.setText("确认兑换");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, 24, 0, 24);
        confirm.setOnClickListener(v -> onConfirm());
        content.addView(confirm);
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private void onConfirm() {
        String text = integralInput.getText().toString();
        // Nothing happens when the field is empty or no callback has been set yet.
        if (TextUtils.isEmpty(text) || callback == null) {
            return;
        }
        int integral;
        try {
            // Digits alone can still overflow an int; for example "3000000000" throws here, and
            // the tap is then ignored.
            integral = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return;
        }
        callback.onExchange(rule.getId(), integral);
    }

    public void setCallback(ExchangeCallback callback) {
        this.callback = callback;
    }

    public interface ExchangeCallback {
        void onExchange(int id, int integral);
    }
}
