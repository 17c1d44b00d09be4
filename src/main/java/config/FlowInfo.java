package config;

/**
 * The configuration data given for a request.
 */
public class FlowInfo {

    public String data;

    public FlowInfo(String data) {
        this.data = data;
    }
}
