package app.core;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The server setting: with {@code server=host:port} the custom server is the only one, its game
 * link on the port and its version link one above; without it the catalogue stays.
 */
class RandomKeysTest {

    @AfterEach
    void clearSetting() {
        System.clearProperty("server");
    }

    @Test
    void theServerSettingReplacesTheCatalogue() {
        System.setProperty("server", "127.0.0.1:4000");
        ServerConnector connector = new ServerConnector();
        assertEquals(1, connector.getServers().size());
        GameServer custom = connector.getServers().get(0);
        assertEquals("127.0.0.1", custom.getHost());
        assertEquals(4000, custom.getPort());
        assertEquals(custom, connector.getServerById(custom.getId()));
        assertEquals("127.0.0.1", connector.getServerHost());
        assertEquals(4001, connector.getServerPort());
    }

    @Test
    void withoutTheSettingTheCatalogueStays() {
        ServerConnector connector = new ServerConnector();
        assertTrue(connector.getServers().size() > 1);
        assertEquals(connector.getPort(), connector.getServerPort());
        assertNull(connector.getServerById(0));
    }
}
