package config;

/**
 * Client settings; new ClientSettings() stands for the defaults.
 */
public class ClientSettings {

    /**
     * ConfigManager is ready only while this is true.
     */
    public boolean enabled = true;

    /**
     * Provider authorities, used when the config source gives none.
     */
    public String[] authorities;
}
