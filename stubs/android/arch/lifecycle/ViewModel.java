// Stands in for android.arch.lifecycle.ViewModel of android.arch.lifecycle:viewmodel (not served).
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
