// Stands in for androidx.navigation.NavController (the served navigation drives androidx fragments only):
// shows destinations (support-v4 Fragments registered by id) in the host activity's container view through
// its support FragmentManager. The first destination is the root; later ones go on the back stack.
package androidx.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

public class NavController {
    private final FragmentActivity activity;
    private final int containerId;
    private final SparseArray<Class<? extends Fragment>> destinations = new SparseArray<>();
    private boolean hasRoot;

    /** Binds a controller to the activity's container view (after setContentView). */
    public NavController(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        activity.findViewById(containerId).setTag(this);
    }

    public NavController addDestination(int destId, Class<? extends Fragment> fragmentClass) {
        destinations.put(destId, fragmentClass);
        return this;
    }

    public void navigate(int destId, Bundle args, NavOptions navOptions) {
        Class<? extends Fragment> fragmentClass = destinations.get(destId);
        if (fragmentClass == null) {
            throw new IllegalArgumentException("navigation destination " + destId + " is unknown to this NavController");
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (navOptions != null && navOptions.popUpTo != 0) {
            fragmentManager.popBackStack(String.valueOf(navOptions.popUpTo),
                    navOptions.popUpToInclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        }
        Fragment fragment = Fragment.instantiate(activity, fragmentClass.getName(), args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (navOptions != null) {
            transaction.setCustomAnimations(navOptions.enterAnim, navOptions.exitAnim,
                    navOptions.popEnterAnim, navOptions.popExitAnim);
        }
        transaction.replace(containerId, fragment);
        if (hasRoot) {
            transaction.addToBackStack(String.valueOf(destId));
        }
        hasRoot = true;
        transaction.commit();
    }

    public boolean navigateUp() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        fragmentManager.popBackStack();
        return true;
    }
}
