// Stands in for androidx.navigation.NavOptions (the served navigation drives androidx fragments only):
// the four transition animations and the pop-up-to destination of one navigate call.
package androidx.navigation;

public final class NavOptions {
    int enterAnim;
    int exitAnim;
    int popEnterAnim;
    int popExitAnim;
    int popUpTo;
    boolean popUpToInclusive;

    public static final class Builder {
        private final NavOptions options = new NavOptions();

        public Builder setEnterAnim(int enterAnim) {
            options.enterAnim = enterAnim;
            return this;
        }

        public Builder setExitAnim(int exitAnim) {
            options.exitAnim = exitAnim;
            return this;
        }

        public Builder setPopEnterAnim(int popEnterAnim) {
            options.popEnterAnim = popEnterAnim;
            return this;
        }

        public Builder setPopExitAnim(int popExitAnim) {
            options.popExitAnim = popExitAnim;
            return this;
        }

        public Builder setPopUpTo(int destinationId, boolean inclusive) {
            options.popUpTo = destinationId;
            options.popUpToInclusive = inclusive;
            return this;
        }

        public NavOptions build() {
            return options;
        }
    }
}
