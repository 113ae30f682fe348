package res;

import net.lorvivik.aicia.R;

public final class Layouts {
    public static final int activityrequestpermission = R.layout.activityrequestpermission;
}
