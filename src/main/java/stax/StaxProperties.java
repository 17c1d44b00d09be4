package stax;

import java.util.HashMap;

/**
 * Base class holding feature flags and the read-only implementation
 * properties.
 */
public abstract class StaxProperties {
    /**
     * Mapping table from external name string to Integer index
     * which is used indirectly by implementation code to
     * indicate value for given preference.
     */
    final static HashMap<String, Integer> supportedProperties = new HashMap<String, Integer>(16);

    /**
     * Current state of all supported features, as bit fields. Bit index
     * is features sequential id
     */
    protected int flags;

    /**
     * Bit-mask that indicates which features has been explicitly set
     * (either enabled or disabled)
     */
    protected int mask;

    static {
        // Values are case indices in getProperty, not bits. Several names may share one index.
        supportedProperties.put("org.codehaus.stax2.implName", 1);
        supportedProperties.put("org.codehaus.stax2.implVersion", 2);
        supportedProperties.put("org.codehaus.stax2.supportsXml11", 3);
        supportedProperties.put("org.codehaus.stax2.supportXmlId", 4);
        // Shares index 1, so this standard key returns the same implementation name.
        supportedProperties.put("http://java.sun.com/xml/stream/properties/implementation-name", 1);
    }

    /**
     * Constructor for factory instances
     */
    protected StaxProperties(int flags, int mask) {
        this.flags = flags;
        this.mask = mask;
    }

    /**
     * Stax2 API method for getting values of implementation-specific
     * properties or settings.
     */
    public Object getProperty(String name, boolean immutableResult) {
        Integer index = supportedProperties.get(name);

        if (index != null) {
            // Only indices 1 to 4 return a value; anything else falls through.
            switch (index) {
                case 1: // impl name
                    return "aalto";
                case 2: // impl version
                    return "0.9";
                case 3: // xml 1.1?
                    return Boolean.FALSE;
                case 4: // xmlId?
                    return Boolean.FALSE;
            }
        }

        // With immutableResult false, an unknown name yields null instead of an exception.
        if (immutableResult) { // to throw IlegalArgumentException
            throw new IllegalArgumentException("Unrecognized property '" + name + "'");
        }
        return null;
    }

    protected final boolean isFeatureEnabled(int featureId) {
        // Enabled only when the bits are set in both flags and mask, which setFlag ensures.
        // featureId is used as a bit mask, so any overlapping bit counts.
        return isFlagSet(featureId) && isMaskSet(featureId);
    }

    protected final boolean isFlagSet(int featureId) {
        return (flags & featureId) != 0;
    }

    protected final boolean isMaskSet(int featureId) {
        return (mask & featureId) != 0;
    }

    /**
     * Stax API method used to check if given feature/property is supported
     * (that is, explicit value can be set).
     */
    public boolean isSupportedProperty(String name) {
        /* Let's use same table as we used with properties
         * (that solves "is it supported", and mapping to index
         * numbers used within implementation code)
         */
        return supportedProperties.containsKey(name);
    }

    protected final void setFlag(int featureId, boolean state) {
        // Sets or clears the bits, and always records them in mask as explicitly set.
        flags = state ? (flags | featureId) : (flags & ~featureId);
        mask |= featureId;
    }

    /**
     * Stax2 API method for setting implementation specific properties.
     * Known properties can not be changed, so {@code false} is returned
     * for them.
     */
    public boolean setProperty(String name, Object value) {
        // Known names return false because their values are fixed.
        if (supportedProperties.get(name) == null) {
            throw new IllegalArgumentException("Unrecognized property '" + name + "'");
        }
        return false;
    }
}
