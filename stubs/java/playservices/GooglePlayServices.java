package playservices;

/** Stand-in: Play services' GooglePlayServicesUtil version constant. */
public final class GooglePlayServices {
    public static final int VERSION_CODE = 12451000;
}
