/*
 * Checks ConfigManager before initialize, after initialize with an authority whose provider is not
 * installed, and after reset. At first getConfig gives null, and getConfig with true still gives
 * null after initialize. A config given to requestConfig then comes back from getConfig until
 * reset drops it.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void answersThroughLocalSessionWhenNoOutsideProviderIsInstalled() {
        ConfigManager manager = ConfigManager.getInstance();
        ConfigRequest request = new ConfigRequest("paper");
        assertNull(manager.getConfig(request, false));

        ClientSettings settings = new ClientSettings();
        settings.authorities = new String[]{"com.example.config.provider"};
        manager.initialize(RuntimeEnvironment.getApplication(), settings, null);
        try {
            assertTrue(manager.isReady());
            // 无外部 provider: 更新与查询都走本地会话
            assertNull(manager.getConfig(request, true));
            manager.requestConfig(request, new FlowInfo("40x30"));
            assertEquals("40x30", manager.getConfig(request, false).data);
        } finally {
            // This runs in finally, so the manager is reset even when an assertion above fails.
            manager.reset();
        }
        assertNull(manager.getConfig(request, false));
    }
}
