/*
 * Inflates every listed view binding under the app theme through reflection, so one loop covers
 * classes whose static inflate methods differ. A failure names the binding and carries the
 * exception thrown inside it.
 */
package com.belteza.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.belteza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Every layout with a binding class inflates through it: a missing id or a wrong view class throws in bind(). */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    /**
     * The loop tests only these classes, so a new layout's binding has to be added here to be
     * covered.
     */
    private static final Class<?>[] BINDINGS = {
            ActivitySearchFriendsBinding.class, ActivityShareImageBinding.class, ActivitySharePostBinding.class,
            ActivitySingleImageBinding.class, ActivitySingleVideoBinding.class, ActivityViewPagerBinding.class,
            ActivityYouTubeMain2Binding.class, ActivityYoutubeMainBinding.class, AdapterCategoriesBinding.class,
            AdapterCommentsBinding.class, AdapterImageBinding.class, AdapterMainPageBinding.class,
            AdapterMyImagesBinding.class, AdapterNotificationsBinding.class, AdapterSearchFriendBinding.class,
            AdapterSharePostBinding.class, AdapterSingleImageBinding.class, AdapterSingleVideoBinding.class,
            AdapterVideosBinding.class, DeveloperSetupRequiredBinding.class, FacebookNativeAdBinding.class,
            FragmentImageBinding.class, FragmentMainPageBinding.class, FragmentMeBinding.class,
            FragmentNotificationsBinding.class, FragmentSignUpBinding.class, FragmentVideosBinding.class,
            ListFragmentBinding.class, ListItemBinding.class, VideoListDemoBinding.class, VideoListItemBinding.class};

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Theme attributes that the layouts refer to resolve against AppTheme through this
        // wrapper.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Class<?> binding : BINDINGS) {
            // A fresh parent for each binding supplies layout params for the root. With
            // attachToParent false the root is not added to it; the merge case does add its
            // children to it.
            FrameLayout parent = new FrameLayout(context);
            Object result;
            try {
                // Generated bindings for a merge layout have only the two-argument inflate, so
                // VideoListDemoBinding is the one class that takes this branch.
                if (binding == VideoListDemoBinding.class) {
                    // A <merge> layout inflates into its parent.
                    result = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                } else {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    result = inflate.invoke(null, inflater, parent, false);
                }
            } catch (InvocationTargetException e) {
                // Method.invoke wraps whatever inflate or bind threw. Unwrapping it puts the real
                // exception and the binding's name into the failure message.
                throw new AssertionError(binding.getSimpleName() + ": " + e.getCause(), e.getCause());
            }
            // The cast fails if a listed class is not a ViewBinding. getRoot is the inflated top
            // view.
            assertNotNull(binding.getSimpleName(), ((ViewBinding) result).getRoot());
        }
    }
}
