/*
 * Checks that opening the main screen reports the driver's device position to the server as
 * driverWD and driverJD and registers a push alias. The driver's alias is his id, and after
 * logging in as the owner on the same device, the owner's alias is "o" plus the owner id.
 */
package com.cynotor.driver;

import org.junit.Test;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;

/** The main screens report the driver's position to the server and register each user's push alias. */
public class PositionAndAliasTest extends DriverJobTest {

    @Test
    public void reportsDriverPositionAndRegistersAliases() {
        final int ownerId = owner();
        final int driverId = driver(true);
        setLocation(30.25, 120.15);
        mainFragment();
        // Position and alias arrive in the background, so the test waits for both before checking
        // the coordinates.
        waitFor(() -> ServerClient.account(DRIVER, 1).has("driverWD") && ServerClient.aliases().has("" + driverId));
        assertEquals(30.25, ServerClient.account(DRIVER, 1).get("driverWD").getAsDouble(), 1e-9);
        assertEquals(120.15, ServerClient.account(DRIVER, 1).get("driverJD").getAsDouble(), 1e-9);

        // The same device logs in as the owner, and a fresh main screen registers the owner's
        // alias.
        login(OWNER, PWD, 0);
        mainFragment();
        waitFor(() -> ServerClient.aliases().has("o" + ownerId));
    }
}
