/*
 * Checks the property table and feature flags of StaxProperties through a small subclass, and the
 * messages of BaseStreamException and IoStreamException. Known property names, including a second
 * name for the implementation name, give fixed read-only values. An unknown name gives null or
 * throws IllegalArgumentException, depending on the call. Flags and mask are separate bit sets,
 * and a feature counts as enabled only when its bit is in both.
 */
package stax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import javax.xml.stream.Location;
import org.junit.Test;

public class StaxTest {

    /**
     * Lets the test build a StaxProperties with chosen starting flags and mask.
     */
    static class Factory extends StaxProperties {
        Factory(int flags, int mask) {
            super(flags, mask);
        }
    }

    /**
     * Passes only when the call throws IllegalArgumentException whose message starts with
     * "Unrecognized property". The fail() inside the try throws AssertionError, which this catch
     * does not take, so a call that returns normally fails the test.
     */
    static void assertUnrecognized(Runnable call) {
        try {
            call.run();
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Unrecognized property"));
        }
    }

    @Test
    public void propertyTableAndFeatureFlags() {
        // Flags start as 0x4 with an empty mask, so that bit reads as set but not yet as an
        // enabled feature.
        final Factory factory = new Factory(0x4, 0);
        assertEquals("aalto", factory.getProperty("org.codehaus.stax2.implName", true));
        assertEquals("aalto", factory.getProperty("http://java.sun.com/xml/stream/properties/implementation-name", true));
        assertEquals("0.9", factory.getProperty("org.codehaus.stax2.implVersion", true));
        assertEquals(Boolean.FALSE, factory.getProperty("org.codehaus.stax2.supportsXml11", true));
        assertEquals(Boolean.FALSE, factory.getProperty("org.codehaus.stax2.supportXmlId", true));
        // With false an unknown name gives null; the same lookup with true throws instead.
        assertNull(factory.getProperty("unknown", false));
        assertUnrecognized(() -> factory.getProperty("unknown", true));
        assertTrue(factory.isSupportedProperty("org.codehaus.stax2.implVersion"));
        assertFalse(factory.isSupportedProperty("unknown"));
        // 已知属性只读
        assertFalse(factory.setProperty("org.codehaus.stax2.implName", "other"));
        assertUnrecognized(() -> factory.setProperty("unknown", "x"));

        // 只有显式设过的特性才算开启
        assertTrue(factory.isFlagSet(0x4));
        assertFalse(factory.isFeatureEnabled(0x4));
        factory.setFlag(0x4, true);
        // Setting a flag to false still puts its bit in the mask. So 0x1 ends up explicitly off,
        // with isMaskSet true and isFeatureEnabled false.
        factory.setFlag(0x1, false);
        assertTrue(factory.isFeatureEnabled(0x4));
        assertFalse(factory.isFeatureEnabled(0x1));
        assertTrue(factory.isMaskSet(0x1));
    }

    @Test
    public void exceptionMessageCarriesLocation() {
        Location location = new Location() {
            public int getLineNumber() { return 3; }
            public int getColumnNumber() { return 7; }
            public int getCharacterOffset() { return 42; }
            public String getPublicId() { return null; }
            public String getSystemId() { return "label.xml"; }
            @Override
            public String toString() { return "label.xml[3,7]"; }
        };
        // getMessage appends a newline, " at " and the location's toString to the text. toString
        // also prefixes the class name, and without a location the message is the text alone.
        BaseStreamException located = new BaseStreamException("Unexpected '<'", location);
        assertEquals("Unexpected '<'\n at label.xml[3,7]", located.getMessage());
        assertEquals("stax.BaseStreamException: Unexpected '<'\n at label.xml[3,7]", located.toString());
        assertEquals("Unexpected '<'", new BaseStreamException("Unexpected '<'").getMessage());

        IOException io = new IOException("disk full");
        IoStreamException wrapped = new IoStreamException(io);
        // The wrapper takes its message from the IOException and keeps that exception as its
        // cause.
        assertEquals("disk full", wrapped.getMessage());
        assertSame(io, wrapped.getCause());
    }
}
