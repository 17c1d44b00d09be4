/*
 * Checks that TaskExecutor runs a Runnable on a background thread, and that a Runnable posted from
 * there runs on the main thread after the background one.
 */
package executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmedex.mlabel.StandIns;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    @Test
    public void runsWorkInBackgroundAndPostsResultToMainThread() {
        final TaskExecutor executor = TaskExecutor.getInstance();
        // The list is synchronized because the background thread and the main thread each add one
        // entry to it.
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        assertTrue(executor.isMainThread());
        executor.runInBackground(new Runnable() {
            @Override
            public void run() {
                steps.add("background main=" + executor.isMainThread());
                executor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        steps.add("posted main=" + executor.isMainThread());
                    }
                });
            }
        });
        assertTrue(StandIns.waitFor(() -> steps.size() == 2));
        // The order and the two flags together show both the hop off the main thread and the hop
        // back onto it.
        assertEquals("[background main=false, posted main=true]", steps.toString());
    }
}
