package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding's ViewBinding, which no registry serves in a version this build can use:
 * the interface that the hand-written classes in com.belteza.databinding implement.
 */
public interface ViewBinding {
    View getRoot();
}
