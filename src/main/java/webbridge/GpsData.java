package webbridge;

/**
 * The device position as the pages read it (LeggiDatiGps); the app reads no position, so it stays
 * empty.
 */
public final class GpsData {
}
