package config;

/**
 * A request for one configuration, named by its key.
 */
public class ConfigRequest {

    public String key;

    public ConfigRequest(String key) {
        this.key = key;
    }
}
