/*
 * Holds one notification's title, body, image URL and data map in final fields. Each call to show
 * builds a new NotificationPresenter from those values and shows it with the given context.
 */
package app.notify;

import android.content.Context;

import java.util.Map;

import notifications.NotificationPresenter;

public class NotificationDisplay {

    public final String title;
    public final String body;
    public final String imageUrl;
    public final Map<String, String> data;

    public NotificationDisplay(String title, String body, String imageUrl, Map<String, String> data) {
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
        this.data = data;
    }

    public void show(Context context) {
        NotificationPresenter presenter = new NotificationPresenter(context, title, body, imageUrl, data);
        presenter.show();
    }
}
