/*
 * Single location error; toString gives a constant code and toDescription gives a user-readable
 * message.
 */
package geolocation;

public enum LocationError {
    locationServicesDisabled;

    @Override
    public String toString() {
        return "LOCATION_SERVICES_DISABLED";
    }

    public String toDescription() {
        return "Location services are turned off; turn them on to get the device's location.";
    }
}
