package account.toutiao;

import java.util.Arrays;
import java.util.List;

/** The permissions a sign-in asks for. */
public class PermissionList {
    private final List<String> list;

    private PermissionList(List<String> list) {
        this.list = list;
    }

    public static PermissionList withList(String[] permissions) {
        return new PermissionList(Arrays.asList(permissions));
    }

    public List<String> getList() {
        return list;
    }
}
