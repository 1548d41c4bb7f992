// Stand-in for the User.com SDK's in-app dialog presenter (the SDK is not on the class path). A small
// working replacement: present() shows the dialog's elements in order (texts, images, buttons) on its
// background colour, with the exit button unless it is hidden; a button opens its link. Closing the
// dialog closes the hosting activity.
package xk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.user.sdk.inAppDialog.model.Alignment;
import com.user.sdk.inAppDialog.model.ButtonElement;
import com.user.sdk.inAppDialog.model.DialogElement;
import com.user.sdk.inAppDialog.model.ExitButton;
import com.user.sdk.inAppDialog.model.ImageElement;
import com.user.sdk.inAppDialog.model.InAppDialog;
import com.user.sdk.inAppDialog.model.TextElement;
import com.user.sdk.inAppDialog.model.TextFormat;

import java.util.Set;

public class InAppDialogPresenter {
    private InAppDialog inAppDialog;
    private Dialog dialog;

    private InAppDialogPresenter() {
    }

    public static InAppDialogPresenter create(Context context, InAppDialogListener listener) {
        return new InAppDialogPresenter();
    }

    public void setInAppDialog(InAppDialog inAppDialog) {
        this.inAppDialog = inAppDialog;
    }

    public void present(Activity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(activity, 16);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(color(inAppDialog.getBackground() == null ? null : inAppDialog.getBackground().getColor(), Color.WHITE));
        dialog = new Dialog(activity);
        ExitButton exit = inAppDialog.getExitButton();
        if (exit == null || !Boolean.FALSE.equals(exit.getVisible())) {
            Button close = new Button(activity);
            close.setText("✕");
            close.setBackgroundColor(Color.TRANSPARENT);
            close.setTextColor(color(exit == null ? null : exit.getColor(), Color.BLACK));
            close.setOnClickListener(v -> dialog.dismiss());
            content.addView(close, aligned(exit == null ? Alignment.RIGHT : exit.getAlignment()));
        }
        if (inAppDialog.getItems() != null) {
            for (DialogElement element : inAppDialog.getItems()) {
                if (element instanceof TextElement) {
                    TextElement text = (TextElement) element;
                    TextView view = new TextView(activity);
                    style(view, text.getText(), text.getFormat(), text.getFontSize(), text.getTextColor(), text.getAlignment());
                    content.addView(view, margins(activity, text.getTopMargin(), text.getRightMargin(), text.getBottomMargin(), text.getLeftMargin()));
                } else if (element instanceof ImageElement) {
                    ImageElement image = (ImageElement) element;
                    ImageView view = new ImageView(activity);
                    view.setAdjustViewBounds(true);
                    Glide.with(activity).load(image.getUrl()).into(view);
                    content.addView(view, margins(activity, image.getTopMargin(), image.getRightMargin(), image.getBottomMargin(), image.getLeftMargin()));
                } else if (element instanceof ButtonElement) {
                    ButtonElement button = (ButtonElement) element;
                    Button view = new Button(activity);
                    view.setAllCaps(false);
                    style(view, button.getText(), button.getFormat(), button.getFontSize(), button.getTextColor(), button.getAlignment());
                    view.setBackgroundColor(color(button.getColor(), Color.LTGRAY));
                    view.setOnClickListener(v -> {
                        if (button.getLink() != null && !button.getLink().isEmpty()) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.getLink())));
                        }
                        dialog.dismiss();
                    });
                    content.addView(view, margins(activity, button.getTopMargin(), button.getRightMargin(), button.getBottomMargin(), button.getLeftMargin()));
                }
            }
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        dialog.setContentView(scroll);
        dialog.setOnDismissListener(d -> activity.finish());
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private static void style(TextView view, String text, Set<TextFormat> format, Integer fontSize, String textColor, Alignment alignment) {
        view.setText(text);
        int style = Typeface.NORMAL;
        if (format != null && format.contains(TextFormat.BOLD)) style |= Typeface.BOLD;
        if (format != null && format.contains(TextFormat.ITALIC)) style |= Typeface.ITALIC;
        view.setTypeface(null, style);
        if (format != null && format.contains(TextFormat.UNDERLINE)) view.setPaintFlags(view.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        if (fontSize != null) view.setTextSize(fontSize);
        view.setTextColor(color(textColor, Color.BLACK));
        view.setGravity(gravity(alignment));
    }

    private static int gravity(Alignment alignment) {
        if (alignment == Alignment.LEFT) return Gravity.START;
        if (alignment == Alignment.RIGHT) return Gravity.END;
        return Gravity.CENTER_HORIZONTAL;
    }

    private static LinearLayout.LayoutParams aligned(Alignment alignment) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity(alignment);
        return params;
    }

    private static LinearLayout.LayoutParams margins(Context context, Integer top, Integer right, Integer bottom, Integer left) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(context, left), dp(context, top), dp(context, right), dp(context, bottom));
        return params;
    }

    private static int dp(Context context, Integer value) {
        return value == null ? 0 : Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** "#rrggbb" or "#aarrggbb"; anything else gives the fallback. */
    private static int color(String value, int fallback) {
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
