// Stands in for androidx.navigation.Navigation (the served navigation drives androidx fragments only):
// finds the NavController of the nav host container that a view sits in.
package androidx.navigation;

import android.view.View;
import android.view.ViewParent;

public final class Navigation {
    public static NavController findNavController(View view) {
        View current = view;
        while (current != null) {
            if (current.getTag() instanceof NavController) {
                return (NavController) current.getTag();
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }
}
