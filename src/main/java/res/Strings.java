package res;

import net.lorvivik.aicia.R;

public final class Strings {
    public static final int title_request_permission_notification = R.string.title_request_permission_notification;
    public static final int msg_request_permission_notification = R.string.msg_request_permission_notification;
}
