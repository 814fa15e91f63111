package G;

/** Stand-in: CameraX's LensFacingCameraFilter (0 front, 1 back). */
public final class d0_2 {
    /**
     * Only stores the value; CameraX's filter also selects cameras by it.
     */
    public final int lensFacing;

    public d0_2(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
