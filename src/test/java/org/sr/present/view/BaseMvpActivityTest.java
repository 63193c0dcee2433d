/*
 * Checks the life cycle that BaseMvpActivity gives a subclass. On setup it sets the layout,
 * attaches the presenter before initView, runs initData and initListener, registers with EventBus
 * and reacts to connectivity broadcasts. On destroy it detaches the presenter, unregisters from
 * EventBus and removes the screen from AppManager. The inner Screen writes each hook call into the
 * static steps list, and the test compares that list with the expected order.
 */
package org.sr.present.view;

import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.EnContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.sr.present.business.BasePresenter;
import org.sr.present.util.AppManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The meeting screens' base: what its onCreate sets up for a screen, and what onDestroy undoes. */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {
    /**
     * Static because Robolectric constructs the activity, so the test cannot hand it a list.
     */
    static final List<String> steps = new ArrayList<>();

    public static class Screen extends BaseMvpActivity<BasePresenter<Screen>> {
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar); // not in the manifest
            super.onCreate(savedInstanceState);
        }

        @Override
        public BasePresenter<Screen> createPresenter() {
            return new BasePresenter<>();
        }

        /**
         * A framework layout containing text1, which the test looks up to show that the layout was
         * set.
         */
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        public void initView() {
            // Logs whether the presenter's view is this activity, so initView must run after the
            // presenter is attached.
            steps.add("view " + (mPresenter.getView() == this));
        }

        public void initData() {
            steps.add("data");
        }

        public void initListener() {
            steps.add("listener");
        }

        /**
         * Returning true makes the base register the screen with EventBus, so onEvent receives the
         * posted string.
         */
        public boolean isRegisterEventBus() {
            return true;
        }

        public void onSensorEventChange(boolean near) {
        }

        @Override
        public void onNetworkConnected(NetBean netType) {
            // Logs the reported network type; with Robolectric's default connectivity this is
            // MOBILE.
            steps.add("net " + netType.getType());
        }

        @Subscribe
        public void onEvent(String event) {
            steps.add("event " + event);
        }
    }

    @Test
    public void setUpAndTearDown() {
        // The context utility is set up before setup() runs the activity's onCreate.
        EnContext.init(RuntimeEnvironment.getApplication());
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertNotNull(screen.findViewById(android.R.id.text1));
        assertSame(screen, AppManager.getInstance().currentActivity());
        EventBus.getDefault().post("hello");
        // The connectivity broadcast leads to onNetworkConnected once the main looper is idled on
        // the next line.
        screen.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("view true", "data", "listener", "event hello", "net MOBILE"), steps);
        // Kept before destroy so its detached state can be read after the activity is gone.
        BasePresenter<Screen> presenter = screen.mPresenter;
        controller.destroy();
        assertFalse(presenter.isViewAttached());
        assertFalse(EventBus.getDefault().isRegistered(screen));
        assertNull(AppManager.getInstance().currentActivity());
        assertTrue(screen.isNetworkSate());
    }
}
